package com.gz.goodneighbor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversion.
 */
public class DateConvertUtil {

    /**
     * Re-formats a server time such as "2019-05-06 12:30:00" (or millis) with pattern, e.g.
     * "yyyy-MM-dd" gives "2019-05-06" and "HH:mm:ss" gives "12:30:00". Text that does not parse is
     * returned unchanged.
     */
    public static String StrDatesplit(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        Date date;
        try {
            if (dateStr.matches("\\d{10,}")) {
                date = new Date(Long.parseLong(dateStr));
            } else if (dateStr.length() > 10) {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateStr);
            } else {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr);
            }
        } catch (ParseException | NumberFormatException e) {
            return dateStr;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
