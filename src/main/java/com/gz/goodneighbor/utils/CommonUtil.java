/*
 * Converts numeric strings to two-decimal text, and converts between maps and key=value&key=value
 * form strings. mapToForm joins entries in the map's iteration order; formToMap splits them back
 * into a HashMap with String values.
 */
package com.gz.goodneighbor.utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CommonUtil {
    /**
     * 将数字字符串格式化为保留两位小数
     *
     * @param mForm : 数字字符串
     * @return ：保留两位小数的字符串，解析失败返回"0.00"
     */
    public static String stringToDoubleString(String mForm) {
        try {
            // The pattern always prints at least one integer digit and exactly two decimals
            // without grouping: "3.14159" becomes "3.14" and ".5" becomes "0.50". Any failure,
            // including a null input, returns "0.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            return df.format(Double.parseDouble(mForm)).toString();
        } catch (Exception nfe) {
            return "0.00";
        }
    }

    /**
     * Map对象转成表单字符串
     *
     * @param map :表单Map对象
     * @return:表单字符串
     */
    public static String mapToForm(Map<String, Object> map) {
        StringBuilder mStringBuilder = new StringBuilder();
        if (map == null) {
            return mStringBuilder.toString();
        } else {
            // Keys and values are appended as-is with no URL encoding, and a null value prints as
            // "null". An empty map yields "".
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                mStringBuilder.append(key).append("=").append(value)
                        .append("&");
            }
            // 去掉末尾的"&"
            return mStringBuilder.length() > 0
                    ? mStringBuilder.substring(0, mStringBuilder.length() - 1)
                    : mStringBuilder.toString();
        }
    }

    /**
     * 表单字符串转转成Map对象
     *
     * @param formStr : 表单字符串
     * @return : 表单Map对象
     */
    public static Map<String, Object> formToMap(String formStr) {
        formStr = formStr.trim();
        // A blank string returns null, not an empty map.
        if (formStr == null || formStr == "" || formStr.length() == 0) {
            return null;
        } else {
            String[] parts = formStr.split("&");
            Map<String, Object> map = new HashMap<String, Object>();
            for (String part : parts) {
                if ("".equals(part)) {
                    continue;
                }
                // A part must split into exactly two pieces to keep its value; otherwise its first
                // piece maps to "". So "a=1&b&c=2=3" gives {a=1, b="", c=""}. A repeated key keeps
                // its last value.
                String[] keyAndValue = part.split("=");
                if (keyAndValue.length == 2) {
                    map.put(keyAndValue[0], keyAndValue[1]);
                } else {
                    map.put(keyAndValue[0], "");
                }
            }
            return map;
        }
    }

}
