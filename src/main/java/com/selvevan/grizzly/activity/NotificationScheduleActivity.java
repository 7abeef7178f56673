/*
 * Hosts the quiet-hours editor. newIntent hands the current NotificationScheduleEntity to the
 * screen as the "schedule" extra. The view model QuietHoursFragment, bound to
 * activity_notification_schedule as viewModel, does the editing.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.QuietHoursBindingBase;
import com.selvevan.grizzly.viewmodel.QuietHoursFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Quiet hours: from and to hour, week days; the edited schedule is the result ("schedule").
 */
public class NotificationScheduleActivity extends BaseViewModelActivity<QuietHoursBindingBase, QuietHoursFragment> {

    public static Intent newIntent(Context context, NotificationScheduleEntity schedule) {
        // This putExtra needs NotificationScheduleEntity to be Parcelable or Serializable; a null
        // schedule is stored as null.
        return new Intent(context, NotificationScheduleActivity.class).putExtra("schedule", schedule);
    }

    @Override
    public ViewModelBindingConfig<QuietHoursFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_notification_schedule, QuietHoursFragment.class, BR.viewModel);
    }
}
