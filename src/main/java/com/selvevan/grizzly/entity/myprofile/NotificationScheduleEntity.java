/*
 * Holds a notification schedule made of a set of days, a start and an end time stored as minutes
 * past midnight, and the timezone offset in minutes that those times were recorded under. Callers
 * can set the times either in minutes or in whole hours, and the hour-based methods convert
 * through the two private helpers. The copy constructor always stamps the copy with the device's
 * current offset. createDefaultValues fills a fresh instance with 22:00 to 07:00 on the
 * formatter's weekday set. equals treats the days as an unordered set.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.annimon.stream.Stream;
import com.selvevan.grizzly.enums.DayOfWeekEnum;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.NotificationScheduleFormatter;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationScheduleEntity implements Serializable {
    private static final long serialVersionUID = -8329514226709834283L;
    /**
     * Starts as an empty set, so getDays and equals get a non-null set unless a caller passes null
     * to setDays.
     */
    private Set<DayOfWeekEnum> mDays = new HashSet<>();

    private long mFrom;
    private long mTo;
    private long mTimezoneOffset;

    public NotificationScheduleEntity() {
    }

    public NotificationScheduleEntity(NotificationScheduleEntity entity) {
        if (entity != null) {
            mFrom = entity.getFrom();
            mTo = entity.getTo();
            mTimezoneOffset = entity.getTimezoneOffset();

            if (entity.getDays() != null)
                mDays = new HashSet<>(entity.getDays());

            // The copy always ends up with the device's current offset, so a copy of a schedule
            // saved under another offset no longer equals its source.
            if (mTimezoneOffset != getDeviceTimezoneOffset())
                mTimezoneOffset = getDeviceTimezoneOffset();
        }
    }

    // Device timezone offset in minutes
    private long getDeviceTimezoneOffset() {
        // Dividing by 60000 turns milliseconds into whole minutes, for example 7200000 becomes
        // 120.
        return DisplayUtils.getTimezoneOffsetMillis() / 60000L;
    }

    private long hoursToMinutes(long hours) {
        return hours * 60L;
    }

    private long minutesToHours(long minutes) {
        // Long division truncates before Math.round sees the value, so 450 minutes (7:30) gives 7,
        // not 8.
        return Math.round(minutes / 60L);
    }

    public void createDefaultValues() {
        mTimezoneOffset = getDeviceTimezoneOffset();
        // 22 hours become 1320 minutes and 7 hours become 420, so the default window runs past
        // midnight.
        mFrom = hoursToMinutes(22L);
        mTo = hoursToMinutes(7L);
        mDays = NotificationScheduleFormatter.weekdays;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NotificationScheduleEntity that = (NotificationScheduleEntity) o;

        if (getFrom() != that.getFrom())
            return false;
        if (getTo() != that.getTo())
            return false;
        if (getTimezoneOffset() != that.getTimezoneOffset())
            return false;
        // Checking the sizes first and then that every day is contained gives set equality,
        // whatever the iteration order.
        if (getDays().size() != that.getDays().size())
            return false;
        for (DayOfWeekEnum entity : getDays()) {
            if (!that.getDays().contains(entity))
                return false;
        }
        return true;
    }

    public Set<DayOfWeekEnum> getDays() {
        return mDays;
    }

    public long getFrom() {
        return mFrom;
    }

    public long getFromInHours() {
        return minutesToHours(mFrom);
    }

    public long getTimezoneOffset() {
        return mTimezoneOffset;
    }

    public long getTo() {
        return mTo;
    }

    public long getToInHours() {
        return minutesToHours(mTo);
    }

    public void setDays(Set<DayOfWeekEnum> days) {
        mDays = days;
    }

    public void setFrom(long from) {
        mFrom = from;
    }

    public void setFromInHours(long from) {
        mFrom = hoursToMinutes(from);
    }

    public void setTimezoneOffset(long timezoneOffset) {
        mTimezoneOffset = timezoneOffset;
    }

    public void setTo(long to) {
        mTo = to;
    }

    public void setToInHours(long to) {
        mTo = hoursToMinutes(to);
    }

    /**
     * Each number is narrowed to int and mapped through DayOfWeekEnum.of, and repeated numbers
     * collapse into one entry in the set.
     */
    public void setDays(List<Long> days) {
        mDays = new HashSet<>(Stream.of(days)
                .map(day -> DayOfWeekEnum.of(day.intValue()))
                .toList());
    }
}
