/*
 * Drives the sign-in form. validateForm keeps canSubmit in step with the email and password
 * fields, and onSignInClick either sends the request or shows a toast for the first failing field.
 * SignInCallback stores the session, sets a default age filter and the units, and returns
 * has_photo and verified as the activity result before finishing. Results forwarded with request
 * code 98 are routed to the main screen or to onboarding.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.util.Patterns;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.MainActivity;
import com.selvevan.grizzly.activity.OnboardingActivity;
import com.selvevan.grizzly.activity.PasswordResetActivity;
import com.selvevan.grizzly.binding.BaseBindingWithToolbar;
import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.request.SignInSEntity;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SignInFragment extends BaseFragment<BaseBindingWithToolbar> {

    private SignInSEntity signInRequest;
    private ObservableBoolean canSubmit;

    public SignInFragment() {
        // Starts false, and onSignInClick recomputes it before reading it.
        canSubmit = new ObservableBoolean(false);
        signInRequest = new SignInSEntity();
    }

    private void handleActivityResult(int request, int result, Intent data) {
        switch (request) {
            case 98:
                // Only RESULT_OK results for code 98 are acted on, and any other code or result is
                // ignored.
                if (result == Activity.RESULT_OK) {
                    // Without a has_photo extra the user goes straight to the main screen.
                    // Otherwise, any missing flag defaults to true.
                    if (data == null || !data.hasExtra("has_photo")) {
                        openMain();
                    } else {
                        routeAfterSignIn(data.getBooleanExtra("has_photo", true),
                                data.getBooleanExtra("verified", true));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void routeAfterSignIn(boolean hasPhoto, boolean verified) {
        // The main screen opens only when all three conditions hold. For example, a user with a
        // photo and location permission but no approved verification goes to onboarding with
        // verified set to false.
        if (hasPhoto && PermissionUtils.hasLocationPermission() && verified) {
            openMain();
        } else {
            openOnboarding(hasPhoto, verified);
        }
    }

    private void submitSignIn() {
        // The keyboard is hidden even when the device is offline or a request is already sending.
        KeyboardUtils.hideKeyboard(getActivity());
        if (NetworkUtils.isOnline(getActivity())) {
            // A tap while a "sign_in" call is still running is ignored, so at most one request and
            // one dialog exist at a time.
            if (!requestManager.isRunning("sign_in")) {
                showProgress(R.string.global_sending);
                Call<MembershipEntity> call = AuthApiHolder.getApi().signIn(signInRequest);
                requestManager.enqueue(call, new SignInCallback(requestManager), "sign_in");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void openMain() {
        // The current activity is finished after the next one starts, so back navigation does not
        // return to it.
        getActivity().startActivity(MainActivity.createIntent(getActivity()));
        getActivity().finish();
    }

    private void openOnboarding(boolean hasPhoto, boolean hasVerified) {
        getActivity().startActivity(OnboardingActivity.createIntent(getActivity(), hasPhoto, hasVerified));
        getActivity().finish();
    }

    public void validateForm() {
        // The email must be non-empty and match Patterns.EMAIL_ADDRESS, and the password must be
        // non-empty with at least 6 characters.
        if (DisplayUtils.isEmpty(signInRequest.getEmail()) ||
                !Patterns.EMAIL_ADDRESS.matcher(signInRequest.getEmail()).matches()
                || DisplayUtils.isEmpty(signInRequest.getPassword())
                || signInRequest.getPassword().length() < 6) {
            canSubmit.set(false);
        } else {
            canSubmit.set(true);
        }
    }

    public ObservableBoolean getCanSubmit() {
        return canSubmit;
    }

    public SignInSEntity getSignInRequest() {
        return signInRequest;
    }

    /**
     * Routed through runOnUiThread so the result is handled through the fragment.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> handleActivityResult(requestCode, resultCode, data));
    }

    public void onSignInClick() {
        // Validating here makes the click work even if no field edit has run validation yet.
        validateForm();
        if (canSubmit.get()) {
            submitSignIn();
        } else {
            // The email is checked before the password, so when both are invalid only the email
            // warning is shown.
            if (DisplayUtils.isEmpty(signInRequest.getEmail()) ||
                    !Patterns.EMAIL_ADDRESS.matcher(signInRequest.getEmail()).matches()) {
                Toast.makeText(getActivity(), R.string.warning_email, Toast.LENGTH_LONG).show();
            } else if (DisplayUtils.isEmpty(signInRequest.getPassword())
                    || signInRequest.getPassword().length() < 6) {
                Toast.makeText(getActivity(), R.string.warning_password, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.warning_form, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onForgotPasswordClick() {
        getActivity().startActivity(PasswordResetActivity.newIntent(getActivity()));
    }

    private class SignInCallback extends ApiCallback<MembershipEntity> {

        public SignInCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onApiError(Call<MembershipEntity> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<MembershipEntity> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<MembershipEntity> call, Response<MembershipEntity> response) {
            runOnUiThread(() -> handleResponse(response));
        }

        private void showError(ApiError apiError) {
            // Both failure paths only close the dialog and leave the error display to
            // ApiErrorHandler, so the form stays open for another try.
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        private void handleResponse(Response<MembershipEntity> response) {
            SessionManager session = SessionManager.getInstance();
            session.getStore().setAccessToken(response.body().getAccessToken());
            session.getStore().setUserId(response.body().getId());
            session.getStore().setAdmin(response.body().isAdmin());

            // Default age filter: the user's age +-20, rounded to tens and kept within 18..99
            int initialAge = response.body().getAge();
            // Adding 9 before the integer division rounds up to a multiple of ten, and the minimum
            // is then lowered by ten. For age 45 the bounds are 20 and 70. For age 27 the minimum
            // of 0 is raised to 18 and the maximum is 50.
            int min = (initialAge - 20 + 9) / 10 * 10 - 10;
            int max = (initialAge + 20 + 9) / 10 * 10;

            min = min < 18 ? 18 : min;
            max = max > 99 ? 99 : max;

            session.getStore().setMinAge(min);
            session.getStore().setMaxAge(max);

            try {
                // getISO3Country can throw MissingResourceException for a locale without a
                // three-letter code, and the catch leaves the stored unit setting unchanged.
                String isoCode = Locale.getDefault().getISO3Country();
                // Only a USA default locale gets imperial units, and every other locale gets
                // metric.
                if (isoCode.equalsIgnoreCase("USA")) {
                    session.getStore().setMetricUnits(false);
                } else {
                    session.getStore().setMetricUnits(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Premium checking starts only after the token and user id are stored.
            PremiumChecker.getInstance().start();

            AnalyticsTracker.trackSignIn(response.body().getId(), false);
            dismissProgress();

            Intent result = new Intent();
            result.putExtra("has_photo", response.body().hasPhoto);
            // True only when a verification exists and its status is APPROVED, so a missing
            // verification counts as not verified.
            result.putExtra("verified", (response.body().getVerification() == null ||
                    response.body().getVerification().getStatus() != ProfileVerificationEnum.APPROVED)
                    ? false : true);

            // The extras use the same names that handleActivityResult reads.
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }
}
