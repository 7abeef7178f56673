/*
 * Lets the user edit notification settings: preview, sound, silent hours and a quiet-hours
 * schedule. onViewAttached copies the profile's settings into settings and a second copy into
 * savedSettings; every property change on settings then calls saveSettings, which sends the four
 * fields only when they differ from savedSettings. A successful save moves the sent snapshot into
 * savedSettings, while a failed one keeps the edits and only refreshes the bound views. The
 * schedule is edited in a separate screen started with request code 24 and comes back through
 * onActivityResult.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.NotificationScheduleActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.binding.DialogBinding;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.entity.myprofile.NotificationScheduleEntity;
import com.selvevan.grizzly.entity.myprofile.NotificationSettingsEntity;
import com.selvevan.grizzly.entity.request.NotificationSettingsSEntity;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.AccountApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationSettingsFragment extends BaseFragment<DialogBinding> {

    /**
     * Starts true and is replaced with the store's premium flag on every resume.
     */
    public final ObservableBoolean isPremium = new ObservableBoolean(true);
    public NotificationSettingsEntity settings = new NotificationSettingsEntity();
    /**
     * Set to true in onViewAttached on Android O and later, the only versions where
     * openSystemNotificationSettings acts.
     */
    public ObservableBoolean showSystemSettings = new ObservableBoolean(false);
    private NotificationSettingsEntity savedSettings;
    /**
     * True only while a failed save re-notifies the views, so the property callback ignores those
     * notices and does not start another save.
     */
    private boolean refreshingViews;

    /**
     * Copies the four fields from settings, the edited copy, into the request body.
     */
    private NotificationSettingsSEntity createSettingsRequest() {
        NotificationSettingsSEntity request = new NotificationSettingsSEntity();
        request.setPreview(settings.isPreview());
        request.setSound(settings.isSound());
        request.setSilentHours(settings.isSilentHours());
        request.setSchedule(settings.getSchedule());
        return request;
    }

    private void onScheduleResult(int requestCode, int resultCode, Intent data) {
        // 24 is the request code of the schedule editor
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            // The result is applied only when a schedule came back and differs from the current
            // one; a cancelled editor or a missing extra leaves settings as they were.
            NotificationScheduleEntity schedule = null;
            if (data != null) {
                schedule = (NotificationScheduleEntity) data.getSerializableExtra("schedule");
            }
            if (schedule != null && !settings.getSchedule().equals(schedule)) {
                settings.setSchedule(schedule);
            }
        }
    }

    /**
     * Relies on NotificationSettingsEntity.equals, so settings1 must not be null.
     */
    private boolean areSettingsEqual(NotificationSettingsEntity settings1, NotificationSettingsEntity settings2) {
        return settings1.equals(settings2);
    }

    private void saveSettings() {
        // Compares against the last saved settings, so a change that returns to the saved
        // values sends no request.
        if(areSettingsEqual(settings, savedSettings)) {
            return;
        }
        // Snapshot taken before the request, so edits made while it runs do not end up in
        // savedSettings.
        final NotificationSettingsEntity sentSettings = settings.cloneInstance();
        showProgress(R.string.global_updating);
        Call<Void> call = AccountApiHolder.getApi().updateNotificationSettings(createSettingsRequest());
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

            @Override
            public void onApiError(Call<Void> call, ApiError error) {
                runOnUiThread(() -> onUpdateError(error));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                runOnUiThread(() -> onUpdateFailure());
            }

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                runOnUiThread(() -> showUpdateSaved());
            }

            private void onUpdateError(ApiError error) {
                // The user's edits stay in settings while the views are told to re-read them;
                // savedSettings is unchanged, so the next change sends the unsaved values again.
                refreshingViews = true;
                settings.notifyChange();
                refreshingViews = false;
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), error);
            }

            private void onUpdateFailure() {
                refreshingViews = true;
                settings.notifyChange();
                refreshingViews = false;
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());
            }

            private void showUpdateSaved() {
                Logger.info("Notification settings updated");
                savedSettings = sentSettings;
                dismissProgress();
            }
        }, "update_notification_settings");

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Posted to the UI thread before the result is read.
        runOnUiThread(() -> onScheduleResult(requestCode, resultCode, data));
    }

    public void openSystemNotificationSettings() {
        // Below Android O nothing happens; a failure to start the system screen is printed and
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                Intent settingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, GrizzlyApplication.getInstance().getPackageName());
                getActivity().startActivity(settingsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openPremium() {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.NOTIFICATION_SETTINGS));
    }

    public void openScheduleEditor() {
        // Passes the current schedule to the editor; 24 must match the code onScheduleResult
        // checks.
        getView().startActivityForResult(NotificationScheduleActivity.newIntent(getActivity(), settings.getSchedule()), 24);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPremium.set(SessionManager.getInstance().getStore().isPremium());
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        // Without a loaded profile the screen closes and no settings are set up.
        if (MyProfileManager.getInstance().getProfile() == null) {
            getActivity().finish();
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            showSystemSettings.set(true);
        }
        // Edits happen on a clone; savedSettings holds the last saved state that saveSettings
        // compares against.
        settings = MyProfileManager.getInstance().getProfile().getNotificationSettings().cloneInstance();
        savedSettings = settings.cloneInstance();
        // Every property change, except the view refresh after a failed save, starts a save
        // attempt. saveSettings returns early when nothing differs from the saved state.
        settings.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (refreshingViews) {
                    return;
                }
                runOnUiThread(() -> refreshSettings());
            }

            private void refreshSettings() {
                saveSettings();
            }
        });
    }
}
