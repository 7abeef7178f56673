/*
 * Holds notification settings for a request: the preview, sound and schedule-enabled flags plus
 * the schedule itself. The flags start false and are set directly. setSchedule converts a
 * NotificationScheduleEntity from the profile model into the request-side
 * NotificationScheduleSEntity, turning its days into sorted ordinals and copying the from, to and
 * time zone values.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;

import com.annimon.stream.Stream;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class NotificationSettingsSEntity {

    @SerializedName("notification_text")
    @Expose
    private boolean mPreview;

    /**
     * Null until setSchedule runs; after that it is never null, even when the source schedule was
     * null.
     */
    @SerializedName("notification_schedule")
    @Expose
    private NotificationScheduleSEntity mSchedule;

    /**
     * Sent as notification_schedule_enabled, independently of whether mSchedule holds any values.
     */
    @SerializedName("notification_schedule_enabled")
    @Expose
    private boolean mSilentHours;

    @SerializedName("notification_sound")
    @Expose
    private boolean mSound;

    public NotificationScheduleSEntity getSchedule() {
        return mSchedule;
    }

    /**
     * @return boolean
     */
    public boolean isPreview() {
        return mPreview;
    }

    /**
     * @return boolean
     */
    public boolean isSilentHours() {
        return mSilentHours;
    }

    /**
     * @return boolean
     */
    public boolean isSound() {
        return mSound;
    }

    /**
     * @param preview boolean
     */
    public void setPreview(final boolean preview) {
        mPreview = preview;
    }

    public void setSchedule(final NotificationScheduleEntity notificationScheduleEntity) {
        // Created before the null check, so a null argument leaves an empty schedule with all four
        // fields null rather than no schedule.
        mSchedule = new NotificationScheduleSEntity();
        if (notificationScheduleEntity != null) {
            // Days are sent as sorted ordinals
            final List<Enum> days = new ArrayList<>(notificationScheduleEntity.getDays());
            // Sorting a copy leaves the source entity's collection untouched. Enum's natural order
            // is declaration order, so this sorts by ordinal.
            Collections.sort(days);
            // Each day becomes its ordinal, so days declared third and first arrive as [0, 2].
            mSchedule.setDays(Stream.of(days).map(Enum::ordinal).toList());
            mSchedule.setFrom(notificationScheduleEntity.getFrom());
            mSchedule.setTimezoneOffset(notificationScheduleEntity.getTimezoneOffset());
            mSchedule.setTo(notificationScheduleEntity.getTo());
        }
    }

    /**
     * @param silentHours boolean
     */
    public void setSilentHours(final boolean silentHours) {
        mSilentHours = silentHours;
    }

    /**
     * @param sound boolean
     */
    public void setSound(final boolean sound) {
        mSound = sound;
    }
}
