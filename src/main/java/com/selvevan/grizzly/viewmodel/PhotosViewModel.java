/*
 * Shows the signed-in user's photos from the shared profile manager and runs the add-photo flow.
 * Adding a photo goes from a storage permission check, through a one-time photo review tutorial,
 * to the photo picker, and from the picker's result to a crop screen. layoutState2 tracks whether
 * content, progress or an offline state is shown, and the profile listener, added in onResume and
 * removed in onPause, fills the photo list once a profile load finishes.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.EditProfileActivity;
import com.selvevan.grizzly.activity.PhotoUploadCropActivity;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.binding.PagerBinding;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.item.PrivatePhotoItem;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PhotosViewModel extends BaseFragment<PagerBinding> {

    private PhotoPicker photoPicker;

    public final ObservableList<PrivatePhotoItem> photoItems = new ObservableArrayList<>();

    /**
     * Starts as CONTENT; refreshPhotos switches it to PROGRESS or OFFLINE, and a finished profile
     * load sets it back to CONTENT.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> layoutState2 = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);

    public final ObservableField<Integer> photoCount = new ObservableField<>(0);

    public final ObservableField<MyProfile> profile = new ObservableField<>();

    public final ItemBinding itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_big_my_picture);

    private final MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            setProfile(profile);
            layoutState2.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }

        @Override
        public void onError() {
            Logger.error("Error occurred while fetching for user profile data...");
        }

    };

    /**
     * Without storage permission it only requests it; a permission result with request code 73
     * reaches onCameraPermission, which calls this method again once permission is held.
     */
    private void openPhotoSource() {
        if (!PermissionUtils.hasStoragePermission()) {
            PermissionUtils.requestStoragePermission((Fragment) getView());
        } else if (SessionManager.getInstance().getStore().isPhotoReviewPending()) {
            // The pending flag is cleared before the dialog is shown, so the tutorial prompt
            // appears at most once, whichever button is pressed.
            SessionManager.getInstance().getStore().setPhotoReviewPending(false);
            DialogLauncher.showPhotoReviewDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    String title = getString(R.string.title_photo_review_tutorial);
                    // Launched with request code 421, whose result handlePhotoResult answers by
                    // opening the picker.
                    getView().startActivityForResult(WebViewActivity.newIntent(getContext(), title, "http://www.example-app.example/photos"), 421);
                }

                @Override
                public void onCancel() {
                    photoPicker.showPhotoPicker(getView());
                }
            });
        } else {
            photoPicker.showPhotoPicker(getView());
        }
    }

    /**
     * Closes the progress shown in handlePhotoResult; a null bitmap shows the global error dialog
     * instead of the crop screen, which is launched with request code 429.
     */
    private void startCrop(Bitmap bmp, PhotoSourceEnum source) {
        dismissProgress();
        if (bmp != null) {
            getView().startActivityForResult(PhotoUploadCropActivity.newIntent(getContext(), bmp, false, source), 429);
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void onPhotoSelected(Bitmap croppedImage, PhotoSourceEnum source) {
        runOnUiThread(() -> startCrop(croppedImage, source));
    }

    /**
     * Codes 1001 to 1003 show a progress dialog on success and then fall through to the picker, as
     * every unlisted code does; code 429 matches its own empty case and does nothing.
     */
    private void handlePhotoResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 421:
                photoPicker.showPhotoPicker(getView());
                break;
            case 1001:
            case 1002:
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    showProgress(R.string.global_loading);
                }
                // falls through to let the picker handle the result
            default:
                // The picker reports the chosen image through onPhotoSelected, which moves the
                // crop launch onto the UI thread.
                photoPicker.handleActivityResult(requestCode, resultCode, data, (croppedImage, source) -> onPhotoSelected(croppedImage, source));
                break;
            case 429:
        }
    }

    private void onCameraPermission(int requestCode) {
        // Only request code 73 is handled, and only when storage permission is now held; the retry
        // is posted to a handler so it runs after the current callback returns.
        if (requestCode == 73) {
            if (PermissionUtils.hasStoragePermission()) {
                new Handler().post(() -> openPhotoSource());
            }
        }
    }

    private void refreshPhotos() {
        if (NetworkUtils.isOnline(getActivity())) {
            // Reuses the cached profile only when the manager is listening and not mid-load;
            // otherwise it shows progress and waits for profileListener to deliver the profile.
            if (MyProfileManager.getInstance().isListening() && !MyProfileManager.getInstance().isLoading()) {
                setProfile(MyProfileManager.getInstance().getProfile());
                layoutState2.set(StatefulLayout.StatefulLayoutState.CONTENT);
            } else {
                layoutState2.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            }
        } else {
            layoutState2.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * Rebuilds the list from scratch each time; a missing profile or photo list leaves it empty
     * and photoCount at 0.
     */
    private void updatePhotoItems() {
        photoItems.clear();
        if (profile.get() != null && profile.get().getPhotos() != null) {
            for (PhotoEntity photo : profile.get().getPhotos()) {
                photoItems.add(new PrivatePhotoItem(photo, ""));
            }
        }
        photoCount.set(photoItems.size());
    }

    private void setProfile(MyProfile profile) {
        this.profile.set(profile);
        updatePhotoItems();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> handlePhotoResult(requestCode, resultCode, data));
    }

    public void onRefresh() {
        refreshPhotos();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(() -> onCameraPermission(requestCode));
    }

    public void onAddPhotoClicked() {
        openPhotoSource();
    }

    public void onEditProfileClicked() {
        getActivity().startActivity(EditProfileActivity.newIntent(getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        MyProfileManager.getInstance().removeListener(profileListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPhotos();
        MyProfileManager.getInstance().addListener(profileListener);
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        photoPicker = new PhotoPicker();
    }

}
