package com.welvato.patient.util;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. The server exchanges dates as "yyyy-MM-dd" and date-times as
 * "yyyy-MM-dd HH:mm:ss"; the other helpers format millis for display.
 */
public class WelvaToTimeUtils {

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static long getCurrentSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * Parses a server date; a longer string (a date-time) is read up to its date. An empty or
     * unreadable string gives 0, which callers treat as no date.
     */
    public static long getMilliSecFromDate(String date) {
        return parse(SERVER_DATE_FORMAT, date);
    }

    /**
     * Parses a server date-time; an unreadable string gives 0.
     */
    public static long getMilliSecFromDateTime(String dateTime) {
        return parse(SERVER_DATE_TIME_FORMAT, dateTime);
    }

    private static long parse(String pattern, String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String millisToDate(long millis) {
        return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    public static String millisToDateTime(long millis) {
        return new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.US).format(new Date(millis));
    }

    /** e.g. "07:30 PM" */
    public static String getTimeOnly(long millis) {
        return format("hh:mm a", millis);
    }

    /** Day and time of a reminder, e.g. "05 Mar, 07:30 PM" */
    public static String getTime(long millis) {
        return format("dd MMM, hh:mm a", millis);
    }

    /** Day of the month, e.g. "05" */
    public static String getDate(long millis) {
        return format("dd", millis);
    }

    /** Short month name, e.g. "Mar" */
    public static String getMonth(long millis) {
        return format("MMM", millis);
    }

    /** Full month name, e.g. "March" */
    public static String getMonthMMMM(long millis) {
        return format("MMMM", millis);
    }

    /** e.g. "05 Mar" */
    public static String getDateAndMonth(long millis) {
        return format("dd MMM", millis);
    }

    /** e.g. "05 Mar 2018" */
    public static String getDateAndMonthAndYear(long millis) {
        return format("dd MMM yyyy", millis);
    }

    /** e.g. "Mon, 05 Mar 2018" */
    public static String getDayAndDate(long millis) {
        return format("EEE, dd MMM yyyy", millis);
    }

    /** e.g. "05 Mar, 2018"; callers split it at ", " */
    public static String getDDMMMYYYY(long millis) {
        return format("dd MMM, yyyy", millis);
    }

    /** Short name of a zero-based month (Calendar.MONTH), e.g. 2 gives "Mar" */
    public static String getMonthFromInteger(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return format("MMM", calendar.getTimeInMillis());
    }

    /**
     * True when the date is not valid for a log, i.e. it lies after today.
     */
    public static boolean checkDateValidity(long millis) {
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        return millis > endOfToday.getTimeInMillis();
    }

    /** The day of the date with the hour and minute of the time. */
    public static long makeDateTimeInMilliSec(Date date, Time time) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar clock = Calendar.getInstance();
        clock.setTime(time);
        day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Whole years since the birth date; 0 when no birth date is stored. */
    public static int getAgeFromDOB(long dob) {
        if (dob == 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(dob);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** "Good Morning", "Good Afternoon" or "Good Evening" for the time; 0 means now. */
    public static String getGreetingsWithTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        if (millis != 0) {
            calendar.setTimeInMillis(millis);
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            return "Good Morning";
        } else if (hour < 17) {
            return "Good Afternoon";
        }
        return "Good Evening";
    }
}
