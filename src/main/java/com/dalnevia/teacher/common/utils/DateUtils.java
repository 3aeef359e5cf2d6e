package com.dalnevia.teacher.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Date helpers: formatting and parsing with a pattern (default "yyyy-MM-dd HH:mm:ss", the server's form). */
public final class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Parses text in the given pattern; text that does not match gives the current time. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public static Date parse(String text) {
        return parse(text, DEFAULT_PATTERN);
    }

    public static long toMillis(String text, String pattern) {
        return parse(text, pattern).getTime();
    }

    public static long toMillis(String text) {
        return toMillis(text, DEFAULT_PATTERN);
    }

    /** The time from start to end, in unit (negative when end is earlier). */
    public static long getTimeSpan(long end, long start, TimeUnit unit) {
        return unit.convert(end - start, TimeUnit.MILLISECONDS);
    }
}
