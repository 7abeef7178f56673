/*
 * Edits a quiet-hours schedule: start and end hours picked in whole hours, and the days it applies
 * to. The schedule comes from the view's bundle under "schedule", or gets default values when none
 * is given. After each edit the whole schedule is set as the activity result with RESULT_OK under
 * "schedule", the key NotificationSettingsFragment reads back.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.binding.QuietHoursBindingBase;
import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.enums.DayOfWeekEnum;
import com.selvevan.grizzly.utility.TimeLabels;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class QuietHoursFragment extends BaseFragment<QuietHoursBindingBase> {

    private NotificationScheduleEntity schedule;

    /**
     * Leaves schedule as it is when the bundle has no "schedule" entry.
     */
    private void restoreSchedule(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("schedule")) {
            schedule = (NotificationScheduleEntity) savedInstanceState.getSerializable("schedule");
        }
    }

    private void onFromTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        // Only the hour is stored; minutes are turned off in the picker, and the minute and second
        // passed here are ignored.
        schedule.setFromInHours(hour);
        notifyPropertyChanged(BR.fromText);
        setResultSchedule();
    }

    private void onToTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        schedule.setToInHours(hour);
        notifyPropertyChanged(BR.toText);
        setResultSchedule();
    }

    private void setResultSchedule() {
        // Replaces the activity result on every edit, so whatever the schedule holds when the
        // activity finishes is what the caller receives.
        Intent intent = new Intent();
        intent.putExtra("schedule", schedule);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    public String getFromTime() {
        return TimeLabels.formatHour(schedule.getFromInHours());
    }

    public String getToTime() {
        return TimeLabels.formatHour(schedule.getToInHours());
    }

    /**
     * Returns false instead of throwing when the schedule is not set yet, for example during
     * binding before onViewAttached.
     */
    public boolean isDaySelected(DayOfWeekEnum dowe) {
        return schedule != null && schedule.getDays().contains(dowe);
    }

    public void toggleDay(DayOfWeekEnum dowe) {
        // Adds the day when missing and removes it when present, changing the days collection in
        // place; no property change is raised here.
        if (schedule.getDays().contains(dowe)) {
            schedule.getDays().remove(dowe);
        } else {
            schedule.getDays().add(dowe);
        }
        setResultSchedule();
    }

    public void showFromTimePicker() {
        // Opens at the current start hour cast to int with minute 0, in 24-hour mode when the
        // device uses it.
        TimePickerDialog tpd = TimePickerDialog.newInstance((view, hour, minute, second) -> onFromTimeSet(view, hour, minute, second), (int) schedule.getFromInHours(), 0, DateFormat.is24HourFormat(GrizzlyApplication.getContext()));
        tpd.enableMinutes(false);
        tpd.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "quiet_hours_picker_dialog");
    }

    public void showToTimePicker() {
        // Same as showFromTimePicker but for the end hour; both dialogs use the same tag.
        TimePickerDialog tpd = TimePickerDialog.newInstance((view, hour, minute, second) -> onToTimeSet(view, hour, minute, second), (int) schedule.getToInHours(), 0, DateFormat.is24HourFormat(GrizzlyApplication.getContext()));
        tpd.enableMinutes(false);
        tpd.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "quiet_hours_picker_dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        // A schedule restored from the bundle wins; only when none is there is a new one filled
        // with defaults.
        if (getView().getBundle() != null) {
            restoreSchedule(getView().getBundle());
        }
        if (schedule == null) {
            schedule = new NotificationScheduleEntity();
            schedule.createDefaultValues();
        }
    }
}
