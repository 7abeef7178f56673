/*
 * Runs a photo verification. The server supplies a list of sample images and an upload URL, and
 * the user has two minutes per sample to take a matching camera photo, which is uploaded and then
 * submitted with the shown sample's id. A one-second countdown runnable drives timerText and moves
 * to the next sample when time runs out. lastPhotoTime records when the current sample appeared,
 * so startTimer and onPhotoPicked measure the window by wall clock, even across pauses. Submitting
 * halts the countdown, and each upload or submit failure restarts it. startTimer, showNextImage,
 * uploadPhoto and submitVerification read verification, so FetchVerificationCallback must have
 * stored it first.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulContentBinding;
import com.selvevan.grizzly.entity.myprofile.ProfileVerificationEntity;
import com.selvevan.grizzly.entity.request.ProfileVerificationSEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileVerificationApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.view.StatefulLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileVerificationViewModel extends BaseFragment<StatefulContentBinding> {

    public final ObservableField<String> timerText = new ObservableField<>();

    public final ObservableField<String> imageUrl = new ObservableField<>();

    public final ObservableField<Uri> photoUri = new ObservableField<>();

    public final ObservableBoolean photoTaken = new ObservableBoolean(false);

    /**
     * Kept private behind getLoadingState; starts in PROGRESS until the verification data arrives.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> loadingState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);

    private PhotoPicker photoPicker;

    /**
     * The captured photo awaiting upload; null means onSubmitClicked opens the camera instead of
     * uploading.
     */
    private Bitmap pendingBitmap;

    private ProfileVerificationEntity verification;

    /**
     * Index of the sample now shown; showNextImage steps it and wraps to 0 past the end of the
     * list.
     */
    private int imageIndex = 0;

    private long lastPhotoTime;

    private int secondsLeft = 120;

    /**
     * Set while an upload or submit is in flight so that onResume doesn't restart the countdown;
     * startTimer clears it.
     */
    private boolean timerHalted = false;

    /**
     * Bound to the looper of the thread that constructs the view model, and the countdown ticks
     * run there.
     */
    private Handler timerHandler = new Handler();

    /**
     * Each run removes one second and reposts itself one second later. Once the count drops below
     * zero, it switches samples instead, and showNextImage both resets the count to 120 and
     * reposts the task. The text is then formatted as minutes and zero-padded seconds; for
     * example, 65 gives 65000 ms, 1 minute and 5 seconds, shown as 1 : 05.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft < 0) {
                showNextImage();
            } else {
                timerHandler.postDelayed(timerTask, 1000L);
            }
            long millis = secondsLeft * 1000;
            long seconds = (millis / 1000) % 60;
            long minutes = millis / 60000;
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(Long.toString(minutes));
            textBuilder.append(" : ");
            if (Long.toString(seconds).length() == 1) {
                textBuilder.append("0");
            }
            textBuilder.append(Long.toString(seconds));
            timerText.set(textBuilder.toString());
        }
    };

    /**
     * Resumes the countdown from the time left in the current sample's window rather than from
     * 120. For example, a sample shown 45.5 seconds ago leaves 74500 ms, which becomes 74. If the
     * window has passed, or lastPhotoTime lies in the future, a new sample is shown instead.
     */
    private void startTimer() {
        timerHalted = false;
        // the current image stays valid for two minutes after it was shown
        long now = new Date().getTime();
        if (now >= lastPhotoTime && lastPhotoTime + 120 * 1000 >= now) {
            secondsLeft = (int) (lastPhotoTime + 120 * 1000 - now) / 1000;
            timerHandler.postDelayed(timerTask, 0L);
        } else {
            showNextImage();
        }
    }

    /**
     * A photo counts only if it is taken while the current sample's window is still open.
     * Otherwise it is rejected with a dialog, and any earlier pending photo is kept.
     */
    private void onPhotoPicked(Bitmap bitmap, PhotoSourceEnum photoSource) {
        if (bitmap != null) {
            long now = new Date().getTime();
            if (now >= lastPhotoTime && lastPhotoTime + 120 * 1000 >= now) {
                pendingBitmap = bitmap;
                photoTaken.set(true);
                photoUri.set(photoPicker.getPhotoUri());
            } else {
                DialogLauncher.showErrorDialogByResIds(getActivity(), R.string.profile_verification_limit_off, R.string.profile_verification_limit_off_description);
            }
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        photoPicker.handleActivityResult(requestCode, resultCode, intent, this::onPhotoPicked);
    }

    private void loadVerification() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("get_profile_verification")) {
                loadingState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
                Call<ProfileVerificationEntity> call = ProfileVerificationApiHolder.getApi().get();
                requestManager.enqueue(call, new FetchVerificationCallback(requestManager), "get_profile_verification");
            }
        } else {
            loadingState.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getLoadingState() {
        return loadingState;
    }

    /**
     * Resets the count and moves to the next sample with wrap-around; with three samples, index 2
     * becomes 3 and wraps to 0. It stamps lastPhotoTime and restarts the countdown after dropping
     * any queued tick. Any pending photo is discarded because it was taken for the previous
     * sample.
     */
    private void showNextImage() {
        Logger.debug("Next picture");
        secondsLeft = 120;
        imageIndex++;
        if (verification.getImageList().size() <= imageIndex) {
            imageIndex = 0;
        }
        lastPhotoTime = new Date().getTime();
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postDelayed(timerTask, 0L);
        imageUrl.set(verification.getImageList().get(imageIndex).getImageUrl());
        pendingBitmap = null;
        photoTaken.set(false);
    }

    private void submitVerification() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("profile_verification_process")) {
                // The upload URL is sent without its query string: everything from the first
                // question mark on is dropped.
                String sasUrl = verification.getSasUrl().split("\\?")[0];
                ProfileVerificationSEntity s = new ProfileVerificationSEntity(sasUrl, verification.getImageList().get(imageIndex).getId());
                Call<Void> call = ProfileVerificationApiHolder.getApi().submitVerificationPhoto(s);
                requestManager.enqueue(call, new VerificationSubmitCallback(requestManager), "profile_verification_process");
            }
        } else {
            startTimer();
            dismissProgress();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * The bitmap is compressed to JPEG at quality 90 and sent to the full URL, query string
     * included. The progress dialog shown here stays up until the submit finishes or a failure
     * dismisses it.
     */
    private void uploadPhoto(Bitmap bitmap) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("profile_verification_photo_upload")) {
                showProgress(R.string.global_sending);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
                Call<Void> call = ProfileVerificationApiHolder.getApi().uploadVerificationPhoto(verification.getSasUrl(), body);
                requestManager.enqueue(call, new PhotoUploadCallback(requestManager), "profile_verification_photo_upload");
            }
        } else {
            startTimer();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        runOnUiThread(() -> {
            handleActivityResult(requestCode, resultCode, intent);
        });
    }

    /**
     * The request code and grant results are ignored; the only test is whether camera permission
     * is now held.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs the submit path again once permission has been granted.
        if (PermissionUtils.hasCameraPermission()) {
            runOnUiThread(this::onSubmitClicked);
        }
    }

    /**
     * Without data, this loads it. With data, it re-sets the current sample URL or the pending
     * photo's URI so the bound views show them again.
     */
    public void refresh() {
        if (verification == null) {
            loadVerification();
        } else {
            if (pendingBitmap == null) {
                imageUrl.set(verification.getImageList().get(imageIndex).getImageUrl());
            } else {
                photoUri.set(photoPicker.getPhotoUri());
            }
        }
    }

    public void openPhotoPicker() {
        if (!PermissionUtils.hasCameraPermission()) {
            PermissionUtils.requestCameraPermission(getActivity());
        } else {
            photoPicker.takePhoto(getView());
        }
    }

    /**
     * With no pending photo, this opens the camera, asking for permission first. With one, the
     * countdown is stopped and marked halted before the upload starts, so a resume during the
     * upload doesn't restart it.
     */
    public void onSubmitClicked() {
        if (pendingBitmap == null) {
            if (!PermissionUtils.hasCameraPermission()) {
                PermissionUtils.requestCameraPermission(getActivity());
            } else {
                photoPicker.takePhoto(getView());
            }
        } else {
            timerHandler.removeCallbacks(timerTask);
            timerHalted = true;
            uploadPhoto(pendingBitmap);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops the ticks. The window keeps running by wall clock, so startTimer in onResume
        // shows the reduced time or a new sample.
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown restarts only when data is loaded and no upload or submit is in flight.
        if (verification != null) {
            if (!timerHalted) {
                startTimer();
            }
        }
        refresh();
    }


    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        photoPicker = new PhotoPicker();
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        timerHandler.removeCallbacks(timerTask);
        timerTask = null;
    }

    private class FetchVerificationCallback extends ApiCallback<ProfileVerificationEntity> {

        public FetchVerificationCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<ProfileVerificationEntity> call, ApiError error) {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        @Override
        public void onFailure(Call<ProfileVerificationEntity> call, Throwable throwable) {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        @Override
        public void onSuccess(Call<ProfileVerificationEntity> call, Response<ProfileVerificationEntity> response) {
            runOnUiThread(() -> applyVerification(response));
        }

        /**
         * imageIndex is set to -1 so that the increment in showNextImage lands on the first
         * sample. A null body leaves the screen in ERROR.
         */
        private void applyVerification(Response<ProfileVerificationEntity> response) {
            imageIndex = 0;
            verification = response.body();
            if (verification != null) {
                imageIndex = -1;
                showNextImage();
                loadingState.set(StatefulLayout.StatefulLayoutState.CONTENT);
            } else {
                loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
            }
        }
    }

    private class PhotoUploadCallback extends ApiCallback<Void> {

        public PhotoUploadCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> handleApiError(error));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable throwable) {
            runOnUiThread(this::handleNetworkError);
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            // A finished upload leads straight into submitVerification, and the progress dialog
            // stays shown through both calls.
            runOnUiThread(this::submitAfterUpload);
        }

        /**
         * Upload failures restart the countdown from the remaining window, then close the progress
         * dialog and show the error.
         */
        private void handleApiError(ApiError error) {
            startTimer();
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void handleNetworkError() {
            startTimer();
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        private void submitAfterUpload() {
            submitVerification();
        }

    }

    private class VerificationSubmitCallback extends ApiCallback<Void> {

        public VerificationSubmitCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> handleApiError(error));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable throwable) {
            runOnUiThread(this::handleNetworkError);
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(this::onSubmitSuccess);
        }

        /**
         * Submit failures follow the same order as upload failures: countdown restarted, progress
         * closed, then the error shown.
         */
        private void handleApiError(ApiError error) {
            startTimer();
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void handleNetworkError() {
            startTimer();
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        /**
         * On success the caller receives RESULT_OK and the screen closes.
         */
        private void onSubmitSuccess() {
            dismissProgress();
            Toast.makeText(getActivity(), R.string.profile_verification_success, Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

}
