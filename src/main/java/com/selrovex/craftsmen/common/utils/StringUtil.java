/*
 * Treats null, the empty string and the literal text "null" as missing; a whitespace-only string
 * does not count as missing.
 */
package com.selrovex.craftsmen.common.utils;

public class StringUtil {

    public static boolean stringIsNull(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

}
