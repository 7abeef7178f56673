/*
 * Holds the user's notification settings (preview, sound, silent hours and an optional schedule)
 * as an observable data-binding model that the Firebase database mapper can also fill. Each setter
 * stores its value and then raises the matching BR property id so bound views refresh. The copy
 * constructor deep-copies the schedule, and that copy picks up the device timezone offset.
 * cloneInstance adds a default schedule when none exists, so a clone always has one.
 */
package com.selvevan.grizzly.entity.myprofile;

import androidx.databinding.BaseObservable;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.utility.NotificationScheduleFormatter;

@IgnoreExtraProperties
public class NotificationSettingsEntity extends BaseObservable {

    private NotificationScheduleEntity mSchedule;
    private boolean mPreview;
    private boolean mSound;
    private boolean mSilentHours;

    /**
     * A fresh instance has preview and sound on, silent hours off, and no schedule.
     */
    public NotificationSettingsEntity() {
        mPreview = true;
        mSound = true;
        mSilentHours = false;
    }

    /**
     * A null source leaves all three flags false and the schedule null, which differs from the
     * no-argument defaults.
     */
    public NotificationSettingsEntity(NotificationSettingsEntity entity) {
        if (entity != null) {
            mPreview = entity.isPreview();
            mSound = entity.isSound();
            mSilentHours = entity.isSilentHours();

            if (entity.getSchedule() != null)
                mSchedule = new NotificationScheduleEntity(entity.getSchedule());
        }
    }

    /**
     * Copying and then filling in a default schedule means an editor working on the clone never
     * meets a null schedule.
     */
    public NotificationSettingsEntity cloneInstance() {
        NotificationSettingsEntity clonedNotificationSettings = new NotificationSettingsEntity(this);
        if (clonedNotificationSettings.getSchedule() == null) {
            NotificationScheduleEntity scheduleEntity = new NotificationScheduleEntity();
            scheduleEntity.createDefaultValues();
            clonedNotificationSettings.setSchedule(scheduleEntity);
        }
        return clonedNotificationSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NotificationSettingsEntity that = (NotificationSettingsEntity) o;

        if (isPreview() != that.isPreview())
            return false;
        if (isSound() != that.isSound())
            return false;
        // These two checks return early when exactly one side has a schedule. Past them, the
        // schedules are either both null or both present.
        if (mSchedule == null && that.getSchedule() != null)
            return false;
        if (mSchedule != null && that.getSchedule() == null)
            return false;
        if (getSchedule() != null && !getSchedule().equals(that.getSchedule()))
            return false;
        return (isSilentHours() == that.isSilentHours());
    }

    public NotificationScheduleEntity getSchedule() {
        return mSchedule;
    }

    /**
     * The title is derived from mSchedule on each call, which is why setSchedule raises
     * scheduleTitle instead of a schedule property.
     */
    public String getScheduleTitle() {
        return NotificationScheduleFormatter.formatSchedule(GrizzlyApplication.getContext(), mSchedule);
    }

    public boolean isPreview() {
        return mPreview;
    }

    public boolean isSilentHours() {
        return mSilentHours;
    }

    public boolean isSound() {
        return mSound;
    }

    public void setPreview(boolean preview) {
        mPreview = preview;
        notifyPropertyChanged(BR.preview);
    }

    public void setSchedule(NotificationScheduleEntity schedule) {
        mSchedule = schedule;
        notifyPropertyChanged(BR.scheduleTitle);
    }

    public void setSilentHours(boolean silentHours) {
        mSilentHours = silentHours;
        notifyPropertyChanged(BR.silentHours);
    }

    public void setSound(boolean sound) {
        mSound = sound;
        notifyPropertyChanged(BR.sound);
    }

}
