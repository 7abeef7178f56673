package com.selvevan.grizzly.utility;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvevan.grizzly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that turn Dates into display or wire strings and back; every method builds its
 * own formatter per call, so no formatter state is shared between threads.
 */
public class DateHelper {

    /**
     * Formats a date according to default date format.
     *
     * @param date Date
     * @return Formatted date, {@code null} if format has failed
     */
    @Nullable
    @CheckResult
    public static String formatUtcDate(@Nullable Date date) {
        if (date == null) return null;

        String result = null;

        try {
            DateFormat dateFormat = DateFormat.getDateInstance();
            // Pins the output to UTC so the printed day does not shift with the device zone; the
            // style and locale still come from the device defaults.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            result = dateFormat.format(date);

        } catch (Exception e) {
            Logger.error("error: " + e.toString());
        }

        return result;
    }

    /**
     * Formats a date according to ISO 8601.
     *
     * @param date Date
     * @return Formatted date, {@code null} if format has failed
     */
    @Nullable
    @CheckResult
    public static String formatIso8601(@Nullable Date date) {
        if (date == null) return null;

        String result = null;

        try {
            // Locale.US keeps the digits ASCII whatever the device locale, and the literal 'Z' is
            // only correct because the zone is forced to UTC on the next line.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            result = dateFormat.format(date);

        } catch (Exception e) {
            Logger.error("error: " + e.toString());
        }

        return result;
    }

    /**
     * Formats a date as a time of day.
     * If delta between the current time and the provided time is less than 1 minute, the {@code now} text is returned instead.
     * 
     * @param date Date
     * @return Formatted time, or an empty string if the date is {@code null}
     */
    @NonNull
    public static String formatTimeOrNow(@NonNull Context context, @Nullable Date date) {
        if (date == null) return "";
        Date currentDate = new Date();
        // Only past times within 60,000 ms count as now; a future date also gives a negative delta
        // and so reads as now.
        if(currentDate.getTime() - date.getTime() < 1000 * 60) {
            return context.getString(R.string.lbl_now);
        } else {
            String result = null;
            if (date != null) {
                // Uses the device default zone and locale, so the shown time is local, unlike the
                // UTC helpers above.
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                result = dateFormat.format(date);
            }
            return result;
        }
    }

    /**
     * Formats a date according to default date format.
     * If date is same day, a {@code Today} text will be returned.
     * If date is a day before today, a {@code Yesterday} text will be returned.
     * If date is within the past six days, then a weekday text will be returned.
     * Otherwise an absolute date will be returned.
     * 
     * @param date Date
     * @return Formatted date, or an empty string if the date is {@code null}
     */
    @NonNull
    public static String formatRelativeDay(@NonNull Context context, @Nullable Date date) {
        String result = null;
        if(date == null) return "";

        Date currentDate = new Date();
        // Six days is 518,400,000 ms, which still fits in an int; a future date gives a negative
        // delta and enters this branch as well.
        if(currentDate.getTime() - date.getTime() < 1000 * 60 * 60 * 24 * 6) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);

            if (DateUtils.isToday(date.getTime())) {
                result = context.getString(R.string.lbl_today);
            } else if (cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                result = context.getString(R.string.lbl_yesterday);
            } else {
                // getDisplayName may return null, and the method promises a non-null result, so
                // null is mapped to an empty string.
                result = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                if(result == null){
                    result = "";
                }
            }
        } else {
            if (date != null) {
                // Dates six or more days old use this fixed pattern in the default locale and
                // zone.
                DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
                result = dateFormat.format(date);
            }
        }

        return result;
    }

    /**
     * Checks two dates are on the same day ignoring time.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Uses the device default zone, so two instants may count as the same day on one device
        // and not on another; null dates are not guarded.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Parses a date according to ISO 8601.
     *
     * @param input Input string
     * @return Parsed date, {@code null} if input is invalid or parse has failed
     */
    @Nullable
    @CheckResult
    public static Date parseIso8601(@Nullable String input) {
        if (input == null) {
            return null;
        }

        Date result = null;

        try {
            // The pattern must match formatIso8601 exactly, so a value printed there parses back
            // here; input without the literal Z or with fractional seconds fails and yields null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            result = dateFormat.parse(input);

        } catch (ParseException e) {
            Logger.error("error: " + e.toString());
        }

        return result;
    }
}
