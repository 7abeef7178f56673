/*
 * Validates an email-change form bound to the screen and sends it to the profile API, closing the
 * activity when the server accepts it. The validateForm method derives the observable formValid
 * flag from an email pattern check and an optional password check. The updateEmail method runs
 * that check first and enqueues the request only when it passes. The passwordRequired flag comes
 * from an intent extra read in onViewModelCreated; while it is false the password is neither
 * checked nor sent. Each request callback moves to the UI thread, dismisses progress and either
 * finishes or passes the error to ApiErrorHandler.
 */
package com.selvevan.grizzly.viewmodel;

import android.util.Patterns;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ContactBinding;
import com.selvevan.grizzly.entity.request.ChangeEmailSEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeEmailViewModel extends BaseFragment<ContactBinding> {

    /**
     * Entity bound to the input fields and sent as the request body; its email is read again in
     * the success callback to build the toast text.
     */
    public final ChangeEmailSEntity emailForm = new ChangeEmailSEntity();
    /**
     * Written only by validateForm, so bound views and callers see the same result of the last
     * check.
     */
    public final ObservableBoolean formValid = new ObservableBoolean(false);

    /**
     * Stays true until onViewModelCreated copies the intent extra into it.
     */
    public final ObservableBoolean passwordRequired = new ObservableBoolean(true);

    /********************************************************************************
     * VALIDATORS
     *******************************************************************************/

    public boolean validateForm() {
        // Either failed rule makes the form invalid; the flag is set first and then read back so
        // the return value always matches what the views show.
        if (isEmailInvalid() || isPasswordInvalid()) {
            formValid.set(false);
        } else {
            formValid.set(true);
        }

        return formValid.get();
    }

    private boolean isEmailInvalid() {
        return DisplayUtils.isEmpty(emailForm.getEmail()) || !Patterns.EMAIL_ADDRESS.matcher(emailForm.getEmail()).matches();
    }

    private boolean isPasswordInvalid() {
        // The length rule applies only while a password is required: "abc" is invalid when
        // passwordRequired is true (3 < 6) but accepted when it is false, and any 6-character
        // value passes.
        return (DisplayUtils.isEmpty(emailForm.getPassword()) || emailForm.getPassword().length() < 6) && passwordRequired.get();
    }

    private void showValidationWarning() {
        // Checks run in the same order as validateForm, so an email problem is reported before a
        // password problem; the generic warning is reached only if this runs while both rules
        // pass.
        if (isEmailInvalid()) {
            Toast.makeText(getActivity(), R.string.warning_email, Toast.LENGTH_LONG).show();
        } else if (isPasswordInvalid()) {
            Toast.makeText(getActivity(), R.string.warning_password, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), R.string.warning_form, Toast.LENGTH_LONG).show();
        }
    }


    /********************************************************************************
     * API CALLS
     *******************************************************************************/

    public void updateEmail() {
        if (!validateForm()) {
            showValidationWarning();
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());

        showProgress(R.string.global_updating);

        // Validation has already skipped the password in this case, and clearing it here keeps
        // whatever the hidden field held out of the request body.
        if (!passwordRequired.get()) {
            emailForm.setPassword(null);
        }

        Call<Void> request = ProfileApiHolder.getApi().changeEmail(emailForm);

        // The request is tracked under the "update_email" tag, and every callback posts to the UI
        // thread before touching toasts, progress or the activity.
        requestManager.enqueue(request, new ApiCallback<Void>(requestManager) {

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                runOnUiThread(() -> onEmailUpdateSuccess());
            }

            @Override
            public void onApiError(Call<Void> call, ApiError error) {
                runOnUiThread(() -> onApiError(error));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                runOnUiThread(() -> onNetworkError());
            }

            private void onEmailUpdateSuccess() {
                Logger.error("Email successfully updated to " + emailForm.getEmail());
                Toast.makeText(getActivity(), getString(R.string.email_changed_to, emailForm.getEmail()), Toast.LENGTH_LONG).show();
                dismissProgress();
                // Progress is dismissed before the activity is finished, which closes this screen
                // on success.
                getActivity().finish();
            }

            private void onApiError(ApiError error) {
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), error);
            }

            private void onNetworkError() {
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());
            }
        }, "update_email");
    }

    /**
     * The extra "extra_show_password_field" defaults to true, so a missing extra keeps the
     * password field required.
     */
    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        boolean handlePasswordField = getActivity().getIntent().getBooleanExtra("extra_show_password_field", true);

        passwordRequired.set(handlePasswordField);
    }
}
