/*
 * Holds day and time helpers. A day is compared as the number built from its date in yyyyMMdd
 * form, so two times on the same calendar day give the same number.
 */
package com.rentebex.xjjjw.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static long millisToMin(long millis) {
        // Integer division drops the remainder: 150000 ms gives 2.
        return millis / (60 * 1000);
    }

    /**
     * Whether the last day stored is today; today is stored as the new last day.
     */
    public static boolean isTheSameDay() {
        int today = day(System.currentTimeMillis());
        // The default 0 never equals a real day, so the first call ever returns false. Each call
        // rewrites the stored day, so on any one day the first call returns false and every later
        // call returns true.
        boolean isSame = SharedPreferencesUtil.getInt("last_day", 0) == today;
        SharedPreferencesUtil.putInt("last_day", today);
        return isSame;
    }

    // 距离明天0点的剩余时间 HH:mm:ss
    public static String getTomTimesString() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(System.currentTimeMillis());
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        // Counts whole seconds left: 3725 s formats as 01:02:05, because 3725 / 3600 = 1, 3725 /
        // 60 % 60 = 2 and 3725 % 60 = 5.
        long left = (tomorrow.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    public static boolean isToday(long millis) {
        return day(millis) == day(System.currentTimeMillis());
    }

    // 日期转成 yyyyMMdd
    private static int day(long millis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(millis)));
    }
}
