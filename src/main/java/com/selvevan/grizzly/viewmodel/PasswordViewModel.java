/*
 * Validates a change-password form with old, new and confirmation fields, sends it to the auth
 * API, and separately offers a confirmed password reset for the signed-in profile's email. The
 * validateForm and showFormWarning methods share one per-field rule (non-empty, at least six
 * characters) plus an equality check between the new and confirmation fields. The updatePassword
 * method validates first and enqueues the request only when the form passes, then closes the
 * activity on success. The resetPassword method is reached only through the dialog that
 * confirmReset shows, and it builds its body from the profile held by MyProfileManager rather than
 * from the form. Both requests go through requestManager under their own tags and handle results
 * on the UI thread.
 */
package com.selvevan.grizzly.viewmodel;

import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarBindingBase;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.entity.request.PasswordResetSEntity;
import com.selvevan.grizzly.entity.request.PasswordSEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordViewModel extends BaseFragment<ToolbarBindingBase> {

    /**
     * Entity bound to the three password inputs and sent whole as the change-password request
     * body.
     */
    public final PasswordSEntity passwordForm = new PasswordSEntity();
    public final ObservableBoolean formValid = new ObservableBoolean(false);

    /**
     * Because && short-circuits, equals runs only after all three fields pass isValidPassword; for
     * example new "secret1" and verify "secret2" are both long enough but unequal, so the result
     * is false, and the comparison is exact and case-sensitive.
     */
    private boolean isInputValid() {
        return isValidPassword(passwordForm.getNewPassword())
                && isValidPassword(passwordForm.getOldPassword())
                && isValidPassword(passwordForm.getVerifyPassword())
                && passwordForm.getNewPassword().equals(passwordForm.getVerifyPassword());
    }

    public void updatePassword() {
        // An invalid form shows one targeted toast and sends nothing.
        if (!validateForm()) {
            showFormWarning();
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());
        showProgress(R.string.global_updating);

        Call<Void> request = AuthApiHolder.getApi().changePassword(passwordForm);

        // Tracked under the "password_update" tag; each callback moves to the UI thread before
        // dismissing progress or touching the activity.
        requestManager.enqueue(request, new ApiCallback<Void>(requestManager) {

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                runOnUiThread(() -> onPasswordUpdateSuccess());
            }

            @Override
            public void onApiError(Call<Void> call, ApiError error) {
                runOnUiThread(() -> onApiError(error));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                runOnUiThread(() -> onNetworkError());
            }

            private void onPasswordUpdateSuccess() {
                Logger.error("Password successfully updated");
                Toast.makeText(getActivity(), R.string.password_update_successful, Toast.LENGTH_LONG).show();
                dismissProgress();
                // Unlike the reset flow, a successful change closes the activity after the toast.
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
        }, "password_update");
    }

    public boolean validateForm() {
        // Mirrors isInputValid into the observable flag and returns that flag, keeping the bound
        // views and the caller in agreement.
        if (!isInputValid()) {
            formValid.set(false);
        } else {
            formValid.set(true);
        }

        return formValid.get();
    }

    /********************************************************************************
     * UTILITY
     *******************************************************************************/

    private boolean isValidPassword(String password) {
        // The length is read only after DisplayUtils.isEmpty reports a non-empty value; "12345"
        // fails with 5 characters and "123456" passes.
        return !DisplayUtils.isEmpty(password) && password.length() >= 6;
    }

    private void showFormWarning() {
        // Length problems on any field are reported first, so the mismatch toast appears only when
        // all three fields pass the length rule; the generic warning is reached only if this runs
        // on a valid form.
        if (!isValidPassword(passwordForm.getNewPassword())
                || !isValidPassword(passwordForm.getOldPassword())
                || !isValidPassword(passwordForm.getVerifyPassword())) {
            Toast.makeText(getActivity(), R.string.warning_password, Toast.LENGTH_LONG).show();
        } else if (!passwordForm.getNewPassword().equals(passwordForm.getVerifyPassword())) {
            Toast.makeText(getActivity(), R.string.warning_password_no_match, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), R.string.warning_form, Toast.LENGTH_LONG).show();
        }
    }


    /********************************************************************************
     * RESET PASSWORD
     *******************************************************************************/

    public void confirmReset() {
        // Shows a confirm dialog built from title, message and button string resources; only the
        // confirm action starts the reset.
        DialogLauncher.showConfirmDialogByResIds(getActivity(),
                R.string.global_password_reset,
                R.string.password_reset_confirm,
                R.string.global_reset,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        resetPassword();
                    }

                    // Cancelling does nothing here, so no request is made and no state changes.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void resetPassword() {
        // No form validation applies to the reset, since its only input is the profile email.
        showProgress(R.string.global_updating);

        Call<Void> request = AuthApiHolder.getApi().resetPassword(buildResetEntity());

        // Tracked under the "password_reset" tag; on success only a toast is shown and the
        // activity stays open.
        requestManager.enqueue(request, new ApiCallback<Void>(requestManager) {

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                runOnUiThread(() -> onPasswordResetSuccess());
            }

            @Override
            public void onApiError(Call<Void> call, ApiError error) {
                runOnUiThread(() -> onApiError(error));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                runOnUiThread(() -> onNetworkError());
            }

            private void onPasswordResetSuccess() {
                Logger.error("Password reset was successful.");
                Toast.makeText(getActivity(), R.string.password_reset_successful, Toast.LENGTH_LONG).show();
                dismissProgress();
            }

            private void onApiError(ApiError error) {
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), error);
            }

            private void onNetworkError() {
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());
            }
        }, "password_reset");
    }

    private PasswordResetSEntity buildResetEntity() {
        PasswordResetSEntity resetEntity = new PasswordResetSEntity();
        // The email comes from the profile held by MyProfileManager, not from any field of
        // passwordForm.
        resetEntity.setEmail(MyProfileManager.getInstance().getProfile().getEmail());
        return resetEntity;
    }

}
