/*
 * Drives choosing a new photo. pickPhoto checks storage permission, may first show a review dialog
 * while a pending flag in the session store is set, and then opens the PhotoPicker. Results return
 * through onActivityResult. The tutorial web view leads back to the picker, and a successful crop
 * dismisses the secondary view. Every other request code is passed to PhotoPicker, whose bitmap
 * callback starts the crop activity. The picker is created in onViewAttached, so the other entry
 * points rely on that call having run.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PhotoUploadCropActivity;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.binding.ProfileBinding2;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;

public class PhotoPickerViewModel extends SecondaryNavigationFragment<ProfileBinding2> {

    private static final int REQUEST_CODE_WEB_VIEW = 421;
    private static final int REQUEST_CODE_PHOTO_CROP = 429;
    /**
     * handlePermissionResult reacts only to this request code; any other permission result is
     * ignored.
     */
    private static final int PHOTO_PERMISSION = 73;

    private PhotoPicker imagePicker;


    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        // A fresh picker is created on each attach and replaces the previous one.
        imagePicker = new PhotoPicker();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> handleActivityResult(requestCode, resultCode, data));
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_WEB_VIEW:
                // The picker opens once the tutorial closes, whatever its result code.
                imagePicker.showPhotoPicker(getView());
                break;
            case REQUEST_CODE_PHOTO_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful crop closes the secondary view; a cancelled crop leaves
                    // the screen as it is.
                    dismissDialog();
                }
                break;
            default:
                // Picker requests show progress while the photo loads
                if (requestCode == 1001 || requestCode == 1002 || requestCode == 1003) {
                    if (resultCode == Activity.RESULT_OK) {
                        showProgress(R.string.global_loading);
                    }
                }
                // Every unmatched code reaches the picker, which gets the result and a callback
                // that receives the bitmap and its source.
                imagePicker.handleActivityResult(requestCode, resultCode, data, (bitmap, source) -> onImagePicked(bitmap, source));

        }
    }

    private void onImagePicked(final Bitmap bitmap, PhotoSourceEnum source) {
        runOnUiThread(() -> startCrop(bitmap, source));
    }

    private void startCrop(final Bitmap bitmap, PhotoSourceEnum source) {
        dismissProgress();
        // If the bitmap is null, an error dialog is shown instead; the progress has already been
        // dismissed either way.
        if (bitmap != null) {
            getView().startActivityForResult(PhotoUploadCropActivity.newIntent(getActivity(), bitmap, false, source), REQUEST_CODE_PHOTO_CROP);
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(() -> handlePermissionResult(requestCode));
    }

    private void handlePermissionResult(int requestCode) {
        if (requestCode == PHOTO_PERMISSION && PermissionUtils.hasStoragePermission()) {
            // The Handler posts pickPhoto, so it runs after this callback returns. pickPhoto
            // checks the permission again before opening anything.
            new Handler().post(this::pickPhoto);
        }
    }

    public void pickPhoto() {
        SessionManager sessionManager = SessionManager.getInstance();

        boolean hasPermission = PermissionUtils.hasStoragePermission();
        if (!hasPermission) {
            // This asks for the permission and returns; picking continues only through
            // onRequestPermissionsResult.
            PermissionUtils.requestStoragePermission((Fragment) getView());
        } else if (sessionManager.getStore().isPhotoReviewPending()) {
            // The flag is cleared before the dialog is shown, so the dialog appears once whether
            // it is confirmed or cancelled.
            sessionManager.getStore().setPhotoReviewPending(false);
            DialogLauncher.showPhotoReviewDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                    // Declining the review opens the picker directly.
                    imagePicker.showPhotoPicker(getView());
                }

                @Override
                public void onConfirm() {
                    // Confirming opens the tutorial with REQUEST_CODE_WEB_VIEW; the picker opens
                    // when the tutorial returns.
                    getView().startActivityForResult(WebViewActivity.newIntent(getActivity(), getString(R.string.title_photo_review_tutorial), "http://www.datingapp.example/photos"),
                            REQUEST_CODE_WEB_VIEW);
                }
            });
        } else {
            imagePicker.showPhotoPicker(getView());
        }
    }

    public void dismissDialog() {
        requireSecondaryListener().dismiss();
    }
}
