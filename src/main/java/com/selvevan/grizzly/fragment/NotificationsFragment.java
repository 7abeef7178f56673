/*
 * Binds the notification settings layout to NotificationSettingsFragment and forwards every
 * activity result to it.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.DialogBinding;
import com.selvevan.grizzly.viewmodel.NotificationSettingsFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Notification settings (preview, sound, quiet hours), opened from the privacy section.
 */
public class NotificationsFragment extends BaseFragment<DialogBinding, NotificationSettingsFragment> {

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public ViewModelBindingConfig<NotificationSettingsFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_notifications, NotificationSettingsFragment.class, BR.viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the account page, results without data are passed on as well, so the view model's
        // onActivityResult sees null data, cancelled results and any request code.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }
}
