/*
 * Formats counts for display, switching to a ten-thousands "w" unit at 10000.
 */
package com.selrovex.base.utils;

/**
 * 数量显示格式（关注数、订单数量等）
 */
public class StringFormat {

    /**
     * 不足一万原样显示；一万及以上以“w”为单位，保留一位小数（舍去），如 12345 显示为 1.2w
     */
    public static String formatString(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        int tenths = count / 1000; // 以千为单位，12345 -> 12
        // The tenths digit is truncated, not rounded: 99999 gives 99 and shows "9.9w", and 105000
        // shows "10.5w".
        return (tenths / 10) + "." + (tenths % 10) + "w";
    }
}
