/*
 * Backs a screen for one photo: it shows the photo's full image and caption, lets the user edit
 * the caption in a separate activity, and deletes the photo through the REST API. onViewAttached
 * loads the photo from the view's bundle into the two observable fields. openCaptionEditor starts
 * the editor, and onActivityResult passes the returned caption to updateCaption. Both network
 * actions check connectivity first, return early while a request with the same tag is still
 * running, and show a progress dialog. Each callback is posted to the UI thread and dismisses the
 * progress before handling the outcome; a delete then closes the host activity, and a caption
 * update stores the new text in caption.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PhotoCaptionActivity;
import com.selvevan.grizzly.binding.ToolbarHeaderBinding;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.request.PhotoCaptionSEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoCaptionViewModel extends BaseFragment<ToolbarHeaderBinding> {

    /**
     * Shared by openCaptionEditor and handleCaptionResult; a result with any other request code is
     * ignored here.
     */
    private static final int REQUEST_EDIT_CAPTION = 244;

    /**
     * Both updateCaption and the remove confirmation call photo.getId(), so this must have been
     * restored before either runs.
     */
    private PhotoEntity photo;

    /**
     * Holds the caption shown on screen. It is replaced only by a caption the server has accepted,
     * or by the photo's own caption while this is still null.
     */
    public final ObservableField<String> caption = new ObservableField<>();
    public final ObservableField<String> fullImage = new ObservableField<>();

    /**
     * When the bundle has no "photo" key, photo keeps whatever value it already had.
     */
    private void restorePhoto(Bundle arguments) {
        if (arguments.containsKey("photo")) {
            photo = arguments.getParcelable("photo");
        }
    }

    private void deletePhoto(long photoId) {
        if (!NetworkUtils.isOnline(getActivity())) {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
            return;
        }

        // The tag lets a second tap during an in-flight delete return here, without a second
        // request or a second progress dialog.
        String taskTag = "photo_delete";
        if (requestManager.isRunning(taskTag)) return;

        showProgress(R.string.global_removing);

        Call<Void> call = PhotoApiHolder.getApi().deletePhoto(photoId);
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                // Each outcome is posted with runOnUiThread, so dismissing the progress and
                // finishing the activity run on the UI thread.
                runOnUiThread(() -> handleSuccess());
            }

            private void handleSuccess() {
                dismissProgress();
                AnalyticsTracker.trackPhotoDeleted();
                // Finishing the host activity is the only follow-up to a successful delete; no
                // result is set for the caller.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                runOnUiThread(() -> handleNetworkError());
            }

            // Every outcome path dismisses the progress first, so the dialog shown before
            // enqueueing never stays up.
            private void handleNetworkError() {
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());
            }

            @Override
            public void onApiError(Call<Void> call, ApiError apiError) {
                runOnUiThread(() -> handleApiError(apiError));
            }

            private void handleApiError(ApiError apiError) {
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), apiError);
            }

        }, taskTag);
    }

    private void updateCaption(String newCaption) {
        if (!NetworkUtils.isOnline(getActivity())) {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
            return;
        }

        // This is a separate tag from the delete, so a caption update and a delete can run at the
        // same time.
        String taskTag = "update_caption";
        if (requestManager.isRunning(taskTag)) return;

        showProgress(R.string.global_updating);

        // Needs photo to be set; it comes from the "photo" argument read in onViewAttached.
        Call<Void> call = PhotoApiHolder.getApi().updatePhotoCaption(photo.getId(), new PhotoCaptionSEntity(newCaption));
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                runOnUiThread(() -> handleCaptionSaved(newCaption));
            }

            // The parameter shadows the captured newCaption, but both hold the same value. The
            // field changes only after the server accepts the update, so a failed update leaves
            // the old caption on screen.
            private void handleCaptionSaved(String newCaption) {
                caption.set(newCaption);
                dismissProgress();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                runOnUiThread(() -> handleNetworkError());
            }

            private void handleNetworkError() {
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());
            }

            @Override
            public void onApiError(Call<Void> call, ApiError apiError) {
                runOnUiThread(() -> handleApiError(apiError));
            }

            private void handleApiError(ApiError apiError) {
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), apiError);
            }
        }, taskTag);
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);

        // Runs on every start, so the image is reset from the arguments each time the fragment
        // becomes visible; the caption is taken from them only while none is shown yet.
        if (getView().getBundle() != null) {
            restorePhoto(getView().getBundle());
        }

        if (photo != null) {
            fullImage.set(photo.getFull());
            if (caption.get() == null) {
                caption.set(photo.getCaption());
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> handleCaptionResult(requestCode, resultCode, data));
    }

    /**
     * A cancelled edit or any other request code does nothing. On RESULT_OK, data is read without
     * a null check.
     */
    private void handleCaptionResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_CAPTION && resultCode == Activity.RESULT_OK) {
            // This local variable shadows the caption field. If the extra is missing, null is sent
            // to updateCaption.
            String caption = data.getStringExtra("caption");
            updateCaption(caption);
        }
    }

    /**
     * Cancelling does nothing. The photo is read when the user confirms, not when the dialog
     * opens.
     */
    public void onRemoveClicked() {
        DialogLauncher.showConfirmDialogByResIds(getActivity(), R.string.remove_photo_title, R.string.remove_photo_message, R.string.remove_photo_positive, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                deletePhoto(photo.getId());
            }
        });
    }

    public void openCaptionEditor() {
        // Passes the caption currently shown, which may be null, so the editor starts from it. The
        // request is started from the host activity, and its result reaches handleCaptionResult
        // through onActivityResult.
        getActivity().startActivityForResult(PhotoCaptionActivity.newIntent(getActivity(), caption.get()), REQUEST_EDIT_CAPTION);
    }

}
