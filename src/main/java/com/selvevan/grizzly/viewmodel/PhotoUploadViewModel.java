/*
 * Uploads the cached photo in three chained network steps once the host reports crop bounds.
 * requestSasUrl shows a progress dialog and fetches a SAS URL. Its callback passes the URL to
 * uploadPhoto, which JPEG-encodes the cached bitmap and sends it there. Upload success strips the
 * query string and hands the rest to processPhoto together with the crop bounds and caption.
 * Processing success records analytics and finishes the activity with RESULT_OK. Every callback
 * moves its work onto the UI thread, and every failure dismisses the progress dialog before the
 * error is shown.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PhotoCaptionActivity;
import com.selvevan.grizzly.binding.PhotoOverlayBinding;
import com.selvevan.grizzly.callback.GridActions;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.request.ProcessPhotoSEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoUploadViewModel extends BaseFragment<PhotoOverlayBinding> {

    /**
     * Bound to the view; filled from the caption screen's result and read when the process request
     * is built.
     */
    public final ObservableField<String> caption = new ObservableField<>();

    /**
     * Copied from the host in onCropChanged and passed unchanged into the process request.
     */
    private int[] cropBounds;
    /**
     * Kept so the upload callback can derive the process URL from the same URL the bitmap was sent
     * to.
     */
    private String uploadUrl;
    /**
     * Stays null unless the saved bundle holds "photo_source"; it is only reported to analytics.
     */
    private PhotoSourceEnum photoSource;

    public Bitmap getBitmap() {
        return BitmapCache.getInstance().getBitmap();
    }

    /**
     * The host must forward its results here; onCaptionResult does the filtering on the UI thread.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        runOnUiThread(() -> onCaptionResult(requestCode, resultCode, data));
    }

    public void openCaption() {
        // Request code 244 must match the check in onCaptionResult. The current caption is passed
        // along so editing starts from the existing text.
        getActivity().startActivityForResult(PhotoCaptionActivity.newIntent(getActivity(), caption.get()), 244);
    }

    /**
     * Each call re-reads the bounds and starts the chain again. While a SAS request with the same
     * tag is still running, requestSasUrl enqueues nothing new.
     */
    public void onCropChanged() {
        cropBounds = getHost().getCropBounds();
        // Upload starts only once the host returns the four crop values (x, y, width, height).
        if (cropBounds != null && cropBounds.length >= 4) {
            start();
        }
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        // Without a cached photo there is nothing to upload, so the screen closes and the bundle
        // is not restored.
        if (BitmapCache.getInstance().getPhoto() == null) {
            getActivity().finish();
            return;
        }

        if (getView().getBundle() != null) {
            restorePhotoSource(getView().getBundle());
        }
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();

        // Frees the cached bitmap and cancels whichever of the three requests is still queued.
        BitmapCache.getInstance().release();

        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    private GridActions getHost() {
        // The cast fails when the activity does not implement GridActions. The rethrown exception
        // names the offending activity class.
        try {
            return (GridActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().getClass().toString()
                            + " must implement "
                            + GridActions.class.toString()
            );
        }
    }

    private void start() {
        requestSasUrl();
    }

    private void restorePhotoSource(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("photo_source")) {
            photoSource = (PhotoSourceEnum) savedInstanceState.get("photo_source");
        }
    }

    private void onCaptionResult(int requestCode, int resultCode, final Intent data) {
        // Results for other request codes, or a cancelled caption screen, leave the caption as it
        // was.
        if (requestCode != 244 || resultCode != Activity.RESULT_OK) {
            return;
        }

        caption.set(data.getStringExtra("caption"));
    }

    /**
     * Bounds and caption are read when this step runs, after the upload, so a caption edited
     * during the upload is still sent.
     */
    private void processPhoto(String url) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_process")) {
                int[] bounds = cropBounds;

                String tempCaption = caption.get();

                final ProcessPhotoSEntity request = new ProcessPhotoSEntity(url, bounds, tempCaption);
                final Call<PhotoEntity> call = PhotoApiHolder.getApi().processPhoto(request);
                requestManager.enqueue(call, new PhotoProcessCallback(requestManager), "photo_process");
            }
        } else {
            // The progress dialog opened by requestSasUrl must be closed here, because the chain
            // stops.
            dismissProgress();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void uploadPhoto(String sasUrl) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_upload")) {
                // Stored before enqueueing so the value is already set when PhotoUploadCallback
                // runs.
                this.uploadUrl = sasUrl;
                Bitmap bitmap = BitmapCache.getInstance().getBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Encodes at quality 100 into memory. The whole JPEG becomes one byte array that
                // serves as the request body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapData = bos.toByteArray();

                final RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bitmapData);
                final Call<Void> call = PhotoApiHolder.getApi().uploadPhoto(sasUrl, body);
                requestManager.enqueue(call, new PhotoUploadCallback(requestManager), "photo_upload");
            }
        } else {
            dismissProgress();
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void requestSasUrl() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("photo_generate_sas")) {
                // Shown once for the whole chain. It stays up through the upload and process steps
                // until success or a failure dismisses it.
                showProgress(R.string.global_uploading);

                final Call<SasEntity> call = PhotoApiHolder.getApi().getSasUrl();
                requestManager.enqueue(call, new SasUrlCallback(requestManager), "photo_generate_sas");
            }
        } else {
            // No progress dialog has been shown yet at this point, so there is nothing to dismiss.
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private class PhotoProcessCallback extends ApiCallback<PhotoEntity> {

        public PhotoProcessCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onSuccess(final Call<PhotoEntity> call, final Response<PhotoEntity> response) {
            runOnUiThread(() -> onProcessSuccess());
        }

        @Override
        public void onApiError(Call<PhotoEntity> call, ApiError error) {
            runOnUiThread(() -> onError(error));
        }

        @Override
        public void onFailure(Call<PhotoEntity> call, Throwable t) {
            runOnUiThread(() -> onOffline());
        }

        private void onProcessSuccess() {
            dismissProgress();

            // photoSource may be null here if the bundle did not carry it.
            AnalyticsTracker.trackPhotoUploaded(photoSource, false, true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        private void onError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void onOffline() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }
    }

    private class PhotoUploadCallback extends ApiCallback<Void> {

        public PhotoUploadCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onSuccess(final Call<Void> call, final Response<Void> response) {
            runOnUiThread(() -> onUploadSuccess());
        }

        @Override
        public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> onError(error));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> onOffline());
        }

        private void onUploadSuccess() {
            // Keeps only the part before the first '?': a value of the form path?query becomes
            // path. Without a '?' the whole string is used.
            String processUrl = uploadUrl.split("\\?")[0];
            processPhoto(processUrl);
        }

        private void onError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void onOffline() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }
    }

    private class SasUrlCallback extends ApiCallback<SasEntity> {

        public SasUrlCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onSuccess(final Call<SasEntity> call, final Response<SasEntity> response) {
            runOnUiThread(() -> onSasReceived(response));
        }

        @Override
        public void onApiError(Call<SasEntity> call, ApiError error) {
            runOnUiThread(() -> onError(error));
        }

        @Override
        public void onFailure(Call<SasEntity> call, Throwable t) {
            runOnUiThread(() -> onOffline());
        }

        private void onSasReceived(Response<SasEntity> response) {
            // The body is used without a null check; its SAS URL becomes the target of the upload.
            SasEntity body = response.body();
            uploadPhoto(body.getSasUrl());
        }

        private void onError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void onOffline() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }
    }
}
