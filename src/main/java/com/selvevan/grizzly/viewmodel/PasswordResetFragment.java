/*
 * Checks an entered email address and sends a password reset request for it. The bound
 * resetRequest holds the email. validateEmail updates emailValid from it, and onSubmit validates
 * again before sending. The "password_reset" tag keeps only one request running at a time. A
 * progress dialog opens before the request and closes in each outcome, and on success a toast is
 * shown and the activity finishes.
 */
package com.selvevan.grizzly.viewmodel;

import android.util.Patterns;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PasswordResetBinding;
import com.selvevan.grizzly.entity.request.PasswordResetSEntity;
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

import retrofit2.Call;
import retrofit2.Response;

public class PasswordResetFragment extends BaseFragment<PasswordResetBinding> {

    /**
     * Updated by validateEmail; onSubmit checks it right after refreshing it.
     */
    private ObservableBoolean emailValid = new ObservableBoolean(false);
    /**
     * The same instance is read by validateEmail and sent as the request body.
     */
    private PasswordResetSEntity resetRequest = new PasswordResetSEntity();

    private void onResetSuccess() {
        dismissProgress();
        Toast.makeText(getActivity(), getResources().getString(R.string.reset_password_confirm), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Hides the keyboard first. When offline, it shows a dialog instead of sending.
     */
    private void sendResetRequest() {
        KeyboardUtils.hideKeyboard(getActivity());
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("password_reset")) {
                showProgress(R.string.global_sending);
                Call<Void> call = AuthApiHolder.getApi().resetPassword(resetRequest);
                requestManager.enqueue(call, new PasswordResetCallback(requestManager), "password_reset");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * An empty email fails before the pattern check; an address without a domain, such as "name@",
     * fails the pattern.
     */
    public void validateEmail() {
        if (!DisplayUtils.isEmpty(resetRequest.getEmail()) && Patterns.EMAIL_ADDRESS.matcher(resetRequest.getEmail()).matches()) {
            emailValid.set(true);
        } else {
            emailValid.set(false);
        }
    }

    public ObservableBoolean getEmailValid() {
        return emailValid;
    }

    public PasswordResetSEntity getResetRequest() {
        return resetRequest;
    }

    /**
     * An invalid email shows a warning toast and sends nothing.
     */
    public void onSubmit() {
        validateEmail();
        if (emailValid.get()) {
            sendResetRequest();
        } else {
            Toast.makeText(getActivity(), R.string.warning_email, Toast.LENGTH_LONG).show();
        }
    }

    private class PasswordResetCallback extends ApiCallback<Void> {

        public PasswordResetCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void handleApiError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void handleGenericError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        @Override
        public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> handleApiError(error));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> handleGenericError());
        }

        /**
         * The reset is tracked in analytics before the UI work is posted to the UI thread.
         */
        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            AnalyticsTracker.trackPasswordReset();
            runOnUiThread(() -> onResetSuccess());
        }
    }
}
