/*
 * Builds a one-line label for a notification schedule: the hour range from TimeLabels, then a
 * description of the chosen days in parentheses. The description depends on how many days are left
 * out. All seven days selected gives the bare range, and none selected gives the "not set" text
 * instead. Exactly the working week or the weekend gets its own label. One or two missing days are
 * named after the "except" text, and in any other case the selected days are listed.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.enums.DayOfWeekEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationScheduleFormatter {

    public static String formatSchedule(Context context, NotificationScheduleEntity entity) {
        String timeInHours = TimeLabels.formatHour(entity.getFromInHours()) + " – " + TimeLabels.formatHour(entity.getToInHours());
        Set<DayOfWeekEnum> days = entity.getDays();
        // With seven selected days none are excluded, so the switch below never sees a count of
        // zero.
        if (days.size() == 7)
            return timeInHours;

        List<DayOfWeekEnum> selected = new ArrayList<>(days);
        // Enum values sort by declaration order, so listed days come out in a fixed order whatever
        // the set's iteration order.
        Collections.sort(selected);
        List<DayOfWeekEnum> excluded = getExcludedDays(days);
        String timeInHoursWithDays = timeInHours;
        switch (excluded.size()) {
            case 1:
                String skipDay = Stream.of(excluded).map(TimeLabels::getShortWeekdayName).collect(Collectors.joining(", "));
                timeInHoursWithDays += " (" + context.getString(R.string.notification_schedule_except) + " " + skipDay + ")";
                break;

            case 2:
                // For example, Monday to Friday selected leaves Saturday and Sunday excluded, a
                // count of 2, and the set equals weekdays, so the weekdays label replaces the two
                // names.
                if (days.equals(weekdays)) {
                    timeInHoursWithDays += " (" + context.getString(R.string.notification_schedule_weekdays) + ")";
                    break;
                }
                skipDay = Stream.of(excluded).map(TimeLabels::getShortWeekdayName).collect(Collectors.joining(", "));
                timeInHoursWithDays += " (" + context.getString(R.string.notification_schedule_except) + " " + skipDay + ")";
                break;

            // With no days selected, the not-set text replaces the whole label, time range
            // included. It is read from the application instance rather than from the passed
            // context.
            case 7:
                timeInHoursWithDays = GrizzlyApplication.getInstance().getString(R.string.global_not_set);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                // Two selected days leave five excluded, and only the set of Saturday and Sunday
                // gets the weekend label. Any other set, such as Monday, Wednesday and Friday,
                // prints the short names of the selected days.
                if (excluded.size() == 5 && days.equals(weekend)) {
                    timeInHoursWithDays += " (" + context.getString(R.string.notification_schedule_weekend) + ")";
                } else {
                    String onlyDays = Stream.of(selected).map(TimeLabels::getShortWeekdayName).collect(Collectors.joining(", "));
                    timeInHoursWithDays += " (" + onlyDays + ")";
                }
                break;
        }
        return timeInHoursWithDays;
    }

    /**
     * Compared with the schedule's set through equals, which ignores order, so any set holding
     * exactly these five days matches. The static block fills it when the class initializes,
     * before formatSchedule can run.
     */
    public static final Set<DayOfWeekEnum> weekdays = new HashSet<>();

    static {
        weekdays.add(DayOfWeekEnum.MONDAY);
        weekdays.add(DayOfWeekEnum.TUESDAY);
        weekdays.add(DayOfWeekEnum.WEDNESDAY);
        weekdays.add(DayOfWeekEnum.THURSDAY);
        weekdays.add(DayOfWeekEnum.FRIDAY);
    }

    public static final Set<DayOfWeekEnum> weekend = new HashSet<>();

    static {
        weekend.add(DayOfWeekEnum.SATURDAY);
        weekend.add(DayOfWeekEnum.SUNDAY);
    }

    // Days of the week that are not in the given set
    private static List<DayOfWeekEnum> getExcludedDays(Set<DayOfWeekEnum> selected) {
        // Walks DayOfWeekEnum.values() in declaration order, so the excluded days come out in that
        // order.
        return Stream.of(DayOfWeekEnum.values())
                .filter(dowe -> !selected.contains(dowe))
                .collect(Collectors.toList());
    }
}
