/*
 * Runs a two-step sign-up form: the first step checks the email, the second checks the first name
 * and password, and a valid second step sends the sign-up request. inputValid is recomputed by
 * each validation and gates both steps, while emailStep records which step is shown. On success
 * the returned token, id and admin flag are stored in the session, default search ages and the
 * unit system are derived, premium checking starts and the activity finishes with RESULT_OK.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.util.Patterns;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SignUpBindingBase;
import com.selvevan.grizzly.entity.binding.SignUpBEntity;
import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.request.SignUpSEntity;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.AdvertisingIdHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpViewModel extends BaseFragment<SignUpBindingBase> {
    private ObservableBoolean inputValid = new ObservableBoolean(false);
    private ObservableBoolean emailStep = new ObservableBoolean(false);
    private SignUpBEntity signUp = new SignUpBEntity();
    private AdvertisingIdHolder deviceHelper;

    private void onSignUpSuccess(Response<MembershipEntity> response) {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.getStore().setAccessToken(response.body().getAccessToken());
        sessionManager.getStore().setUserId(response.body().getId());
        sessionManager.getStore().setAdmin(response.body().isAdmin());
        if (signUp != null && signUp.getBirthdayDate() != null) {
            try {
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(signUp.getBirthdayDate());
                int year = DisplayUtils.yearsBetween(cal2, cal1);
                // Age range of 20 years around the user's age, rounded up to tens
                int minYear = (year - 20 + 9) / 10 * 10 - 10;
                int maxYear = (year + 20 + 9) / 10 * 10;
                // Keeps the range within 18 to 99, so the 30-year-old's 0 becomes 18; any
                // exception in this block leaves the stored ages unchanged.
                if (minYear < 18) {
                    minYear = 18;
                }
                if (maxYear > 99) {
                    maxYear = 99;
                }
                sessionManager.getStore().setMinAge(minYear);
                sessionManager.getStore().setMaxAge(maxYear);
            } catch (Exception ex) {
                Logger.error(ex.toString());
            }
        }
        try {
            // getISO3Country throws MissingResourceException for locales without a three-letter
            // country code, and the units are then not set; only the USA country selects imperial
            // units.
            String iso = Locale.getDefault().getISO3Country();
            if (iso.equalsIgnoreCase("USA")) {
                sessionManager.getStore().setMetricUnits(false);
            } else {
                sessionManager.getStore().setMetricUnits(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PremiumChecker.getInstance().start();
        AnalyticsTracker.trackSignUp(response.body().getId(), false);
        dismissProgress();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setBirthday(Date date) {
        signUp.setBirthday(date);
    }

    /**
     * Progress is shown before the advertising id is read, so the catch branch has to dismiss it;
     * the "sign_up" tag check ignores repeat taps while a request is in flight.
     */
    private void submitSignUp() {
        KeyboardUtils.hideKeyboard(getActivity());
        try {
            if (NetworkUtils.isOnline(getActivity())) {
                if (!requestManager.isRunning("sign_up")) {
                    showProgress(R.string.global_sending);
                    SignUpBEntity signUpData = signUp;
                    String advertisingId = deviceHelper.getAdvertisingId();
                    // This local shadows the field, so from here the name refers to the request
                    // entity built from the form data and the advertising id.
                    SignUpSEntity signUp = new SignUpSEntity(signUpData, advertisingId);
                    Call<MembershipEntity> call = AuthApiHolder.getApi().signUp(signUp);
                    requestManager.enqueue(call, new SignUpCallback(requestManager), "sign_up");
                }
            } else {
                DialogLauncher.showNetworkOfflineDialog(getActivity());
            }
        } catch (AdvertisingIdHolder.AdvertisingIdNotLoadedException e) {
            dismissProgress();
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    public void validateEmail() {
        // Needs a non-empty email that matches the platform's email address pattern.
        if (!DisplayUtils.isEmpty(signUp.getEmail()) && Patterns.EMAIL_ADDRESS.matcher(signUp.getEmail()).matches()) {
            inputValid.set(true);
        } else {
            inputValid.set(false);
        }
    }

    public void validatePassword() {
        // Requires a non-empty first name and a password of at least six characters, so "abc12"
        // fails and "abc123" passes.
        if (!DisplayUtils.isEmpty(signUp.getFirstName()) && !DisplayUtils.isEmpty(signUp.getPassword()) && signUp.getPassword().length() >= 6) {
            inputValid.set(true);
        } else {
            inputValid.set(false);
        }
    }

    public ObservableBoolean getInputValid() {
        return inputValid;
    }

    public ObservableBoolean getEmailStep() {
        return emailStep;
    }

    public SignUpBEntity getSignUp() {
        return signUp;
    }

    /**
     * In the password step a failed check reports a short password before any other problem; in
     * the email step a valid email advances the step and re-runs the password check so inputValid
     * reflects the new step.
     */
    public void onNextClicked() {
        if (emailStep.get()) {
            validatePassword();
            if (inputValid.get()) {
                submitSignUp();
            } else if (signUp.getPassword().length() < 6) {
                Toast.makeText(getActivity(), R.string.warning_password, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.warning_form, Toast.LENGTH_LONG).show();
            }
        } else {
            validateEmail();
            if (inputValid.get()) {
                validatePassword();
                emailStep.set(true);
            } else {
                Toast.makeText(getActivity(), R.string.warning_email, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void pickBirthday() {
        KeyboardUtils.hideKeyboard(getActivity());
        // The dialog opens at the current birthday, and the chosen date is written back through
        // setBirthday.
        DialogLauncher.showDateDialog(getActivity(), signUp.getBirthdayDate(), date -> setBirthday(date));
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        deviceHelper = AdvertisingIdHolder.getInstance();
    }

    /**
     * Moves every result to the UI thread; errors dismiss the progress and hand off to
     * ApiErrorHandler, while success runs onSignUpSuccess, which dismisses it there.
     */
    private class SignUpCallback extends ApiCallback<MembershipEntity> {

        public SignUpCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void onApiError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void onFailure() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        private void onSuccess(Response<MembershipEntity> response) {
            onSignUpSuccess(response);
        }

        @Override
        public void onApiError(Call<MembershipEntity> call, ApiError error) {
            runOnUiThread(() -> onApiError(error));
        }

        @Override
        public void onFailure(Call<MembershipEntity> call, Throwable t) {
            runOnUiThread(() -> onFailure());
        }

        @Override
        public void onSuccess(Call<MembershipEntity> call, Response<MembershipEntity> response) {
            runOnUiThread(() -> onSuccess(response));
        }

    }

}
