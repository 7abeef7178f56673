/*
 * Manages the editable photo grid of the user's own profile, with six public and three private
 * slots. refreshPhotos fills each slot's ObservableField from the current profile in
 * MyProfileManager, and a state field stays PROGRESS until a profile exists. Attaching the view
 * refreshes the slots and registers profileListener, so later profile loads redraw them; detaching
 * removes it. Tapping an empty slot records whether the upload is private, then opens the picker
 * after a storage permission check and an optional review dialog; the picked bitmap goes to a crop
 * activity. Filled slots lead to delete confirmation or to a menu offering reorder, and each
 * request goes through requestManager under its own tag.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.AlbumActivity;
import com.selvevan.grizzly.activity.PhotoUploadCropActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.binding.ImageStatefulBinding;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.request.PhotoOrderSEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EditPhotosFragment extends BaseFragment<ImageStatefulBinding> {

  /**
   * Starts in PROGRESS, and only refreshPhotos switches it to CONTENT once a profile is present.
   */
  private final ObservableField<StatefulLayout.StatefulLayoutState> stateLiveData = new ObservableField<>(
    StatefulLayout.StatefulLayoutState.PROGRESS);
  /**
   * The public slots hold the first six non-private photos in profile order; null marks an empty
   * slot, which opens the picker when tapped.
   */
  private final ObservableField<PhotoEntity> publicPhoto1 = new ObservableField<>();
  private final ObservableField<PhotoEntity> publicPhoto2 = new ObservableField<>();
  private final ObservableField<PhotoEntity> publicPhoto3 = new ObservableField<>();
  private final ObservableField<PhotoEntity> publicPhoto4 = new ObservableField<>();
  private final ObservableField<PhotoEntity> publicPhoto5 = new ObservableField<>();
  private final ObservableField<PhotoEntity> publicPhoto6 = new ObservableField<>();
  /**
   * The private slots hold the first three private photos in profile order; a tap on a filled one
   * goes straight to delete confirmation.
   */
  private final ObservableField<PhotoEntity> privatePhoto1 = new ObservableField<>();
  private final ObservableField<PhotoEntity> privatePhoto2 = new ObservableField<>();
  private final ObservableField<PhotoEntity> privatePhoto3 = new ObservableField<>();
  /**
   * Registered in onViewAttached and removed in onViewDetached, so profile updates only redraw
   * the slots while the screen is started.
   */
  private final MyProfileManager.ProfileListener profileListener =
    new MyProfileManager.ProfileListener() {

    @Override
    public void onProfileLoaded(MyProfile profile) {
      refreshPhotos();
    }

    @Override
    public void onError() {
      Logger.error("Error occured while fetching for user profile data");
    }
  };
  /**
   * Set by the last empty slot tapped and passed to the crop activity. It keeps its value through
   * the permission and review round trips, so the upload keeps the chosen visibility.
   */
  private boolean uploadAsPrivate = false;
  /**
   * Created in onViewModelCreated. Every picker path and every activity result dereferences it.
   */
  private PhotoPicker photoPicker;

  private void openPhotoPicker() {
    // Without permission, only the request goes out; the picker opens later, and only if
    // retryAfterPermission sees code 73 with the permission now held.
    if (!PermissionUtils.hasStoragePermission()) {
      PermissionUtils.requestStoragePermission((Fragment) getView());
    } else {
      // The flag is cleared before the dialog opens, so the review prompt appears once whether the
      // user confirms or cancels.
      if (SessionManager.getInstance().getStore().isPhotoReviewPending()) {
        SessionManager.getInstance()
          .getStore()
          .setPhotoReviewPending(false);
        DialogLauncher.showPhotoReviewDialog(getActivity(),
                                             new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void onConfirm() {
            // The tutorial uses request code 421, and handlePhotoResult opens the picker when that
            // code returns, whatever its result, so the user still reaches the picker afterwards.
            getView().startActivityForResult(WebViewActivity.newIntent(
              getContext(),
              getString(R.string.title_photo_review_tutorial),
              "http://www.photoapp.example/photos"),
                                                 421);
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
  }

  /**
   * Returns every profile photo id with photoId moved to the front; the rest keep their order. For
   * example, ids [5, 8, 9] with photoId 9 give [9, 5, 8]. If there is no profile or no photo list,
   * the result is empty.
   */
  private List<Long> buildPhotoOrder(long photoId) {
    List<Long> photoIds = new ArrayList<>();
    MyProfile profile = MyProfileManager.getInstance().getProfile();
    if (profile != null && profile.getPhotos() != null) {
      for (PhotoEntity photoEntity : profile.getPhotos()) {
        if (photoEntity.getId() != photoId) {
          photoIds.add(photoEntity.getId());
        }
      }
      // Prepended even if photoId was not in the profile, so [5, 8] with 7 gives [7, 5, 8].
      photoIds.add(0, photoId);
    }
    return photoIds;
  }

  /**
   * Dismisses the progress shown for codes 1001 to 1003, then launches cropping with request code
   * 429. A null bitmap shows the global error dialog instead.
   */
  private void startCrop(Bitmap bitmap, PhotoSourceEnum sourceEnum) {
    dismissProgress();
    if (bitmap != null) {
      getView().startActivityForResult(PhotoUploadCropActivity.newIntent(getContext(),
                                                                             bitmap,
                                                                             uploadAsPrivate,
                                                                             sourceEnum),
                                           429);
    } else {
      DialogLauncher.showGlobalErrorDialog(getActivity());
    }
  }

  /**
   * Posts the crop launch to the UI thread, because startCrop touches dialogs and starts an
   * activity.
   */
  private void cropPickedPhoto(Bitmap bitmap, PhotoSourceEnum sourceEnum) {
    runOnUiThread(() -> {
      startCrop(bitmap, sourceEnum);
    });
  }

  private void handlePhotoResult(int requestCode, int resultCode, Intent data) {
    // Code 421 reopens the picker, and 429 (the crop activity) is ignored. Codes 1001 to 1003 show
    // loading and then fall through. Any other code goes straight to photoPicker.
    switch (requestCode) {
      case 421:
        photoPicker.showPhotoPicker(getView());
        break;
      case 429:
        break;
      case 1001:
      case 1002:
      case 1003: {
        // Progress appears only for a successful pick; a cancelled result still reaches the
        // picker, but without a loading indicator.
        if (resultCode == Activity.RESULT_OK) {
          showProgress(R.string.global_loading);
        }
      }
      // falls through: the picker still processes the result
      default:
        photoPicker.handleActivityResult(requestCode,
                                         resultCode,
                                         data,
                                         (bitmap, source) -> cropPickedPhoto(
                                           bitmap,
                                           source));
    }
  }

  private void retryAfterPermission(int requestCode) {
    switch (requestCode) {
      case 73:
        if (PermissionUtils.hasStoragePermission()) {
          // Posted through a Handler so the picker opens after the current permission callback has
          // returned, not inside it.
          new Handler().post(this::openPhotoPicker);
        }
        break;
    }
  }

  /**
   * which is the index of the chosen entry in R.array.photos_menu: 0 reorders, 1 asks to delete,
   * and any other index does nothing.
   */
  private void handlePhotoMenu(long photoId, int which) {
    switch (which) {
      case 0:
        reorderPhotos(photoId);
        break;
      case 1:
        confirmDeletePhoto(photoId);
        break;
    }
  }

  /**
   * Empty slots of either kind set uploadAsPrivate before opening the picker. Filled private slots
   * go to delete confirmation, while filled public slots open the photo menu.
   */
  private void onPhotoSlotTapped(PhotoEntity entity, boolean isPrivate) {
    if (isPrivate) {
      if (entity != null) {
        confirmDeletePhoto(entity.getId());
      } else {
        uploadAsPrivate = true;
        openPhotoPicker();
      }
    } else {
      if (entity != null) {
        showPhotoMenu(entity.getId());
      } else {
        uploadAsPrivate = false;
        openPhotoPicker();
      }
    }
  }


  /**
   * The "photo_delete" tag lets only one delete run at a time, and confirms made while one runs
   * are ignored. On success the slots are left alone; they change only when refreshPhotos runs
   * again, on attach or on a profile load.
   */
  private void deletePhoto(final long photoId) {
    if (NetworkUtils.isOnline(getActivity())) {
      if (!requestManager.isRunning("photo_delete")) {
        showProgress(R.string.global_removing);
        Call<Void> call = PhotoApiHolder.getApi().deletePhoto(photoId);
        // Each outcome is posted to the UI thread before progress is dismissed or a dialog is
        // shown.
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

          private void showServerError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
          }

          private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
          }

          private void handleSuccess() {
            dismissProgress();
            AnalyticsTracker.trackPhotoDeleted();
          }

          @Override
          public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> showServerError(error));
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
          }

          @Override
          public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(() -> handleSuccess());
          }
        }, "photo_delete");
      }
    } else {
      DialogLauncher.showNetworkOfflineDialog(getActivity());
    }
  }

  /**
   * Sends the full id list from buildPhotoOrder with the chosen photo first, and null as the
   * second PhotoOrderSEntity argument. Its "photo_reorder" tag is separate from "photo_delete", so
   * the two guards do not block each other.
   */
  private void reorderPhotos(final long photoId) {
    if (NetworkUtils.isOnline(getActivity())) {
      if (!requestManager.isRunning("photo_reorder")) {
        showProgress(R.string.global_sending);
        PhotoOrderSEntity photoOrderSEntity = new PhotoOrderSEntity(
          buildPhotoOrder(photoId),
          null);
        Call<Void> call = PhotoApiHolder
          .getApi()
          .updatePhotoOrder(photoOrderSEntity);
        requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

          private void showServerError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
          }

          private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
          }

          private void handleSuccess() {
            dismissProgress();
            AnalyticsTracker.trackPhotoDeleted();
          }

          @Override
          public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> showServerError(error));
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
          }

          @Override
          public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(() -> handleSuccess());
          }
        }, "photo_reorder");
      }
    } else {
      DialogLauncher.showNetworkOfflineDialog(getActivity());
    }
  }

  private void showPhotoMenu(final long photoId) {
    DialogLauncher.showEditPhotoOptions(getActivity().getResources().getStringArray(
      R.array.photos_menu), getActivity(), which -> handlePhotoMenu(photoId, which));
  }

  private void confirmDeletePhoto(final long photoId) {
    DialogLauncher.showConfirmDialogByResIds(getActivity(),
                                             R.string.remove_photo_title,
                                             R.string.remove_photo_message,
                                             R.string.remove_photo_positive,
                                             new ConfirmDialog.ConfirmDialogListener() {

      @Override
      public void onConfirm() {
        deletePhoto(photoId);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  /**
   * Splits the profile's photos by isPrivate, keeping their order, and caps the lists at six
   * public and three private. Each slot gets its element or null, which clears photos left over
   * from an earlier refresh. For example, eight public and one private photo fill all six public
   * slots with the first six public photos and private slot 1 with the private one, leaving
   * private slots 2 and 3 null.
   */
  private void refreshPhotos() {
    // With no profile, only the state changes, and the slots keep their previous values until a
    // profile arrives.
    if (MyProfileManager.getInstance().getProfile() == null) {
      stateLiveData.set(StatefulLayout.StatefulLayoutState.PROGRESS);
    } else {
      MyProfile profile = MyProfileManager.getInstance().getProfile();
      // A null or empty photo list clears all nine slots, then still reaches CONTENT below.
      if (profile.getPhotos() == null || profile.getPhotos().isEmpty()) {
        publicPhoto1.set(null);
        publicPhoto2.set(null);
        publicPhoto3.set(null);
        publicPhoto4.set(null);
        publicPhoto5.set(null);
        publicPhoto6.set(null);
        privatePhoto1.set(null);
        privatePhoto2.set(null);
        privatePhoto3.set(null);
      } else {
        List<PhotoEntity> publicList = new ArrayList<>();
        List<PhotoEntity> privateList = new ArrayList<>();
        for (PhotoEntity photo : profile.getPhotos()) {
          if (photo.isPrivate()) {
            privateList.add(photo);
          } else {
            publicList.add(photo);
          }
        }
        if (privateList.size() > 3) {
          privateList = privateList.subList(0, 3);
        }
        if (publicList.size() > 6) {
          publicList = publicList.subList(0, 6);
        }
        if (privateList.size() > 0) {
          privatePhoto1.set(privateList.get(0));
        } else {
          privatePhoto1.set(null);
        }
        if (privateList.size() > 1) {
          privatePhoto2.set(privateList.get(1));
        } else {
          privatePhoto2.set(null);
        }
        if (privateList.size() > 2) {
          privatePhoto3.set(privateList.get(2));
        } else {
          privatePhoto3.set(null);
        }
        if (publicList.size() > 0) {
          publicPhoto1.set(publicList.get(0));
        } else {
          publicPhoto1.set(null);
        }
        if (publicList.size() > 1) {
          publicPhoto2.set(publicList.get(1));
        } else {
          publicPhoto2.set(null);
        }
        if (publicList.size() > 2) {
          publicPhoto3.set(publicList.get(2));
        } else {
          publicPhoto3.set(null);
        }
        if (publicList.size() > 3) {
          publicPhoto4.set(publicList.get(3));
        } else {
          publicPhoto4.set(null);
        }
        if (publicList.size() > 4) {
          publicPhoto5.set(publicList.get(4));
        } else {
          publicPhoto5.set(null);
        }
        if (publicList.size() > 5) {
          publicPhoto6.set(publicList.get(5));
        } else {
          publicPhoto6.set(null);
        }
      }
      stateLiveData.set(StatefulLayout.StatefulLayoutState.CONTENT);
    }
  }

  /**
   * Each getter returns the same final field instance every time, so observers attached to it stay
   * valid across refreshes.
   */
  public ObservableField<PhotoEntity> getPublicPhoto1() {
    return publicPhoto1;
  }

  public ObservableField<PhotoEntity> getPublicPhoto2() {
    return publicPhoto2;
  }

  public ObservableField<PhotoEntity> getPublicPhoto3() {
    return publicPhoto3;
  }

  public ObservableField<PhotoEntity> getPublicPhoto4() {
    return publicPhoto4;
  }

  public ObservableField<PhotoEntity> getPublicPhoto5() {
    return publicPhoto5;
  }

  public ObservableField<PhotoEntity> getPublicPhoto6() {
    return publicPhoto6;
  }

  public ObservableField<PhotoEntity> getPrivatePhoto1() {
    return privatePhoto1;
  }

  public ObservableField<PhotoEntity> getPrivatePhoto2() {
    return privatePhoto2;
  }

  public ObservableField<PhotoEntity> getPrivatePhoto3() {
    return privatePhoto3;
  }

  public ObservableField<StatefulLayout.StatefulLayoutState> getStateLiveData() {
    return stateLiveData;
  }

  /**
   * Activity results arrive here and are handled on the UI thread by handlePhotoResult.
   */
  public void onPhotoActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
    runOnUiThread(() -> handlePhotoResult(requestCode, resultCode, data));
  }

  /**
   * Only requestCode is used; retryAfterPermission checks the storage permission directly instead
   * of reading grantResults.
   */
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    runOnUiThread(() -> retryAfterPermission(requestCode));
  }

  /**
   * Premium users go to the album. Everyone else goes to the premium screen, with EDIT_PHOTOS
   * passed as where it was opened from.
   */
  public void openAlbumOrPremium() {
    if (SessionManager.getInstance().getStore().isPremium()) {
      getActivity().startActivity(AlbumActivity.newIntent(getActivity()));
    } else {
      getActivity().startActivity(PremiumActivity.newIntent(getActivity(),
                                                            PremiumOpenedEnum.EDIT_PHOTOS));
    }
  }

  /**
   * A filled first public slot goes directly to delete confirmation rather than the menu, so
   * reorder is not offered from this slot.
   */
  public void onPublicPhoto1Tapped() {
    if (publicPhoto1.get() != null) {
      confirmDeletePhoto(publicPhoto1.get().getId());
    } else {
      uploadAsPrivate = false;
      openPhotoPicker();
    }
  }

  public void onPublicPhoto2Tapped() {
    onPhotoSlotTapped(publicPhoto2.get(), false);
  }

  public void onPublicPhoto3Tapped() {
    onPhotoSlotTapped(publicPhoto3.get(), false);
  }

  public void onPublicPhoto4Tapped() {
    onPhotoSlotTapped(publicPhoto4.get(), false);
  }

  public void onPublicPhoto5Tapped() {
    onPhotoSlotTapped(publicPhoto5.get(), false);
  }

  public void onPublicPhoto6Tapped() {
    onPhotoSlotTapped(publicPhoto6.get(), false);
  }

  public void onPrivatePhoto1Tapped() {
    onPhotoSlotTapped(privatePhoto1.get(), true);
  }

  public void onPrivatePhoto2Tapped() {
    onPhotoSlotTapped(privatePhoto2.get(), true);
  }

  public void onPrivatePhoto3Tapped() {
    onPhotoSlotTapped(privatePhoto3.get(), true);
  }

  @Override
  public void onViewDetached(boolean finalDetachment) {
    super.onViewDetached(finalDetachment);
    // Removing the listener stops profile loads from writing to the slots while the view is
    // detached.
    MyProfileManager.getInstance().removeListener(profileListener);
  }

  @Override
  public void onViewAttached(boolean firstAttachment) {
    super.onViewAttached(firstAttachment);
    // Refreshes before adding the listener, so the slots show the current profile even if no
    // further load event arrives.
    refreshPhotos();
    MyProfileManager.getInstance().addListener(profileListener);
  }

  @Override
  public void onViewModelCreated() {
    super.onViewModelCreated();
    photoPicker = new PhotoPicker();
  }
}
