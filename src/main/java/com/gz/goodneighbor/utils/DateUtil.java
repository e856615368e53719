/*
 * Formats epoch milliseconds as text and does day arithmetic on yyyy-MM-dd strings with Calendar
 * and SimpleDateFormat, in the default time zone. Formatters are created per call. Several methods
 * read year, month and day by splitting the first ten characters on "-", ignoring any time text
 * after them. Most methods print parse failures and return a fallback value instead of throwing.
 */
package com.gz.goodneighbor.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static String getDate(long time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(time);
    }

    /**
     * 时间加1
     *
     * @return : 格式：yyyy-MM-dd
     */
    public static String getDateAddOne(String date) {
        // The calendar starts at the current moment, and set changes only year, month and day. If
        // date is empty or unparsable the result is tomorrow. Calendar months are 0-based, hence
        // the -1; "2020-02-28" gives "2020-02-29" and "2020-12-31" gives "2021-01-01".
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                String[] dd = date.split("-");
                c.set(Integer.parseInt(dd[0]), Integer.parseInt(dd[1]) - 1, Integer.parseInt(dd[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.add(Calendar.DATE, 1);
        Date d = c.getTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(d);
    }

    public static String getTime(long time) {
        // "HH" is the 24-hour clock, so 13:05 prints "13:05" and 01:05 prints "01:05".
        DateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(time);
    }

    public static String getDateTime(long time) {
        // "kk" counts hours 1–24, so midnight prints "24:00:00" where getTime's "HH" prints "00".
        DateFormat df = new SimpleDateFormat("kk:mm:ss");
        return df.format(time);
    }
     /**
     ** rfc date format(Sat, 22 Jan 2011 00:49:32) to Normal date format
     *
     * @param rfcDate
     * @return 格式：yyyy/M/d-HH:mm
     */
    public static String rfcNormalDate(String rfcDate) {
        // Splitting on whitespace or ":" turns "Sat, 22 Jan 2011 00:49:32" into [Sat,, 22, Jan,
        // 2011, 00, 49, 32]. Index 3 is the year, 2 the month name, 1 the day, and 4 and 5 the
        // hour and minute, giving "2011/1/22-00:49".
        String[] st = rfcDate.split("\\s+|:");
        return st[3] + "/" + (enNumberMonth(st[2])) + "/" + st[1] + "-" + st[4] + ":" + st[5];
    }

    /**
     * 月份Jan对应的数值
     *
     * @param month
     * @return
     */
    private static int enNumberMonth(String month) {
        // Case-insensitive match on the three-letter English name, returning 1–12; an unknown name
        // gives 0.
        String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        for (int a = 0; a < months.length; a++) {
            if (months[a].equalsIgnoreCase(month)) {
                return a + 1;
            }
        }
        return 0;
    }

    /**
     * 时间加一年再减一天(自定义时间方法)
     *
     * @return ：格式：yyyy-MM-dd
     */
    public static String zhibaoRiqi(String date) {
        String tarDate = date;
        try {
            if (!TextUtils.isEmpty(date)) {
                // The literal is used only for its length, 10, the length of a yyyy-MM-dd date.
                // "2020-03-01 10:00" plus one year is 2021-03-01, and minus one day is
                // "2021-02-28". Calendar clamps 2020-02-29 plus one year to 2021-02-28, so that
                // input ends at "2021-02-27". Empty input is returned unchanged; input that is
                // shorter or unparsable returns "".
                String toDate = date.substring(0, "2017-07-28".length());
                Calendar c = Calendar.getInstance();
                String[] dd = toDate.split("-");
                c.set(Integer.parseInt(dd[0]), Integer.parseInt(dd[1]) - 1, Integer.parseInt(dd[2]));
                c.add(Calendar.YEAR, 1);
                c.add(Calendar.DATE, -1);
                Date d = c.getTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                tarDate = df.format(d);
            }
            return tarDate;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 时间减去一年(自定义时间方法)
     *
     * @return ：格式：yyyy-MM-dd
     */
    public static String qibaoRiqi(String date) {
        String tarDate = date;
        try {
            if (!TextUtils.isEmpty(date)) {
                String toDate = date.substring(0, "2017-07-28".length());
                Calendar c = Calendar.getInstance();
                String[] dd = toDate.split("-");
                c.set(Integer.parseInt(dd[0]), Integer.parseInt(dd[1]) - 1, Integer.parseInt(dd[2]));
                // One year back, with Feb 29 clamped to Feb 28, so "2020-02-29" becomes
                // "2019-02-28".
                c.add(Calendar.YEAR, (-1));
                Date d = c.getTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                tarDate = df.format(d);
            }
            return tarDate;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static Boolean lessThanNow(String date) {
        Boolean isLess = false;
        Calendar c = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(date)) {
                String toDate = date.substring(0, "2017-07-28".length());
                String[] dd = toDate.split("-");
                c.set(Integer.parseInt(dd[0]), Integer.parseInt(dd[1]) - 1, Integer.parseInt(dd[2]));
                // The calendar keeps the time of day read at getInstance, so today's date compares
                // as earlier than now unless both readings fall in the same millisecond. Empty
                // input gives false.
                long cTime = c.getTimeInMillis();
                long nowTime = System.currentTimeMillis();
                if (cTime < nowTime) {
                    isLess = true;
                } else {
                    isLess = false;
                }
            }
            return isLess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 当前日期
     *
     * @param pattern: 格式
     */
    public static String getDateByFormat(String pattern) {
        // Pattern letters follow SimpleDateFormat; an invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    /**
     * 得到两日期间的天数
     *
     * @param startDate ：yyyy-MM-dd
     * @param endDate   ：yyyy-MM-dd
     * @return
     */
    public static int getDayDifference(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int totalDay = 0;
        try {
            Date date1 = format.parse(startDate);
            Date date2 = format.parse(endDate);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            int year1 = cal1.get(Calendar.YEAR);
            int year2 = cal2.get(Calendar.YEAR);
            // 先算同一年内的天数差，再从较早的日期起逐年累加整年天数
            if (cal1.before(cal2)) {
                // cal2 is then pointed at the earlier calendar, so the loop adds year lengths
                // starting from the earlier year. "2019-12-30" to "2021-01-02" gives 2 − 364 =
                // −362, then adds 365 for 2019 and 366 for 2020, for 369.
                totalDay = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
                cal2 = cal1;
            } else {
                // When start is not before end the roles swap; cal2 already holds the earlier date
                // and drives the loop, so argument order does not matter. Equal dates give 0, and
                // a parse failure gives 0.
                totalDay = cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
            }
            for (int i = 0; i < Math.abs(year2 - year1); i++) {
                totalDay += cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal2.add(Calendar.YEAR, 1);
            }

        } catch (ParseException e) {
            totalDay = 0;
            e.printStackTrace();
        }
        return totalDay;

    }

    /**
     * @return
     * @Title: getDatetoMinute
     * @Description: (获取分钟)
     */
    public static int getDatetoMinute(String date) {
        // Returns only the minute-of-hour field, 0–59, so "2020-01-01 10:45:00" gives 45;
        // unparsable text gives 0.
        int minute = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cc = Calendar.getInstance();
        try {
            cc.setTime(format.parse(date));
            minute = cc.get(Calendar.MINUTE);
        } catch (ParseException e) {
            minute = 0;
            e.printStackTrace();
        }
        return minute;

    }

    /**
     * 字符串时间转成毫秒
     *
     * @param time ： 格式：yyyy-mm-dd
     */
    public static long getMSDate(String time) {
        // Gives midnight at the start of that day in the default time zone; unparsable text leaves
        // 0, the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long ss = 0;
        try {
            Date d1 = format.parse(time);
            ss = d1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ss;

    }
}
