/*
 * Drives the photo editor screen: it fills the filter and sticker lists, applies the chosen filter
 * to a cached preview, and places frame or sticker decorations on the motion view. The hosting
 * activity, reached as GridActions, supplies crop and frame bounds. The upload starts only after
 * onEditorReady and then onFrameBoundsLoaded. The upload then runs as a chain of three requests:
 * get an upload URL, upload a possibly downscaled JPEG, then ask the server to process it with the
 * bounds and decoration. A progress dialog covers the whole chain, and the activity finishes with
 * RESULT_OK at the end.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.PhotoFilterSource;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.binding.MotionEditBinding;
import com.selvevan.grizzly.callback.GridActions;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.photo.PhotoFilterEntity;
import com.selvevan.grizzly.entity.request.PhotoDecorationEntity;
import com.selvevan.grizzly.entity.request.ProcessPhotoSEntity;
import com.selvevan.grizzly.enums.EditPhotoTypeEnum;
import com.selvevan.grizzly.enums.PhotoFilterType;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.photofilter.PhotoFilterItem;
import com.selvevan.grizzly.photofilter.PhotoFilterOption;
import com.selvevan.grizzly.photo.ImageUtils;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PhotoFilterUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.motionview.BaseDecoration;
import com.selvevan.grizzly.view.motionview.DecorationBase;
import com.selvevan.grizzly.view.motionview.DecorationPivot;
import com.selvevan.grizzly.view.motionview.FrameDecoration;
import com.selvevan.grizzly.view.motionview.PhotoDecoration;
import com.selvevan.grizzly.view.motionview.StickerDecoration;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the listener for both filter thumbnails and decoration options. Its activity must
 * implement GridActions, because getListener casts to it.
 */
public class PhotoEditFragment extends BaseFragment<MotionEditBinding> implements PhotoFilterItem.PhotoFilterListener, PhotoFilterOption.PhotoFilterOptionListener {
    /**
     * Filter thumbnails bound to the horizontal filter list. They are rebuilt on every onViewAttached.
     */
    public final ObservableList<PhotoFilterItem> filters =
            new ObservableArrayList<>();

    // 12 is the binding variable id of the item layout
    public final ItemBinding filterItemBinding =
            ItemBinding.of(12,
                    R.layout.item_photo_filter);

    /**
     * Holds one frame or sticker option per PhotoFilterSource value, rebuilt by loadStickers on
     * each attach.
     */
    public final ObservableList<PhotoFilterOption> stickers =
            new ObservableArrayList<>();

    /**
     * Uses the same binding variable id as the filter list, with the sticker item layout.
     */
    public final ItemBinding stickerItemBinding =
            ItemBinding.of(12,
                    R.layout.item_photo_sticker);

    /**
     * The editing panel currently shown. It starts on FILTERS.
     */
    public final ObservableField<EditPhotoTypeEnum> editType = new ObservableField<>(EditPhotoTypeEnum.FILTERS);

    /**
     * Refreshed from the session store on every onResume, so returning from the premium screen
     * updates the bound views.
     */
    public final ObservableBoolean premium = new ObservableBoolean(false);

    /**
     * The highlighted thumbnail. It is null until the first selection.
     */
    private PhotoFilterItem selectedFilter;
    /**
     * A snapshot of the decoration sent with the process request. It is built once in
     * onEditorReady and may be downscaled in getScaledBitmap. It is null when there is no
     * decoration or its type is not handled.
     */
    private PhotoDecorationEntity decorationEntity;
    /**
     * Holds the full upload URL so that UploadCallback can derive the process URL after the upload
     * succeeds.
     */
    private String sasUrl;
    /**
     * The crop rectangle from the listener. Here [0] and [1] serve as offsets and [2] and [3] as
     * width and height. getScaledBitmap changes it in place.
     */
    private int[] cropBounds;
    private int[] frameBounds;

    private PhotoSourceEnum photoSource;
    private boolean privatePhoto = false;
    /**
     * Set by onEditorReady. onFrameBoundsLoaded needs it before it starts the upload.
     */
    private boolean ready = false;

