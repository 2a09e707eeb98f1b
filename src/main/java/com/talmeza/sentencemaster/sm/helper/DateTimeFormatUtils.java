/*
 * Turns millisecond durations into clock-style strings and turns dates into short text labels.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormatUtils {

    static String formatDurationFromMilli_HMS(long duration) {

        // Integer division drops leftover milliseconds, and hours are not wrapped at 24. Example:
        // 3725999 ms becomes 3725 s, which gives 01:02:05.
        duration /= 1000;

        long second = duration % 60;
        duration /= 60;
        long minute = duration % 60;
        duration /= 60;
        long hour = duration;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatDurationFromMilli_MS(long duration) {

        long secsLeft = duration / 1000;
        // The second field holds hundredths of a second, and seconds are not wrapped at 60.
        // Example: 61234 ms gives "61:23".
        long centisLeft = (duration % 1000) / 10;

        return String.format("%02d:%02d", secsLeft, centisLeft);
    }

    static String formatDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String formatTime(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");

        return simpleDateFormat.format(date);
    }

}
