package com.gz.goodneighbor.utils;

import java.util.regex.Pattern;

/**
 * Format checks for phone numbers, plates and digits.
 */
public class PatternUtil {

    /** 手机号: 11 digits, 1 then 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话: optional 3-4 digit area code starting with 0 (with or without '-'), then 7-8 digits. */
    private static final Pattern CALL = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
    /** 车牌号: province, letter, then 5 characters (6 for new-energy plates). */
    private static final Pattern CAR_NO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isCall(String str) {
        return str != null && CALL.matcher(str).matches();
    }

    /**
     * Letters must be upper case; "新车" or an empty string is not a plate.
     */
    public static boolean isCarNo(String str) {
        return str != null && CAR_NO.matcher(str).matches();
    }

    public static boolean isNubmer(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * The digits of str in order, e.g. "5座" gives "5"; "" when there are none.
     */
    public static String stringGetNumber(String str) {
        return str == null ? "" : str.replaceAll("\\D", "");
    }
}
