/*
 * Backs a user profile screen that shows either another user, passed in as the "encounter"
 * argument, or the signed-in user's own profile, which is built from MyProfileManager's cached
 * profile. onResume reads the arguments, decides which case applies, and fills three observable
 * lists: the photo carousel, the Instagram previews and the album previews. If the own profile is
 * not loaded yet, the screen stays in the progress state until a one-shot listener calls
 * loadProfile again. Toggling a favorite updates the UI first and rolls it back if the request
 * fails. Adding a photo runs a chain from the permission check, through an optional review
 * tutorial and the photo picker, to activity results and the crop screen. Activity results and
 * permission results go through runOnUiThread before they are handled.
 */
package com.selvevan.grizzly.viewmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.ChatActivity;
import com.selvevan.grizzly.activity.GalleryActivity;
import com.selvevan.grizzly.activity.PhotoUploadCropActivity;
import com.selvevan.grizzly.activity.UserNoteActivity;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.binding.ScreenPagerBinding;
import com.selvevan.grizzly.callback.EncounterProfileView;
import com.selvevan.grizzly.firebase.MessagesListener;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.encounter.FavoritesFeed;
import com.selvevan.grizzly.encounter.FavoritesFeedAlt;
import com.selvevan.grizzly.encounter.FavoritesFeedV2;
import com.selvevan.grizzly.encounter.NearbyProfileFeed;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.item.PrivatePhotoItem;
import com.selvevan.grizzly.instagram.InstagramLoadMoreItem;
import com.selvevan.grizzly.instagram.InstagramPhotoActions;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;
import com.selvevan.grizzly.listener.PhotoClickListener;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.ShortcutHelper;
import com.selvevan.grizzly.view.StatefulLayout;

