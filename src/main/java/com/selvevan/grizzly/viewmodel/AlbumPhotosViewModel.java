/*
 * Shows the signed-in profile's album photos in a three-column grid and starts the flow for adding
 * a new one. Photos come from MyProfileManager's cached profile. onResume copies them in and
 * registers a listener, onPause removes it, and each profile load copies them again. Adding a
 * photo goes from a permission check to the photo picker, then the activity result and a progress
 * dialog, and ends at the crop screen. The picker is created in onViewModelCreated, so the picker
 * steps need that call first. Tapping a photo opens the edit screen.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.AlbumPhotoCropActivity;
import com.selvevan.grizzly.activity.EditPhotoActivity;
import com.selvevan.grizzly.binding.StatefulLayoutBinding;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.listener.PhotoClickListener;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class AlbumPhotosViewModel extends BaseFragment<StatefulLayoutBinding> {

    /**
     * Starts in PROGRESS and becomes CONTENT only once refreshAlbum finds a loaded profile.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> loadingState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);

    public final ObservableList<PhotoEntity> photos = new ObservableArrayList<>();

    /**
     * Registered only between onResume and onPause, so profile loads while the screen is paused
     * don't touch the list.
     */
    private final MyProfileManager.ProfileListener profileListener;

    private PhotoPicker photoPicker;

    private PhotoClickListener<PhotoEntity> itemClickListener = this::openEditPhoto;

    /**
     * Every row uses the same layout. The click listener is passed as an extra so that a tap on
     * any photo reaches openEditPhoto.
     */
    public final OnItemBind<PhotoEntity> itemBinding = (itemBinding, position, item) -> {
        itemBinding.set(BR.photo, R.layout.item_album_photo);
        itemBinding.bindExtra(BR.listener, itemClickListener);
    };

    public AlbumPhotosViewModel() {
        profileListener = new MyProfileManager.ProfileListener() {

            @Override
            public void onProfileLoaded(MyProfile profile) {
                refreshAlbum();
            }

            @Override
            public void onError() {
                Logger.error("Error occured while fetching for user profile data");
            }

        };
    }

    /**
     * Without storage permission this only asks for it; the picker then opens from
     * onPermissionResult once the grant comes back.
     */
    private void openPhotoPicker() {
        if (!PermissionUtils.hasStoragePermission()) {
            PermissionUtils.requestStoragePermission(getActivity());
        } else {
            photoPicker.choosePhoto(getView());
        }
    }

    /**
     * Dismisses the progress dialog shown in handleActivityResult before either branch, so a null
     * bitmap ends with the error dialog rather than a spinner left on screen.
     */
    private void launchCrop(Bitmap bitmap, PhotoSourceEnum photoSource) {
        dismissProgress();
        if (bitmap != null) {
            getActivity().startActivity(AlbumPhotoCropActivity.newIntent(getContext(), bitmap, photoSource));
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void onPhotoSelected(Bitmap bitmap, PhotoSourceEnum photoSource) {
        runOnUiThread(() -> {
            launchCrop(bitmap, photoSource);
        });
    }

    /**
     * The progress dialog is shown only for the three picker codes with RESULT_OK. Every result is
     * still passed to the picker, which decides whether to call onPhotoSelected.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // photo picker request codes
        if ((requestCode == 1001
                || requestCode == 1002
                || requestCode == 1003) && resultCode == Activity.RESULT_OK) {
            showProgress(R.string.global_loading);
        }
        photoPicker.handleActivityResult(requestCode, resultCode, intent, this::onPhotoSelected);
    }

    /**
     * Only request code 73 is acted on, and only when storage permission is now held. The picker
     * is posted to a handler so it opens after the current result callback returns rather than
     * inside it.
     */
    private void onPermissionResult(int requestCode) {
        if (requestCode == 73) {
            if (PermissionUtils.hasStoragePermission()) {
                new Handler().post(this::openPhotoPicker);
            }
        }
    }

    private void openEditPhoto(PhotoEntity entity) {
        getActivity().startActivity(EditPhotoActivity.newIntent(getActivity(), entity));
    }

    public void onAddPhotoClicked() {
        openPhotoPicker();
    }

    /**
     * With no profile yet, the spinner stays and the list is left as it is; the listener refreshes
     * again once the profile loads. Otherwise the list is cleared before the copy, so repeated
     * refreshes don't duplicate photos, and a null album gives an empty list in CONTENT state.
     */
    private void refreshAlbum() {
        if (MyProfileManager.getInstance().getProfile() == null) {
            loadingState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
        } else {
            MyProfile profile = MyProfileManager.getInstance().getProfile();
            photos.clear();
            if (profile.getAlbumPhotos() != null) {
                photos.addAll(profile.getAlbumPhotos());
            }
            loadingState.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // GridLayoutManager is a LinearLayoutManager, so the vertical orientation applies to its
        // three columns.
        LinearLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        llm.setOrientation(RecyclerView.VERTICAL);
        return llm;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        runOnUiThread(() -> {
            handleActivityResult(requestCode, resultCode, intent);
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(() -> {
            onPermissionResult(requestCode);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MyProfileManager.getInstance().removeListener(profileListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before adding the listener shows the cached profile at once, even if no new
        // load event arrives.
        refreshAlbum();
        MyProfileManager.getInstance().addListener(profileListener);
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        photoPicker = new PhotoPicker();
    }

}
