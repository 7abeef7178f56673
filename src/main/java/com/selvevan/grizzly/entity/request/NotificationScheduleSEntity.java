/*
 * Holds a notification schedule on the request side: a list of day numbers, from and to values and
 * a time zone offset, sent under the days, from, to and timezone keys. There is no constructor, so
 * every field stays null until a setter fills it. NotificationSettingsSEntity.setSchedule fills
 * all four from a profile schedule.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class NotificationScheduleSEntity {

    /**
     * When filled by NotificationSettingsSEntity.setSchedule, this holds enum ordinals in
     * ascending order.
     */
    @SerializedName("days")
    @Expose
    private List<Integer> mDays;

    @SerializedName("from")
    @Expose
    private Long mFrom;

    /**
     * Serialized under the plain timezone key.
     */
    @SerializedName("timezone")
    @Expose
    private Long mTimezoneOffset;

    @SerializedName("to")
    @Expose
    private Long mTo;

    public List<Integer> getDays() {
        return mDays;
    }

    /**
     * @return Long
     */
    public Long getFrom() {
        return mFrom;
    }

    /**
     * @return Long
     */
    public Long getTimezoneOffset() {
        return mTimezoneOffset;
    }

    /**
     * @return Long
     */
    public Long getTo() {
        return mTo;
    }

    public void setDays(final List<Integer> days) {
        mDays = days;
    }

    /**
     * @param from Long
     */
    public void setFrom(final Long from) {
        mFrom = from;
    }

    /**
     * @param timezoneOffset Long
     */
    public void setTimezoneOffset(final Long timezoneOffset) {
        mTimezoneOffset = timezoneOffset;
    }

    /**
     * @param to Long
     */
    public void setTo(final Long to) {
        this.mTo = to;
    }
}
