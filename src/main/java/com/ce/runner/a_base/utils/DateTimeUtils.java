/*
 * Formats second-based timestamps as text, parses text back to milliseconds, computes local
 * midnight, and tests whether now lies inside a date or time-of-day window. Every method works in
 * the device's default time zone through SimpleDateFormat, Calendar or TimeZone.
 */
package com.ce.runner.a_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DateTimeUtils {
    /**
     * 时间戳转化为时间yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String s, String format) {
        if (s == null || s.isEmpty() || "null".equals(s)) {
            return "";
        }
        if (StringUtils.isBlank(s)) {
            return "";
        }
        // Strings longer than ten characters come back unchanged, so millisecond values pass
        // through unformatted; shorter ones are taken as seconds and get "000" appended, e.g. "5"
        // becomes 5000 ms. Non-digit input throws NumberFormatException.
        if (StringUtils.length(s) > 10) {
            return s;
        }
        String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
        if (format == null || format.isEmpty()) {
            format = DEFAULT_FORMAT;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Long lt = Long.valueOf(s + "000");
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * 时间转时间戳
     */
    public static Long date2TimeStamp(String s, String format) {
        // Any failure, including a null or mismatched input, is logged and yields 0.
        try {
            return new SimpleDateFormat(format).parse(s).getTime();
        } catch (Exception e) {
            LogUtil.printE(e);
        }
        return 0L;
    }

    public static long getTodayZero() {
        Date date = new Date();
        long offset = TimeZone.getDefault().getOffset(date.getTime());
        // Subtracts the time elapsed since local midnight: if now plus offset leaves 7200000 after
        // the modulo, the result is now minus 7200000. The offset is taken for the current
        // instant.
        return date.getTime() - ((date.getTime() + offset) % 86400000);
    }

    /**
     * 是否在有效日期之间
     */
    public static boolean isEffectiveDate(String startText, String endText) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dateSta = formatter.parse(startText);
        Date dateEnd = formatter.parse(endText);
        Calendar date = Calendar.getInstance();
        Date nowDate = new Date();
        date.setTime(nowDate);

        Calendar begin = Calendar.getInstance();
        begin.setTime(dateSta);

        Calendar end = Calendar.getInstance();
        end.setTime(dateEnd);

        // Both bounds are exclusive and parse to midnight, so the end day itself lies outside the
        // window and equal start and end always give false.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否在有效时间之间 格式{hh:mm}
     */
    public static boolean isEffectiveTime(String startText, String endText) throws ParseException {
        SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = dayFormatter.format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateSta = formatter.parse(today + " " + startText);
        Date dateEnd = formatter.parse(today + " " + endText);
        Calendar date = Calendar.getInstance();
        Date nowDate = new Date();
        date.setTime(nowDate);

        Calendar begin = Calendar.getInstance();
        begin.setTime(dateSta);

        Calendar end = Calendar.getInstance();
        end.setTime(dateEnd);

        // Both times are placed on today's date, so a window crossing midnight, such as 22:00 to
        // 02:00, always gives false.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}
