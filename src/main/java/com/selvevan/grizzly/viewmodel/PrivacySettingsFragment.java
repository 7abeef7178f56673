/*
 * Backs a privacy settings screen with a local fingerprint lock switch, four premium-only profile
 * visibility switches, a link to notification settings, and account deletion. The fingerprint flag
 * lives in SessionManager's store and is mirrored in fingerprintEnabled, while
 * fingerprintAvailable shows whether hardware was found once permission is held. The visibility
 * switches read the MyProfile in profile, which onViewAttached fills from MyProfileManager and
 * keeps current through profileListener until onViewDetached. Each switch change sends one request
 * through requestManager and shows progress. Back on the UI thread, it either writes the new value
 * into profile or calls notifyChange so the bound switches return to the stored value. Users
 * without premium are sent to PremiumActivity instead.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.binding.SwitchItemBinding;
import com.selvevan.grizzly.callback.FragmentNavigator;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.request.DeleteAccountSEntity;
import com.selvevan.grizzly.entity.request.EnabledSEntity;
import com.selvevan.grizzly.enums.DeleteReasonsEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.fragment.NotificationsFragment;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.api.AccountApiHolder;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;

import retrofit2.Call;
import retrofit2.Response;

public class PrivacySettingsFragment extends BaseFragment<SwitchItemBinding> {

    /**
     * Assigned in onViewModelCreated; toggleFingerprintLock writes through it, so that method
     * depends on creation having run first.
     */
    private SessionManager preferences;

    /**
     * Bound to the fingerprint switch. It is loaded from the store on creation and written back on
     * every toggle.
     */
    public final ObservableBoolean fingerprintEnabled = new ObservableBoolean();

    /**
     * Stays false until checkFingerprintHardware finds the permission granted and hardware
     * detected. It is recomputed after a permission result.
     */
    public final ObservableBoolean fingerprintAvailable = new ObservableBoolean();

    /**
     * The success handlers change the object it holds in place instead of setting a new one, so
     * set is called only on attach and on listener loads.
     */
    private final ObservableField<MyProfile> profile = new ObservableField<>();

    /**
     * Must be set through setNavigator before showNotificationSettings is called.
     */
    private FragmentNavigator navigator;

    /**
     * Replaces profile with each newly loaded profile. Errors are only logged, which leaves the
     * last profile in place.
     */
    private final MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile myProfile) {
            profile.set(myProfile);
        }

        @Override
        public void onError() {
            Logger.error("Error occurred while fetching for user profile data");
        }
    };

    /**
     * Works only when online. It shows progress and sends the reason with an optional note, which
     * is null for every reason except OTHER. Success tracks the deletion, logs it and logs the
     * user out; failures dismiss progress and pass the error to ApiErrorHandler. When offline it
     * shows a dialog and sends nothing.
     */
    private void deleteAccount(final DeleteReasonsEnum reason, final String note) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_sending);
            Call<Void> deleteAccountApiCall = AccountApiHolder.getApi().deleteAccount(new DeleteAccountSEntity(reason, note));
            requestManager.enqueue(deleteAccountApiCall, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    // Each outcome is routed through runOnUiThread because its handler dismisses
                    // progress and uses the activity.
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> handleFailure());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    runOnUiThread(() -> handleApiError(apiError));
                }

                private void handleSuccess() {
                    AnalyticsTracker.trackAccountDeleted();
                    Logger.info("User account deleted successfully");
                    dismissProgress();
                    // Logout runs last, after progress is dismissed, and it receives the activity.
                    SessionManager.getInstance().logout(getActivity());
                }

                private void handleFailure() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }

                private void handleApiError(ApiError apiError) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), apiError);
                }
            },"delete_account");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Initializes preferences and loads the stored fingerprint flag before probing hardware. The
     * toggles rely on preferences being set here.
     */
    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        preferences = SessionManager.getInstance();
        fingerprintEnabled.set(preferences.getStore().isFingerprintEnabled());

        checkFingerprintHardware();
    }

    /**
     * The dialog passes the chosen reason to requestDeleteAccount.
     */
    public void showDeleteReasons() {
        DialogLauncher.showDeleteReasonsDialog(getActivity(), this::requestDeleteAccount);
    }

    public void showNotificationSettings() {
        navigator.showFragment(NotificationsFragment.newInstance(), NotificationsFragment.class.getSimpleName(),
                R.string.global_notifications);
    }

    /**
     * Resets availability first, so a device below Android M or one without permission reports
     * false. Without permission it requests it, and onPermissionsResult later leads back here.
     * With permission, a non-null FingerprintManager that detects hardware sets availability to
     * true.
     */
    private void checkFingerprintHardware() {
        fingerprintAvailable.set(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasFingerprintPermission()) {
                PermissionUtils.requestFingerprintPermission((Fragment) getView());
            } else {
                FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    fingerprintAvailable.set(true);
                }
            }
        }
    }

    /**
     * Checks, in order, for a secure lock screen, then the permission, then enrolled fingerprints.
     * It shows a toast for the first one missing and returns false. For example, a device with a
     * PIN and the permission but no enrolled finger gets the not-set toast. Below M it returns
     * false with no toast.
     */
    private boolean canUseFingerprint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager =
                    (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager)
                    getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(getActivity(),
                        R.string.fingerprint_lock_screen,
                        Toast.LENGTH_LONG).show();
                return false;
            }

            if (!PermissionUtils.hasFingerprintPermission()) {
                Toast.makeText(getActivity(),
                        R.string.fingerprint_permission,
                        Toast.LENGTH_LONG).show();
                return false;
            }

            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(getActivity(), R.string.fingerprint_not_set, Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * A cancelled input dialog deletes nothing.
     */
    private void onDeleteReasonConfirmed(DeleteReasonsEnum reason, String note, boolean cancelled) {
        if (!cancelled) {
            deleteAccount(reason, note);
        }
    }

    /**
     * Only OTHER asks for a free-text note first, and the dialog's numeric arguments are passed as
     * they stand. Any other reason deletes right away with a null note.
     */
    private void requestDeleteAccount(DeleteReasonsEnum reason) {
        if (reason == DeleteReasonsEnum.OTHER) {
            DialogLauncher.showInputDialog(getActivity(),
                    getString(R.string.delete_reason_5),
                    null,
                    getString(R.string.privacy_delete_account),
                    16384,
                    5,
                    256,
                    3,
                    (note, cancelled) -> onDeleteReasonConfirmed(reason, note, cancelled));
        } else {
            deleteAccount(reason, null);
        }
    }

    public ObservableField<MyProfile> getProfile() {
        return profile;
    }

    /**
     * The permissions and grant results are ignored; only the request code is forwarded, on the UI
     * thread.
     */
    public void onPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        runOnUiThread(() -> onFingerprintSettingsResult(requestCode));
    }

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Turning the lock on requires canUseFingerprint. If that refuses, the value is already false,
     * so set alone would not notify, and notifyChange is needed to make the bound switch flip back
     * off. Turning it off needs no checks. The final value is saved to the store on every path.
     */
    public void toggleFingerprintLock() {
        if (!fingerprintEnabled.get()) {
            if (canUseFingerprint()) {
                fingerprintEnabled.set(!fingerprintEnabled.get());
            } else {
                fingerprintEnabled.set(false);
                fingerprintEnabled.notifyChange();
            }
        } else {
            fingerprintEnabled.set(!fingerprintEnabled.get());
        }
        preferences.getStore().setFingerprintEnabled(fingerprintEnabled.get());
    }

    public void toggleHideAge() {
        // Premium status is read from the store on each tap, so a purchase takes effect without
        // recreating the screen.
        boolean isPremium = SessionManager.getInstance().getStore().isPremium();
        // Premium users send the inverse of the current profile value. Others get notifyChange,
        // which pushes the unchanged value back to the switch, and then the premium screen opens
        // with the EDIT_PROFILE_HIDE source.
        if (isPremium) {
            // profile.get() is dereferenced unguarded; it is set from MyProfileManager in
            // onViewAttached and may still be null if no profile has loaded.
            updateHideAge(!profile.get().isHideMyAge());
        } else {
            profile.notifyChange();
            getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.EDIT_PROFILE_HIDE));
        }
    }

    /**
     * Same flow as toggleHideAge for the distance flag, and it opens the premium screen with the
     * same EDIT_PROFILE_HIDE source.
     */
    public void toggleHideDistance() {
        boolean isPremium = SessionManager.getInstance().getStore().isPremium();
        if (isPremium) {
            updateHideDistance(!profile.get().isHideMyDistance());
        } else {
            profile.notifyChange();
            getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.EDIT_PROFILE_HIDE));
        }
    }

    /**
     * Same flow as toggleHideAge for the seen flag, with the EDIT_PROFILE_SEEN source.
     */
    public void toggleHideSeen() {
        boolean isPremium = SessionManager.getInstance().getStore().isPremium();
        if (isPremium) {
            updateHideSeen(!profile.get().isHideSeen());
        } else {
            profile.notifyChange();
            getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.EDIT_PROFILE_SEEN));
        }
    }

    /**
     * Same flow as toggleHideAge for invisible mode, with the EDIT_PROFILE_INVISIBLE source.
     */
    public void toggleInvisibleMode() {
        boolean isPremium = SessionManager.getInstance().getStore().isPremium();
        if (isPremium) {
            updateInvisibleMode(!profile.get().isInvisibleMode());
        } else {
            profile.notifyChange();
            getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.EDIT_PROFILE_INVISIBLE));
        }
    }

    /**
     * Rechecks the hardware only for request code 79, and only if the permission is now granted.
     * The check is posted to a new Handler, so it runs after the current message has finished.
     */
    private void onFingerprintSettingsResult(int requestCode) {
        if (requestCode == 79 && PermissionUtils.hasFingerprintPermission()) {
            new Handler().post(this::checkFingerprintHardware);
        }
    }

    /**
     * The switch is optimistic. Success writes the new value to the local profile, and only failure
     * paths call notifyChange to revert the switch to the stored value. With no network the offline
     * dialog is shown without reverting the switch.
     */
    private void updateHideAge(boolean hide) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            // The request carries the target value, not a toggle, and the callback's handleSuccess
            // receives that same value.
            Call<Void> hideAgeApiCall = ProfileApiHolder.getApi().updateAgeHidden(new EnabledSEntity(hide));
            requestManager.enqueue(hideAgeApiCall, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(hide));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> handleFailure());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    runOnUiThread(() -> handleApiError(apiError));
                }

                // Success stores the new value in profile. Later refreshes from MyProfileManager carry
                // the server value.
                private void handleSuccess(boolean hideAge) {
                    Logger.debug("Hide my age successfully updated to: " + hideAge);
                    profile.get().setHideMyAge(hideAge);
                    dismissProgress();
                }

                private void handleFailure() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }

                private void handleApiError(ApiError apiError) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), apiError);
                    profile.notifyChange();
                }
            },"update_hide_age");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Same optimistic flow as updateHideAge for the distance flag. Success sets hideMyDistance on
     * the held profile, and both failure paths call notifyChange.
     */
    private void updateHideDistance(boolean hide) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> hideDistanceApiCall = ProfileApiHolder.getApi().updateDistanceHidden(new EnabledSEntity(hide));
            requestManager.enqueue(hideDistanceApiCall, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(hide));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> handleFailure());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    runOnUiThread(() -> handleApiError(apiError));
                }

                private void handleSuccess(boolean hideDistance) {
                    Logger.debug("Hide my distance successfully updated to: " + hideDistance);
                    profile.get().setHideMyDistance(hideDistance);
                    dismissProgress();
                }

                private void handleFailure() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }

                private void handleApiError(ApiError apiError) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), apiError);
                    profile.notifyChange();
                }
            },"update_hide_distance");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Same flow as updateHideAge for the seen flag. Its handleSuccess reads the captured hide
     * argument directly and logs nothing.
     */
    private void updateHideSeen(boolean hide) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> hideSeenApiCall = ProfileApiHolder.getApi().updateChatSeenHidden(new EnabledSEntity(hide));
            requestManager.enqueue(hideSeenApiCall, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> handleFailure());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    runOnUiThread(() -> handleApiError(apiError));
                }

                private void handleSuccess() {
                    profile.get().setHideSeen(hide);
                    dismissProgress();
                }

                private void handleFailure() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }

                private void handleApiError(ApiError apiError) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), apiError);
                    profile.notifyChange();
                }
            },"update_hide_seen");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Same flow as updateHideAge for invisible mode. The inner handleSuccess parameter shadows the
     * outer invisible argument but carries the same value.
     */
    private void updateInvisibleMode(boolean invisible) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> invisibleApiCall = ProfileApiHolder.getApi().updateInvisibleMode(new EnabledSEntity(invisible));
            requestManager.enqueue(invisibleApiCall, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(invisible));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> handleFailure());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    runOnUiThread(() -> handleApiError(apiError));
                }

                private void handleSuccess(boolean invisible) {
                    Logger.debug("Invisible mode successfully updated to: " + invisible);
                    profile.get().setInvisibleMode(invisible);
                    dismissProgress();
                }

                private void handleFailure() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }

                private void handleApiError(ApiError apiError) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), apiError);
                    profile.notifyChange();
                }
            },"update_invisible_mode");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }


    /**
     * Takes the manager's current profile at once, so the bound switches show values before any
     * listener callback, then subscribes for later loads. This runs on every attach and is matched
     * by the removal in onViewDetached.
     */
    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        profile.set(MyProfileManager.getInstance().getProfile());
        MyProfileManager.getInstance().addListener(profileListener);
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);
        // Removed here to match the addListener in onViewAttached, so no callback reaches a stopped
        // screen.
        MyProfileManager.getInstance().removeListener(profileListener);
    }
}
