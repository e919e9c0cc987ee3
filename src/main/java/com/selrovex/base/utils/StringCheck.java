/*
 * Validates mainland phone numbers with a regex, and 18-character unified social credit codes with
 * a regex plus a weighted mod-31 check character.
 */
package com.selrovex.base.utils;

import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class StringCheck {

    /** 中国大陆手机号：1开头，第二位3-9，共11位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 统一社会信用代码可用字符（不含I、O、S、V、Z），顺序即字符的数值 */
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    /** 统一社会信用代码前17位的加权因子 */
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
    /** 登记管理部门码、机构类别码 + 6位行政区划码 + 10位主体标识码与校验码 */
    private static final Pattern CREDIT_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");

    /**
     * 手机号校验
     *
     * @return 是中国大陆手机号时为true
     */
    public static boolean phoneCheck(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 18位统一社会信用代码（营业执照）校验，含最后一位校验码
     *
     * @return 格式正确且校验码正确时为true
     */
    public static boolean isLicense18(String code) {
        if (code == null) {
            return false;
        }
        // Trimming and upper-casing mean lowercase input and surrounding spaces are accepted.
        code = code.trim().toUpperCase();
        if (!CREDIT_CODE.matcher(code).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex admits only characters that appear in CREDIT_CODE_CHARS, so indexOf never
            // returns -1 here.
            sum += CREDIT_CODE_CHARS.indexOf(code.charAt(i)) * CREDIT_CODE_WEIGHTS[i];
        }
        // Example: a weighted sum of 100 gives 100 % 31 = 7 and check 24, which is 'Q'; a sum of
        // 62 gives 31, mapped to 0, so the last character must be '0'.
        int check = 31 - sum % 31;
        if (check == 31) {
            check = 0;
        }
        return CREDIT_CODE_CHARS.charAt(check) == code.charAt(17);
    }
}
