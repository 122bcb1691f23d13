// Stand-in for the DevUtils library (dev.utils.common.DateUtils): date and time helpers.
package dev.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtils {

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    /** Parses the text with the pattern into milliseconds; -1 when it does not parse. */
    public static long parseLong(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateNow() {
        return formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Milliseconds from now until the given time (negative when it has passed). */
    public static long getTimeDiffByCurrent(long millis) {
        return millis - System.currentTimeMillis();
    }

    /** Splits milliseconds into {days, hours, minutes, seconds, millis}. */
    public static int[] millisToTimeArrays(long millis) {
        return new int[]{(int) (millis / 86400000L), (int) (millis / 3600000L % 24), (int) (millis / 60000L % 60),
                (int) (millis / 1000L % 60), (int) (millis % 1000)};
    }

    public static int getYear(String time, String pattern) {
        return field(time, pattern, Calendar.YEAR);
    }

    /** The month (1-12) of the text. */
    public static int getMonth(String time, String pattern) {
        return field(time, pattern, Calendar.MONTH) + 1;
    }

    /** The number of days of the month (1-12) in the year. */
    public static int getMonthDayNumber(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int field(String time, String pattern, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseLong(time, pattern));
        return calendar.get(field);
    }
}