    public RecyclerView.LayoutManager createFilterLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * This is the cached bitmap that getScaledBitmap uploads. The filters instead read the
     * separate cached photo.
     */
    public Bitmap getSourceBitmap() {
        return BitmapCache.getInstance().getBitmap();
    }

    public RecyclerView.LayoutManager createStickerLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    public void openPremium() {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.PHOTO_EDITOR));
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onFilterSelected(PhotoFilterItem photoFilterItem) {
        PhotoFilterEntity filterEntity = photoFilterItem.getFilter();

        // The old item is cleared before the new one is selected, so picking the same item again
        // keeps it selected.
        if (selectedFilter != null) {
            selectedFilter.setSelected(false);
        }
        photoFilterItem.setSelected(true);
        selectedFilter = photoFilterItem;

        // NONE drops the preview so the unfiltered photo shows. Any other type filters the full
        // cached photo, not the thumbnail.
        if (photoFilterItem.getFilter().getPhotoFilterType() == PhotoFilterType.NONE) {
            BitmapCache.getInstance().recyclePreview();
        } else {
            Bitmap filtered = PhotoFilterUtils.applyPhotoFilter(getContext(), BitmapCache.getInstance().getPhoto(), filterEntity.getPhotoFilterType());
            BitmapCache.getInstance().setPreview(filtered);
        }

        // The listener is told only after the preview has been replaced or recycled.
        getListener().onFilterApplied();
    }

    /**
     * The selection is posted to the motion view's message queue instead of running inside the
     * item callback.
     */
    @Override
    public void onOptionSelected(PhotoFilterOption photoFilterOption) {
        ((MotionEditBinding) getBinding()).motionView.post(new Runnable() {
            @Override
            public void run() {
                onDecorationSelected(photoFilterOption);
            }
        });
    }

    /**
     * cropBounds must be read before buildDecorationEntity runs, because sticker and frame
     * positions are derived from it. The listener is told that editing is finished only after both
     * are stored.
     */
    public void onEditorReady() {
        ready = true;
        cropBounds = getListener().getCropBounds();
        decorationEntity = buildDecorationEntity();
        getListener().onEditFinished();
    }

    /**
     * The bounds are read again from the listener on every call, so a later call replaces earlier
     * values.
     */
    public void onFrameBoundsLoaded() {
        frameBounds = getListener().getFrameBounds();

        // Starts the upload chain only after the editor is ready, so buildDecorationEntity has
        // already run. Bounds with fewer than four entries are ignored.
        if (frameBounds != null && frameBounds.length >= 4 && ready) {
            retrySasRequest();
        }
    }

    public void setEditType(EditPhotoTypeEnum editPhotoTypeEnum) {
        if (editType.get() != editPhotoTypeEnum) {
            editType.set(editPhotoTypeEnum);
        }
    }

    /**
     * Clearing the flag makes later onFrameBoundsLoaded calls skip the upload.
     */
    public void setReady(boolean status) {
        ready = status;
    }

    @Override
    public void onResume() {
        super.onResume();
        premium.set(SessionManager.getInstance().getStore().isPremium());
    }


    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);

        // Without a cached photo there is nothing to edit, so the activity closes and the lists
        // are not loaded.
        if (BitmapCache.getInstance().getPhoto() == null) {
            getActivity().finish();
            return;
        }

        if (getView().getBundle() != null) {
            readArguments(getView().getBundle());
        }

        SessionManager.getInstance();

        // Both lists are cleared and refilled, so repeated attachments do not duplicate items.
        loadFilters();
        loadStickers();
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);

        // Releases cached bitmaps on final detachment and cancels requests, so an upload in
        // flight does not survive stop.
        if (finalDetachment) {
            BitmapCache.getInstance().release();
        }

        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    /**
     * Converts the current motion view decoration into photo coordinates. Example: positionX 300,
     * bound width 100, scale factor 2 and crop x 50 give x = (300 - 100) * 2 + 50 = 450. Width and
     * height are multiplied by the factor only.
     */
    private PhotoDecorationEntity buildDecorationEntity() {
        PhotoDecoration photoDecoration = ((MotionEditBinding) getBinding()).motionView.getPhotoDecoration();

        if (photoDecoration == null) {
            return null;
        }

        if (photoDecoration instanceof FrameDecoration) {
            // A frame covers the whole crop, so it starts at 0,0 with no rotation and takes the
            // crop width and height.
            return new PhotoDecorationEntity(((BaseDecoration) photoDecoration).getSource().identifier, 0, 0, 0, cropBounds[2], cropBounds[3]);
        }

        if (photoDecoration instanceof StickerDecoration) {
            StickerDecoration decoration = (StickerDecoration) photoDecoration;
            float factor = ((MotionEditBinding) getBinding()).photoView.getScaleFactor();
            int xPosition = (int) ((decoration.getPositionX() - ((MotionEditBinding) getBinding()).photoView.getBoundWidth()) * factor) + cropBounds[0];
            int yPosition = (int) ((decoration.getPositionY() - ((MotionEditBinding) getBinding()).photoView.getBoundHeight()) * factor) + cropBounds[1];
            int width = (int) (decoration.getWidth() * factor);
            int height = (int) (decoration.getHeight() * factor);
            return new PhotoDecorationEntity(decoration.getSource().identifier, xPosition, yPosition, (int) decoration.getPivot().getRotation(), width, height);
        }

        // Any other decoration type sends no decoration.
        return null;
    }

    /**
     * Rethrows with a message naming the activity class, so a host that does not implement
     * GridActions fails with a clear message.
     */
    private GridActions getListener() {
        try {
            return (GridActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                    + " must implement " + GridActions.class.toString());
        }
    }

    private void readArguments(Bundle arguments) {
        if (arguments.containsKey("private_photo")) {
            // Absent keys leave the defaults unchanged: privatePhoto stays false and photoSource
            // stays null.
            privatePhoto = (Boolean) arguments.get("private_photo");
        }

        if (arguments.containsKey("photo_source")) {
            photoSource = (PhotoSourceEnum) arguments.get("photo_source");
        }
    }

    private void onDecorationSelected(PhotoFilterOption option) {
        // Only FRAME and STICKER sources are handled. Other types do nothing.
        switch (option.getSource().type) {
            case FRAME:
                toggleFrame(option.getSource());
                break;

            case STICKER:
                toggleSticker(option.getSource());
                break;
        }
    }

    private PhotoDecoration createFrameDecoration(PhotoFilterSource filterSource) {
        // The drawable is decoded again on every selection, and the frame is sized to the motion
        // view's current width and height.
        Bitmap createdBitmapImage = BitmapFactory.decodeResource(getResources(), filterSource.drawableRes);
        FrameLayout layout = ((MotionEditBinding) getBinding()).motionView;
        return new FrameDecoration(filterSource, createdBitmapImage, layout.getWidth(), layout.getHeight());
    }

    private DecorationBase createStickerDecoration(PhotoFilterSource sticker) {
        Bitmap createdBitmapImage = BitmapFactory.decodeResource(getResources(), sticker.drawableRes);
        FrameLayout layout = ((MotionEditBinding) getBinding()).motionView;
        // Each sticker gets a fresh pivot, so rotation is not shared between stickers.
        DecorationPivot pivot = new DecorationPivot();
        return new StickerDecoration(sticker, pivot, createdBitmapImage, layout.getWidth(), layout.getHeight());
    }

    /**
     * Selecting the frame already shown removes it. Any other frame replaces the current
     * decoration through setPhotoDecoration.
     */
    private void toggleFrame(PhotoFilterSource source) {
        PhotoDecoration currentDecoration = ((MotionEditBinding) getBinding()).motionView.getPhotoDecoration();

        if (currentDecoration != null) {
            // The check compares source identity, so only the same PhotoFilterSource value counts
            // as a match.
            if (currentDecoration instanceof BaseDecoration && ((BaseDecoration) currentDecoration).getSource() == source) {
                ((MotionEditBinding) getBinding()).motionView.removeDecoration();
            } else {
                ((MotionEditBinding) getBinding()).motionView.setPhotoDecoration(createFrameDecoration(source));
            }
        } else {
            ((MotionEditBinding) getBinding()).motionView.setPhotoDecoration(createFrameDecoration(source));
        }
    }

    /**
     * Works like toggleFrame, but a non-matching source is added with addDecoration instead of
     * replacing the current one.
     */
    private void toggleSticker(PhotoFilterSource source) {
        PhotoDecoration currentDecoration = ((MotionEditBinding) getBinding()).motionView.getPhotoDecoration();

        if (currentDecoration != null) {
            if (currentDecoration instanceof BaseDecoration && ((BaseDecoration) currentDecoration).getSource() == source) {
                ((MotionEditBinding) getBinding()).motionView.removeDecoration();
            } else {
                ((MotionEditBinding) getBinding()).motionView.addDecoration(createStickerDecoration(source));
            }
        } else {
            ((MotionEditBinding) getBinding()).motionView.addDecoration(createStickerDecoration(source));
        }
    }

    /**
     * Starts the upload chain. The progress dialog is shown only when the request is actually
     * queued. A call while "photo_generate_sas" is running does nothing. When offline, only the
     * offline dialog appears.
     */
    private void requestSasUrl() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_generate_sas")) {
                showProgress(R.string.global_uploading);
                Call<SasEntity> call = PhotoApiHolder.getApi().getSasUrl();
                requestManager.enqueue(call, new SasCallback(requestManager), "photo_generate_sas");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Each handler passes its work through runOnUiThread. Errors dismiss the progress dialog and
     * show the error, while success continues with uploadPhoto.
     */
    private class SasCallback extends ApiCallback<SasEntity> {
        public SasCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<SasEntity> call, ApiError apiError) {
            PhotoEditFragment.this.runOnUiThread(() -> showApiError(apiError));
        }

        @Override
        public void onFailure(Call<SasEntity> call, Throwable t) {
            PhotoEditFragment.this.runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<SasEntity> call, Response<SasEntity> response) {
            PhotoEditFragment.this.runOnUiThread(() -> uploadWithSasUrl(response));
        }

        private void showApiError(ApiError apiError) {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        private void uploadWithSasUrl(Response<SasEntity> response) {
            // The progress dialog stays open, because the chain continues.
            uploadPhoto(response.body().getSasUrl());
        }
    }

    /**
     * The second step. A call while "photo_upload" is running is ignored. Offline, it closes the
     * progress dialog opened in requestSasUrl before showing the offline dialog.
     */
    private void uploadPhoto(String sasUrl) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_upload")) {
                // Stored before the request so that processUploadedPhoto can read it after the
                // upload succeeds.
                this.sasUrl = sasUrl;

                // Scaling also shrinks cropBounds, frameBounds and decorationEntity in place, and
                // processPhoto later sends those shrunken values.
                Bitmap scaledBitmap = getScaledBitmap();

                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // Compressed as JPEG at quality 100, matching the "image/jpeg" body type.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), b.toByteArray());

                Call<Void> call = PhotoApiHolder.getApi().uploadPhoto(sasUrl, body);
                requestManager.enqueue(call, new UploadCallback(requestManager), "photo_upload");
            }
        } else {
            dismissProgress();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private class UploadCallback extends ApiCallback<Void> {
        public UploadCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {
            PhotoEditFragment.this.runOnUiThread(() -> showApiError(apiError));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            PhotoEditFragment.this.runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            PhotoEditFragment.this.runOnUiThread(() -> processUploadedPhoto());
        }

        private void showApiError(ApiError apiError) {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        private void processUploadedPhoto() {
            // drop the query part of the upload url
            String[] splits = sasUrl.split("\\?");
            // The process step receives only the part before the first '?'.
            processPhoto(splits[0]);
        }
    }

    private void processPhoto(String sasUrl) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_process")) {
                // Sends the bounds and decoration as left by getScaledBitmap, so they match the
                // uploaded image size.
                ProcessPhotoSEntity entity = new ProcessPhotoSEntity(sasUrl, privatePhoto, cropBounds, frameBounds);
                entity.setSticker(decorationEntity);

                Call<PhotoEntity> processPhotoCall = PhotoApiHolder.getApi().processPhoto(entity);
                requestManager.enqueue(processPhotoCall, new ProcessCallback(requestManager), "photo_process");
            }
        } else {
            dismissProgress();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private class ProcessCallback extends ApiCallback<PhotoEntity> {
        public ProcessCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<PhotoEntity> call, ApiError apiError) {
            PhotoEditFragment.this.runOnUiThread(() -> showApiError(apiError));
        }

        @Override
        public void onFailure(Call<PhotoEntity> call, Throwable t) {
            PhotoEditFragment.this.runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<PhotoEntity> call, Response<PhotoEntity> response) {
            PhotoEditFragment.this.runOnUiThread(() -> finishWithResult());
        }

        private void showApiError(ApiError apiError) {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            PhotoEditFragment.this.dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        /**
         * Closes the progress dialog, records the upload, and returns RESULT_OK to the caller
         * before closing the screen.
         */
        private void finishWithResult() {
            PhotoEditFragment.this.dismissProgress();
            AnalyticsTracker.trackPhotoUploaded(photoSource, privatePhoto, false);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private Bitmap getScaledBitmap() {
        Bitmap bitmap = BitmapCache.getInstance().getBitmap();

        // downscale the photo and all bounds when the crop height exceeds 1280 px
        if (cropBounds[3] > 1280) {
            // Example: a crop height of 2560 gives a factor of 0.5, so the bitmap and every bound
            // are halved, and the height becomes 1280.
            float factor = 1280.0F / cropBounds[3];

            bitmap = ImageUtils.scaleBitmap(bitmap, factor);

            // Compound assignment of a float into an int truncates: 1001 * 0.5 stores 500. After
            // scaling the height is at most 1280, so a later call does not scale again.
            cropBounds[0] *= factor;
            cropBounds[1] *= factor;
            cropBounds[2] *= factor;
            cropBounds[3] *= factor;

            // frameBounds has four entries here (onFrameBoundsLoaded checks it).
            frameBounds[0] *= factor;
            frameBounds[1] *= factor;
            frameBounds[2] *= factor;
            frameBounds[3] *= factor;

            // Rotation is left unscaled. Only position and size shrink.
            if (decorationEntity != null) {
                decorationEntity.setWidth((int) (decorationEntity.getWidth() * factor));
                decorationEntity.setHeight((int) (decorationEntity.getHeight() * factor));
                decorationEntity.setxPosition((int) (decorationEntity.getxPosition() * factor));
                decorationEntity.setyPosition((int) (decorationEntity.getyPosition() * factor));
            }
        }

        return bitmap;
    }

    private void loadFilters() {
        filters.clear();

        // Both sides use the same dimension, so each thumbnail fits a square box.
        int thumbWidth = (int) getResources().getDimension(R.dimen.filter_item_size);
        int thumbHeight = (int) getResources().getDimension(R.dimen.filter_item_size);

        Bitmap thumb = PhotoFilterUtils.scaleBitmapToFit(BitmapCache.getInstance().getPhoto(), thumbWidth, thumbHeight);

        // If no thumbnail can be made, the filter list stays empty.
        if (thumb != null) {
            // Produces one item per filter type, NONE included, each showing the thumbnail with
            // that filter applied.
            for (PhotoFilterType filterType : PhotoFilterType.values()) {
                Bitmap filtered = PhotoFilterUtils.applyPhotoFilter(getContext(), thumb, filterType);
                PhotoFilterEntity entity = new PhotoFilterEntity(filterType, filtered);
                filters.add(new PhotoFilterItem(entity, this));
            }
        }
    }

    private void loadStickers() {
        stickers.clear();
        // Lists the options in the declared order of PhotoFilterSource, with frames and stickers
        // mixed together.
        for (PhotoFilterSource source : PhotoFilterSource.values()) {
            stickers.add(new PhotoFilterOption(source, this));
        }
    }

    private void retrySasRequest() {
        requestSasUrl();
    }
}
