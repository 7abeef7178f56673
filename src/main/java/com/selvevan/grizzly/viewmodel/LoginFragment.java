/*
 * Runs the welcome screen: Facebook sign-in, links to email log-in and sign-up, phone verification
 * and the legal pages. FacebookSignUpProvider reports a Facebook user and a permission set to
 * onUserReady. If email or birthday appear in that set, the user is asked to log in again;
 * otherwise the token and advertising id go to the auth API. MembershipCallback passes the answer
 * to handleMembership, which stores the session, a default age range and the unit system, starts
 * premium checking and routes to the main or onboarding screen. Log-in and sign-up activity
 * results come back through onActivityResult, and remote config toggles the phone and email
 * sign-up buttons.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.LogInActivity;
import com.selvevan.grizzly.activity.MainActivity;
import com.selvevan.grizzly.activity.OnboardingActivity;
import com.selvevan.grizzly.activity.PhoneNumberVerificationActivity;
import com.selvevan.grizzly.activity.SignUpActivity;
import com.selvevan.grizzly.binding.WelcomeBinding;
import com.selvevan.grizzly.signup.FacebookSignUpProvider;
import com.selvevan.grizzly.signup.SignUpProvider;
import com.selvevan.grizzly.entity.SignUpProviderUser;
import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.utility.AdvertisingIdHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment<WelcomeBinding> implements SignUpProvider.Listener, RemoteConfigManager.RemoteConfigListener {

    /**
     * Source of the two sign-up flags. This fragment is its listener only while attached.
     */
    private final RemoteConfigManager settingsState = RemoteConfigManager.getInstance();

    /**
     * Bound visibility of the phone and email sign-up entries, refreshed by updateFlags.
     */
    public final ObservableBoolean phoneVerificationVisible = new ObservableBoolean(false);

    public final ObservableBoolean signUpVisible = new ObservableBoolean(false);

    /**
     * Set in onViewAttached; connectWithToken reads the advertising id from it.
     */
    private AdvertisingIdHolder deviceInfo;

    private FacebookSignUpProvider signInHelper;

    /**
     * Goes to the main screen only when all three hold: a photo, location permission and an
     * approved verification. If any is missing, onboarding gets the two flags.
     */
    private void navigateAfterLogin(boolean hasPhoto, boolean verified) {
        if (hasPhoto && PermissionUtils.hasLocationPermission() && verified) {
            goToMain();
        } else {
            goToOnboarding(hasPhoto, verified);
        }
    }

    /**
     * The provider's callback is moved to the UI thread before the permission check and the
     * network call.
     */
    @Override
    public void onUserReady(final SignUpProviderUser user, final Set<String> permissions) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleSignUpProvider(permissions, user);
            }
        });
    }

    //region UI CALLBACKS

    public void loginWithDefaultPermissions() {
        // Starts Facebook login with the provider's own permission list. The result comes back
        // through onActivityResult.
        signInHelper.logInWithActivity(getActivity(), signInHelper.getReadPermissions());
    }

    public void openPrivacyPolicy() {
        // The tap is tracked before the page opens. If no app can handle the intent, the exception
        // is only printed.
        AnalyticsTracker.trackPrivacyPolicy();

        try {
            final String url = "http://www.datingapp.example/privacy";
            Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(policyIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void openTerms() {
        AnalyticsTracker.trackTermsOfService();

        try {
            final String url = "http://www.datingapp.example/terms";
            Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(policyIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void openLogIn() {
        // handleActivityResult matches 9809 and routes after a successful log-in.
        getActivity().startActivityForResult(LogInActivity.createIntent(getActivity()), 9809);
    }

    public void openSignUp() {
        // handleActivityResult matches 9875; a success there leads to onboarding without a photo
        // or verification.
        getActivity().startActivityForResult(SignUpActivity.createIntent(getActivity()), 9875);
    }

    public void openPhoneVerification() {
        getActivity().startActivity(PhoneNumberVerificationActivity.createIntent(getActivity()));
    }

    @Override
    public void onError(final Exception e) {
        // Facebook errors are logged and shown as the global error dialog, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFacebookError(e);
            }
        });
    }

    //endregion

    //region LIFECYCLE

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);

        deviceInfo = AdvertisingIdHolder.getInstance();
        // Recreated on each attach, so later activity results go to the provider built for the
        // current view.
        signInHelper = new FacebookSignUpProvider(this);

        // Flags are read before registering, so the buttons reflect config that was already
        // loaded; later loads arrive through onRemoteConfigLoaded.
        updateFlags();
        settingsState.setListener(this);
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);

        // Unregistering stops config loads from updating the flags after detach.
        settingsState.setListener(null);
    }

    @Override
    public void onRemoteConfigLoaded() {
        updateFlags();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    //endregion

    //region CALLBACKS

    private class MembershipCallback extends ApiCallback<MembershipEntity> {
        public MembershipCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<MembershipEntity> call, final ApiError apiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showApiError(apiError);
                }
            });
        }

        @Override
        public void onFailure(Call<MembershipEntity> call, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNetworkError();
                }
            });
        }

        @Override
        public void onSuccess(Call<MembershipEntity> call, final Response<MembershipEntity> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleResponse(response);
                }
            });
        }

        /**
         * Both error paths dismiss the progress dialog first, then hand off to ApiErrorHandler.
         */
        private void showApiError(ApiError apiError) {
            dismissProgress();

            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();

            ApiErrorHandler.handleFailure(getActivity());
        }

        private void handleResponse(Response<MembershipEntity> response) {
            handleMembership(response);
        }

    }

    //endregion

    //region PRIVATE

    private void handleMembership(Response<MembershipEntity> response) {
        SessionManager sessionManager = SessionManager.getInstance();
        // Session token, user id and admin flag come straight from the membership body.
        sessionManager.getStore().setAccessToken(response.body().getAccessToken());
        sessionManager.getStore().setUserId(response.body().getId());
        sessionManager.getStore().setAdmin(response.body().isAdmin());

        //set age preferences
        int age = response.body().getAge();
        // Default search range is age ±20, widened to tens. The low end rounds up to a multiple of
        // ten and then drops ten; the high end rounds up. Age 45 gives 25 → 20 and 65 → 70. Age 30
        // gives 10 → 0, clamped to 18, and 50 → 50. Age 85 gives a high end of 110, clamped to 99.
        int minAge = age - 20;
        int maxAge = age + 20;
        minAge = (minAge + 9) / 10 * 10 - 10;
        maxAge = (maxAge + 9) / 10 * 10;


        if (minAge < 18) {
            minAge = 18;
        }
        if (maxAge > 99) {
            maxAge = 99;
        }

        sessionManager.getStore().setMinAge(minAge);
        sessionManager.getStore().setMaxAge(maxAge);

        try {
            // check country code
            String countryCode = Locale.getDefault().getISO3Country();
            if (countryCode.equalsIgnoreCase("USA")) {
                sessionManager.getStore().setMetricUnits(false);
            } else {
                sessionManager.getStore().setMetricUnits(true);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        //analytics
        if (response.body().isNewUser()) {
            AnalyticsTracker.trackSignUp(response.body().getId(), true);
        } else {
            AnalyticsTracker.trackSignIn(response.body().getId(), true);
        }

        PremiumChecker.getInstance().start();

        dismissProgress();

        // Counts as verified only when a verification exists and its status is APPROVED.
        navigateAfterLogin(response.body().hasPhoto, response.body().getVerification() != null && response.body().getVerification().getStatus() == ProfileVerificationEnum.APPROVED);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the provider first, so its Facebook login results reach it. The
        // codes below belong to openLogIn and openSignUp.
        signInHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9809) {
            if (resultCode == Activity.RESULT_OK) {
                // Without the has_photo extra the log-in goes straight to main. When the extra is
                // present, a missing verified extra counts as true.
                if (data != null && data.hasExtra("has_photo")) {
                    navigateAfterLogin(data.getBooleanExtra("has_photo", true), data.getBooleanExtra("verified", true));
                } else {
                    goToMain();
                }
            }
        } else if (requestCode == 9875) {
            if (resultCode == Activity.RESULT_OK) {
                goToOnboarding(false, false);
            }
        }
    }

    private void showFacebookError(Exception ex) {
        Logger.error("FB connect error: " + ex.toString());
        DialogLauncher.showGlobalErrorDialog(getActivity());
    }

    private void handleSignUpProvider(Set<String> permissions, SignUpProviderUser user) {
        final List<String> permissionsToAsk = filterPermissions(permissions);

        if (permissionsToAsk.isEmpty()) {
            // we have all permissions, proceed with connect
            connectWithToken(user.getAccessToken());
        } else {
            //ask for permissions
            askPermissions(permissionsToAsk);
        }
    }

    /**
     * Collects only user_birthday and email from the set, ignoring case. A null or empty set
     * yields an empty list, which lets handleSignUpProvider connect.
     */
    private List<String> filterPermissions(Set<String> permissions) {
        List<String> permissionsToAsk = new ArrayList<>();

        if (permissions != null) {
            for (String declinedPermission : permissions) {
                if (declinedPermission.equalsIgnoreCase("user_birthday")) {
                    permissionsToAsk.add("user_birthday");
                }
                if (declinedPermission.equalsIgnoreCase("email")) {
                    permissionsToAsk.add("email");
                }
            }
        }

        return permissionsToAsk;
    }

    private void loginWithPermissions(List permissionsToAsk) {
        signInHelper.logInWithActivity(getActivity(), permissionsToAsk);
    }

    private void updateFlags() {
        phoneVerificationVisible.set(settingsState.isSmsSignUpEnabled());
        signUpVisible.set(settingsState.isEmailSignUpEnabled());
    }

    private void connectWithToken(String accessToken) {
        try {
            if (NetworkUtils.isOnline(getActivity())) {
                // The "facebook_connect" tag prevents a duplicate sign-in request; a second tap
                // while one runs does nothing.
                if (!requestManager.isRunning("facebook_connect")) {
                    showProgress(R.string.global_loading);

                    // getAdvertisingId can throw after progress is already shown, so the catch
                    // below dismisses it before the error dialog.
                    String advertisingId = deviceInfo.getAdvertisingId();

                    FacebookConnectSEntity requestBody = new FacebookConnectSEntity(accessToken, advertisingId);
                    Call<MembershipEntity> request = AuthApiHolder.getApi().signInWithFacebook(requestBody);
                    requestManager.enqueue(request, new MembershipCallback(requestManager), "facebook_connect");
                }
            } else {
                DialogLauncher.showNetworkOfflineDialog(getActivity());
            }
        } catch (AdvertisingIdHolder.AdvertisingIdNotLoadedException idNotLoadedException) {
            dismissProgress();
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void askPermissions(final List permissionsToAsk) {
        // The new login with the missing permissions starts only when the dialog runs this action.
        DialogLauncher.showPermissionsDialog(getActivity(), new Runnable() {
            @Override
            public void run() {
                loginWithPermissions(permissionsToAsk);
            }
        });
    }

    private void goToMain() {
        // Finishing removes the welcome screen, so back does not return to it.
        getActivity().startActivity(MainActivity.createIntent(getActivity()));
        getActivity().finish();
    }

    private void goToOnboarding(boolean hasPhoto, boolean verified) {
        // Onboarding receives both flags, and this screen is finished as on the way to main.
        getActivity().startActivity(OnboardingActivity.createIntent(getActivity(), hasPhoto, verified));
        getActivity().finish();
    }

    //endregion
}
