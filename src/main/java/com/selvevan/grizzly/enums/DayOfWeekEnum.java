/*
 * Days of the week with Sunday first, so index 0 maps to SUNDAY and index 6 to SATURDAY.
 */
package com.selvevan.grizzly.enums;

public enum DayOfWeekEnum {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    public static DayOfWeekEnum of(int dayOfWeek) {
        // Rejects anything outside 0..6 with a RuntimeException, e.g. of(7), before values() is
        // indexed.
        if (dayOfWeek < 0 || dayOfWeek > 6) {
            throw new RuntimeException("Invalid value for DayOfWeek: " + dayOfWeek);
        }
        return values()[dayOfWeek];
    }
}
