/*
 * Turns hour numbers and DayOfWeekEnum values into labels in the default locale, and for hours
 * follows the device's 12/24-hour setting.
 */
package com.selvevan.grizzly.utility;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.enums.DayOfWeekEnum;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helper class for formatting hour and weekday labels.
 */
public final class TimeLabels {

    /**
     * Formats an hour of the day according to the device's 12/24-hour setting.
     */
    public static String formatHour(long hour) {
        SimpleDateFormat format;
        if (android.text.format.DateFormat.is24HourFormat(GrizzlyApplication.getContext())) {
            // 24h format
            format = new SimpleDateFormat("H", Locale.getDefault());
        } else {
            // AM/PM
            format = new SimpleDateFormat("h a", Locale.getDefault());
        }
        Calendar calendar = Calendar.getInstance();
        // Only the hour field is changed; the pattern prints no minutes. For example, 15 gives
        // "15" with the 24-hour setting and "3 PM" in an English locale otherwise.
        calendar.set(Calendar.HOUR_OF_DAY, (int) hour);
        return format.format(calendar.getTime());
    }

    public static String getShortWeekdayName(DayOfWeekEnum dow){
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] shortWeekdays = symbols.getShortWeekdays();

        int dayIndex = getDayIndex(dow);
        String dayName;

        // getShortWeekdays is indexed by Calendar constants and leaves index 0 empty, which is why
        // getDayIndex adds one.
        dayName = shortWeekdays[dayIndex];
        char[] letters = dayName.toCharArray();
        letters[0] = Character.toUpperCase(letters[0]);
        dayName = new String(letters);
        return dayName;
    }

    public static String getShortWeekdayInitial(DayOfWeekEnum dow) {
        return getShortWeekdayName(dow).substring(0, 1);
    }

    // Calendar weekday indices start at 1
    private static int getDayIndex(DayOfWeekEnum dow){
        // The enum's first constant maps to index 1, Calendar.SUNDAY.
        return dow.ordinal() + 1;
    }
}