import com.annimon.stream.Stream;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfileViewModel extends BaseFragment<ScreenPagerBinding> implements PrivatePhotoItem.PrivatePhotoListener, InstagramPhotoActions.InstagramPhotoActionsListener {

    /**
     * Starts in PROGRESS and switches to CONTENT once the lists are filled, either in onResume for
     * another user or in loadProfile for the own profile.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);

    public final ObservableBoolean isExpanded = new ObservableBoolean(false);

    public final ObservableBoolean isOwnProfile = new ObservableBoolean(false);

    public final ObservableBoolean isFavorited = new ObservableBoolean(false);

    /**
     * Always set from photoItems.size() in loadPhotos, so it includes the placeholder cell added
     * for other users who have no photos.
     */
    public final ObservableField<Integer> photoCount = new ObservableField<>(0);

    public final ItemBinding pictureItemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_big_user_picture);

    public ObservableBoolean showsPhotoActions = new ObservableBoolean(true);

    public ObservableField<EncounterUserEntity> encounter = new ObservableField<>();

    public ObservableList<PrivatePhotoItem> photoItems = new ObservableArrayList<>();
    public ObservableList<InstagramPhotoActions> instagramItems = new ObservableArrayList<>();

    /**
     * Picks the layout by item type: InstagramPhotoItem gets the preview layout, and any other
     * item, such as the load-more entry appended last, gets the show-more layout.
     */
    public final OnItemBind<InstagramPhotoActions> instagramItemBinding = ((itemBinding, position, item) -> {
        if (item instanceof InstagramPhotoItem) {
            itemBinding.set(BR.itemViewModel, R.layout.item_instagram_preview_picture);
        } else {
            itemBinding.set(BR.itemViewModel, R.layout.item_instagram_show_more);
        }
    });

    private PhotoPicker mediaPicker;
    /**
     * Passed as an extra to every album cell in bindAlbumPhoto, so tapping a cell opens the album
     * gallery at that photo.
     */
    private PhotoClickListener<PhotoEntity> photoClickListener = this::openAlbumGallery;

    public ObservableField<String> albumTitle = new ObservableField<>();
    public ObservableList<PhotoEntity> albumPhotos = new ObservableArrayList<>();

    public final OnItemBind<PhotoEntity> albumItemBinding = this::bindAlbumPhoto;

    /**
     * Acts only once: after the first load or error it removes itself. On a load it calls
     * loadProfile again, which now finds the cached profile and fills the screen.
     */
    private MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            loadProfile();
            MyProfileManager.getInstance().removeListener(this);
        }

        @Override
        public void onError() {
            MyProfileManager.getInstance().removeListener(this);
        }
    };

    private final RemoteConfigManager profileFeatures;

    public UserProfileViewModel() {
        profileFeatures = RemoteConfigManager.getInstance();
    }

    private void openPhotoPicker() {
        // Without storage permission the picker is not shown; it is reopened from
        // onCameraPermissionGranted when the permission result arrives. The view returned by
        // getView() must be a Fragment for this cast.
        if (!PermissionUtils.hasStoragePermission()) {
            PermissionUtils.requestStoragePermission((Fragment) getView());
        } else {
            if (SessionManager.getInstance().getStore().isPhotoReviewPending()) {
                // The pending flag is cleared before the dialog is shown, so the review prompt
                // appears only once whichever choice the user makes.
                SessionManager.getInstance().getStore().setPhotoReviewPending(false);
                DialogLauncher.showPhotoReviewDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Request code 421 is answered in handleActivityResult by opening the
                        // picker, so the user reaches the picker after reading the tutorial.
                        getView().startActivityForResult(WebViewActivity.newIntent(getContext(), getString(R.string.title_photo_review_tutorial), "http://www.datingapp.example/photos"), 421);
                    }

                    @Override
                    public void onCancel() {
                        mediaPicker.showPhotoPicker(getView());
                    }
                });
            } else {
                mediaPicker.showPhotoPicker(getView());
            }
        }
    }

    /**
     * Only runs when the bundle has an "encounter" key. The favorite flag is copied from the
     * relation's isFavoritedHim. If the parcelable is null, encounter stays null and onResume
     * treats the screen as the own profile.
     */
    private void readEncounterArgs(Bundle arguments) {
        if (arguments.containsKey("encounter")) {
            encounter.set(arguments.getParcelable("encounter"));

            if (encounter.get() != null) {
                setFavorited(encounter.get().getRelation().isFavoritedHim());
            }
        }
    }

    /**
     * Every album cell uses the same layout and gets the shared click listener as an extra binding
     * variable.
     */
    private void bindAlbumPhoto(ItemBinding itemBinding, int position, PhotoEntity item) {
        itemBinding.set(BR.photo, R.layout.item_album_preview_picture);
        itemBinding.bindExtra(BR.listener, photoClickListener);
    }

    private void startPhotoCrop(Bitmap bitmap, PhotoSourceEnum source) {
        // Closes the progress dialog that handleActivityResult showed for request codes 1001 to
        // 1003.
        dismissProgress();

        if (bitmap != null) {
            // Request code 429 is the crop screen; handleActivityResult ignores its result.
            getView().startActivityForResult(PhotoUploadCropActivity.newIntent(getContext(), bitmap, false, source), 429);
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void onPhotoPicked(Bitmap bitmap, PhotoSourceEnum source) {
        // The picker's result goes through runOnUiThread so the crop screen is started on the UI
        // thread.
        runOnUiThread(() -> startPhotoCrop(bitmap, source));
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result with request code 134, 421 or 429 is handled here and never reaches
        // mediaPicker; every other code is passed to it.
        switch (requestCode) {
            case 134:
                // Premium users get the feeds reloaded
                if (resultCode == -1 && SessionManager.getInstance().getStore().isPremium()) {
                    NearbyProfileFeed.getInstance().reload();
                    FavoritesFeedV2.getInstance().reload();
                    FavoritesFeed.getInstance().reload();
                    FavoritesFeedAlt.getInstance().reload();

                    notifyChange();
                }
                break;
            case 421:
                // Back from the photo review tutorial
                mediaPicker.showPhotoPicker(getView());
                break;
            case 429:
                break;
            default:
                // For example, requestCode 1002 with resultCode -1 shows the loading dialog, then
                // mediaPicker handles the result and onPhotoPicked starts the crop, which
                // dismisses the dialog.
                if (requestCode == 1001 || requestCode == 1002 || requestCode == 1003) {
                    if (resultCode == -1) {
                        showProgress(R.string.global_loading);
                    }
                }

                mediaPicker.handleActivityResult(requestCode, resultCode, data, (bitmap, source) -> {
                    onPhotoPicked(bitmap, source);
                });
                break;
        }
    }

    private void onCameraPermissionGranted(int requestCode) {
        // Only request code 73 counts, and only if storage permission is now held; posting to a
        // new Handler opens the picker on a later message instead of inside the permission
        // callback.
        if ((requestCode == 73) && PermissionUtils.hasStoragePermission()) {
            (new Handler()).post(this::openPhotoPicker);
        }
    }

    private void loadProfile() {
        // Without a cached profile the screen shows progress and waits for profileListener. With
        // one, encounter is replaced by a copy built from the own profile before the three lists
        // are filled.
        if (MyProfileManager.getInstance().getProfile() == null) {
            state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            MyProfileManager.getInstance().addListener(profileListener);
        } else {
            encounter.set(EncounterUserEntity.from(MyProfileManager.getInstance().getProfile()));
            loadPhotos();
            loadInstagramPhotos();
            loadAlbumPhotos();
            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }
    }

    private void setFavorited(boolean value) {
        isFavorited.set(value);
    }

    /**
     * Returns without change when there is no encounter or no album. Otherwise the bound list is
     * cleared and refilled in place, so calling this again does not duplicate entries.
     */
    private void loadAlbumPhotos() {
        if (encounter == null || encounter.get() == null || encounter.get().getAlbumPhotos() == null) {
            return;
        }

        albumTitle.set(getContext().getString(R.string.album_title, encounter.get().getDisplayName()));
        albumPhotos.clear();
        albumPhotos.addAll(encounter.get().getAlbumPhotos());
    }

    private void loadInstagramPhotos() {
        // Does nothing at all when remote config turns Instagram off; the list is cleared only
        // after this check.
        if (encounter == null || !profileFeatures.isInstagramEnabled()) {
            return;
        }

        instagramItems.clear();

        if (encounter.get().getInstagramPhotos() == null) {
            return;
        }

        for (InstagramPhotoEntity instagramPhotoEntity : encounter.get().getInstagramPhotos()) {
            instagramItems.add(new InstagramPhotoItem(instagramPhotoEntity, this));
        }

        // The load-more entry is appended only when an Instagram name exists; for example, three
        // photos plus a name give four items, the last bound to the show-more layout.
        if (encounter.get().getSocial() != null && encounter.get().getSocial().getInstagramName() != null) {
            instagramItems.add(new InstagramLoadMoreItem(this));
        }
    }

    private void loadPhotos() {
        if (encounter.get() != null) {
            photoItems.clear();

            if (encounter.get().getPhotos() != null) {
                for (PhotoEntity photo : encounter.get().getPhotos()) {
                    photoItems.add(new PrivatePhotoItem(photo, this, encounter.get().getDisplayName()));
                }
            }
        }

        // Other users with no photos get one accessible, empty placeholder with a blank name, so
        // the carousel shows one cell and photoCount is 1. The own profile may stay empty.
        if (photoItems.isEmpty() && !isOwnProfile.get()) {
            PhotoEntity placeHolder = new PhotoEntity();
            placeHolder.setAccessible(true);
            photoItems.add(new PrivatePhotoItem(placeHolder, this, ""));
        }

        photoCount.set(photoItems.size());
    }

    private void showChatPrompt() {
        // Confirming the mutual-favorite dialog opens the chat through openChat.
        DialogLauncher.showMutualFavoriteDialog(getActivity(), encounter.get().getDisplayName(), this::openChat);
    }

    /**
     * Updates optimistically: isFavorited changes before the request, and an API error or a
     * connection failure sets it back to the opposite value. The user is captured now, so the
     * success path updates that same object even if encounter changes later.
     */
    private void setFavoriteRemote(boolean addFavorite) {
        AnalyticsTracker.trackFavoriteProfile(addFavorite);

        setFavorited(addFavorite);

        showProgress(R.string.global_updating);

        EncounterUserEntity user = encounter.get();

        Call<Void> call = FavoritesApiHolder.getApi().addFavorite(user.getId(), new FavoriteSEntity(addFavorite));
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

            private void handleError(ApiError error, boolean addFavorite) {
                dismissProgress();
                ApiErrorHandler.handleError(getActivity(), error);

                setFavorited(!addFavorite);
            }

            private void handleNoConnection(boolean addFavorite) {
                dismissProgress();
                ApiErrorHandler.handleFailure(getActivity());

                setFavorited(!addFavorite);
            }

            private void handleSuccess(EncounterUserEntity user, boolean addFavorite) {
                Logger.info("Successfully updated favorite for user " + user.getId() + " to " + addFavorite);

                // The relation is changed on the shared user object before it is passed to the
                // feeds, so each feed receives the new favorite state; FavoritesFeedAlt drops the
                // user while the other three replace their copy.
                user.getRelation().setFavoritedHim(addFavorite);

                FavoritesFeedAlt.getInstance().removeEncounter(user);
                FavoritesFeed.getInstance().replaceEncounter(user);
                NearbyProfileFeed.getInstance().replaceEncounter(user);
                FavoritesFeedV2.getInstance().replaceEncounter(user);

                getProfileNavigator().onFavoriteUpdated();

                dismissProgress();

                // The chat prompt appears only when adding a favorite, when the other user has
                // also favorited this one, and when the current user is premium.
                if (addFavorite && encounter.get().getRelation().isFavoritedMe() && SessionManager.getInstance().getStore().isPremium()) {
                    showChatPrompt();
                }
            }

            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                // Callbacks may arrive after the fragment is detached. runOnUiThread holds them
                // until a view is attached again.
                runOnUiThread(() -> handleSuccess(user, addFavorite));
            }

            @Override
            public void onApiError(Call<Void> call, ApiError apiError) {
                runOnUiThread(() -> handleError(apiError, addFavorite));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                runOnUiThread(() -> handleNoConnection(addFavorite));
            }
        }, "toggle_favorite");
    }

    @Override
    public void openChat() {
        // A chat can only be opened once the own profile is loaded and has a public photo;
        // otherwise a dialog explains that a profile picture is needed.
        if (MyProfileManager.getInstance().getProfile() == null || !MyProfileManager.getInstance().getProfile().hasPublicPhoto()) {
            DialogLauncher.showNoProfilePicturesDialog(getActivity());
        } else {
            getActivity().startActivity(ChatActivity.newIntent(getContext(), encounter.get()));
        }
    }

    public void openUserNote() {
        if (encounter.get() == null) {
            return;
        }

        getActivity().startActivity(UserNoteActivity.newIntent(getActivity(), encounter.get()));
    }

    @Override
    public void onLoadMore() {
        // First targets the Instagram app by restricting the view intent to its package; if
        // starting it throws, for example because no activity matches, the same profile is opened
        // with a plain view intent instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + encounter.get().getSocial().getInstagramName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.instagram.android");
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("http://instagram.com/" + encounter.get().getSocial().getInstagramName());
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(webIntent);
        }
    }

    /**
     * A new LayoutManager is created on each call because a LayoutManager can be attached to only
     * one RecyclerView at a time; the same applies below.
     */
    public RecyclerView.LayoutManager createPhotoLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public RecyclerView.LayoutManager createInstagramLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * The hosting activity must implement EncounterProfileView. If it doesn't, a
     * ClassCastException naming the activity class is thrown.
     */
    public EncounterProfileView getProfileNavigator() {
        try {
            return (EncounterProfileView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + EncounterProfileView.class.toString());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled later on the UI thread through runOnUiThread, not inside this
        // call.
        runOnUiThread(() -> handleActivityResult(requestCode, resultCode, data));
    }

    public void openAlbumGallery(PhotoEntity photo) {
        // The gallery gets every album photo, and its start index is the photo's position in the
        // same album list found with indexOf.
        final ArrayList<GalleryPhotoEntity> galleryPhotos = (ArrayList<GalleryPhotoEntity>) Stream.of(encounter.get().getAlbumPhotos())
                .map(GalleryPhotoEntity::new)
                .toList();

        getActivity().startActivity(GalleryActivity.newIntent(getActivity(), galleryPhotos, encounter.get().getAlbumPhotos().indexOf(photo), albumTitle.get()));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is forwarded; whether access was granted is checked again through
        // PermissionUtils.hasStoragePermission, not through grantResults.
        runOnUiThread(() -> onCameraPermissionGranted(requestCode));
    }

    @Override
    public void onPhotoSelected(InstagramPhotoEntity photo) {
        // Works like openAlbumGallery but uses the Instagram photos and the Instagram title.
        final ArrayList<GalleryPhotoEntity> galleryPhotos = (ArrayList<GalleryPhotoEntity>) Stream.of(encounter.get().getInstagramPhotos())
                .map(GalleryPhotoEntity::new)
                .toList();

        getActivity().startActivity(GalleryActivity.newIntent(getActivity(), galleryPhotos, encounter.get().getInstagramPhotos().indexOf(photo), getString(R.string.title_instagram_photos)));
    }

    public void requestInfo() {
        if (encounter.get() == null) {
            return;
        }

        // Looks up the message channel for this user's id in ProfileCache and sends it a
        // request-info message carrying the signed-in user's id.
        MessagesListener messagesListener = ProfileCache.getInstance().getProfile(encounter.get().getId());

        AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.REQUEST_INFO);

        messagesListener.sendMessage(new RequestInfoMessageEntity(SessionManager.getInstance().getStore().getUserId()), encounter.get().getId());

        getProfileNavigator().onInfoRequested();
    }

    //region public actions

    public void shareProfile() {
        if (encounter.get() == null) {
            return;
        }

        AnalyticsTracker.trackProfileShared();

        // The shared text is the share message, a blank line, then the profile URL built from the
        // username; the chooser title uses the display name.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.global_share_user_message) + "\n\n" +
                getContext().getString(R.string.share_profile_url, encounter.get().getUsername()));

        shareIntent.setType("text/plain");

        getActivity().startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.global_share_user, encounter.get().getDisplayName())));
    }

    public void onAddPhotoClicked() {
        openPhotoPicker();
    }

    public void onExpandClicked() {
        // The navigator is called only when the flag differs from the requested state; the flag
        // itself changes only through setExpanded.
        if (!isExpanded.get()) {
            getProfileNavigator().expandProfile();
        }
    }

    public void onCollapseClicked() {
        if (isExpanded.get()) {
            getProfileNavigator().collapseProfile();
        }
    }

    public void onFavoriteClicked() {
        // The new state is the opposite of the encounter's stored relation, not of isFavorited;
        // for example, isFavoritedHim true leads to setFavoriteRemote(false).
        setFavoriteRemote(!encounter.get().getRelation().isFavoritedHim());
    }

    public void setExpanded(boolean expanded) {
        isExpanded.set(expanded);
    }

    //endregion

    //region Lifecycle

    @Override
    public void onResume() {
        super.onResume();

        // Arguments are read first because deciding between own and other profile depends on
        // encounter.
        if (getView().getBundle() != null) {
            readEncounterArgs(getView().getBundle());
        }

        // Takes the navigator's observable instance in place of the field's initial one.
        showsPhotoActions = getProfileNavigator().getShowPhotoActions();
        mediaPicker = new PhotoPicker();
        // A missing encounter, or one whose id equals the signed-in user's id, means the own
        // profile; it is filled at the end through loadProfile, which replaces encounter.
        if (encounter.get() == null || encounter.get().getId() == SessionManager.getInstance().getStore().getUserId()) {
            isOwnProfile.set(true);
        } else {
            isOwnProfile.set(false);
            loadPhotos();
            loadInstagramPhotos();
            loadAlbumPhotos();
            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }

        // Shortcut usage is reported only on API level N_MR1 or higher and only when an encounter
        // is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && encounter.get() != null) {
            ShortcutHelper.reportChatShortcutUsed(getActivity(), encounter.get().getId());
        }

        if (isOwnProfile.get()) {
            loadProfile();
        }
    }

    @Override
    public void onPause() {
        // Removing the listener before super.onPause stops a pending own-profile load from calling
        // loadProfile while the screen is paused.
        MyProfileManager.getInstance().removeListener(profileListener);
        super.onPause();
    }

    //endregion
}
