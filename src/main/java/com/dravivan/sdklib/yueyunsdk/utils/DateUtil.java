/*
 * Supplies a clock corrected to server time, plus helpers that render timestamps as dates, clock
 * times and relative labels. currentTime uses the device wall clock until timeOffset is set. After
 * that, it adds the offset to the elapsed-since-boot counter, so later device clock changes don't
 * shift it. Day comparisons format both sides as yyyy-MM-dd in the default time zone and compare
 * the strings.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。currentTime 为与服务器对时后的毫秒时间（timeOffset 由协议层同步）。
 */
public class DateUtil {

    /** 服务器时间与 elapsedRealtime 的差值，0 表示尚未同步 */
    public static long timeOffset;

    public static long currentTime() {
        if (timeOffset == 0) {
            return System.currentTimeMillis();
        }
        // elapsedRealtime keeps counting through sleep and ignores clock changes, so the offset
        // has to be server time minus elapsedRealtime at sync.
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe,
        // across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatYMD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatHM(long time) {
        return format(time, "HH:mm");
    }

    public static String formatMD(long time) {
        return format(time, "MM-dd");
    }

    public static String formatYMDHM(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatYMDHMA(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static int getMonthDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** 秒数显示为 分:秒 */
    public static String formatDurationColon(long seconds) {
        // Minutes are not wrapped into hours, e.g. 125 s gives 02:05 and 3725 s gives 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isToday(long time) {
        return formatYMD(time).equals(formatYMD(currentTime()));
    }

    private static boolean isYesterday(long time) {
        // Subtracts a fixed 24 h and compares calendar dates.
        return formatYMD(time).equals(formatYMD(currentTime() - 24 * 60 * 60 * 1000L));
    }

    /**
     * 距今的时间描述：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、同年 MM-dd HH:mm，否则 yyyy-MM-dd
     */
    public static String getTimeRange(long time) {
        long diff = currentTime() - time;
        // A negative diff (a time in the future) skips both relative labels and falls through to
        // the date checks.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Integer division floors, e.g. a diff of 150000 ms gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (isToday(time)) {
            return "今天 " + formatHM(time);
        }
        if (isYesterday(time)) {
            return "昨天 " + formatHM(time);
        }
        // The same-year check compares the formatted year strings.
        if (format(time, "yyyy").equals(format(currentTime(), "yyyy"))) {
            return format(time, "MM-dd HH:mm");
        }
        return formatYMD(time);
    }

    /**
     * 评论时间：当天显示 HH:mm，否则 MM-dd HH:mm（跨年带年份）
     */
    public static String getCommentDate(long time) {
        if (isToday(time)) {
            return formatHM(time);
        }
        if (format(time, "yyyy").equals(format(currentTime(), "yyyy"))) {
            return format(time, "MM-dd HH:mm");
        }
        return formatYMDHM(time);
    }
}
