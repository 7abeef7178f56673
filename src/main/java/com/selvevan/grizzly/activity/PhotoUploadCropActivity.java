/*
 * Sets up the photo editor around a bitmap that newIntent stores in the shared BitmapCache,
 * because the bitmap itself is not put into the Intent. onCreate lays a 16:9 crop frame over the
 * photo view, shows the cached bitmap and adds a save action. As the view model's GridActions
 * host, it reports crop and frame bounds and redraws the photo from the cache after a filter.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.MotionEditBinding;
import com.selvevan.grizzly.callback.GridActions;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.utility.CropLayoutHelper;
import com.selvevan.grizzly.viewmodel.PhotoEditFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Photo editor before an upload: crop (zoom and move the photo in the frame), filters, stickers and frames;
 * "Save" uploads and finishes with RESULT_OK. The photo travels through BitmapCache.
 */
public class PhotoUploadCropActivity extends BaseViewModelActivity<MotionEditBinding, PhotoEditFragment> implements GridActions {


    public static Intent newIntent(Context context, Bitmap bitmap, boolean privatePhoto, PhotoSourceEnum source) {
        // Filled before the Intent is returned, so the cache already holds the photo when onCreate
        // reads it.
        BitmapCache.getInstance().setPhoto(bitmap);
        return new Intent(context, PhotoUploadCropActivity.class)
                .putExtra("private_photo", privatePhoto)
                .putExtra("photo_source", source);
    }

    @Override
    public ViewModelBindingConfig<PhotoEditFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_photo_upload_crop, PhotoEditFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the crop frame may reach up under the toolbar, which lets the photo show through
        getBinding().toolbar.getRoot().setBackground(null);
        // The four first_crop views are found by id rather than through the binding, and are
        // passed with the photo view to the helper that sizes the 16:9 frame.
        CropLayoutHelper.layoutCropAspect16x9(this, getBinding().photoView, findViewById(R.id.first_crop_left),
                findViewById(R.id.first_crop_top), findViewById(R.id.first_crop_right), findViewById(R.id.first_crop_bottom));
        getBinding().photoView.setImageBitmap(BitmapCache.getInstance().getBitmap());
        addToolbarAction(R.string.global_save, () -> getViewModel().onEditorReady());
    }

    @Override
    public int[] getCropBounds() {
        return getBinding().photoView.getCropBounds();
    }

    /** A frame covers the whole crop. */
    @Override
    public int[] getFrameBounds() {
        int[] crop = getCropBounds();
        // Keeps entries 2 and 3 of the crop and puts zeros at 0 and 1: a crop of {40, 100, 1080,
        // 608} gives {0, 0, 1080, 608}. A null crop gives null.
        return crop == null ? null : new int[]{0, 0, crop[2], crop[3]};
    }

    @Override
    public void onFilterApplied() {
        // Re-reads the cache instead of taking a bitmap, so the filtered image must be in
        // BitmapCache before this call, or the old image stays on screen.
        getBinding().photoView.setImageBitmap(BitmapCache.getInstance().getBitmap());
    }

    @Override
    public void onEditFinished() {
        // post runs onFrameBoundsLoaded on a later turn of the UI thread, after work already
        // queued such as a pending layout of the motion view.
        getBinding().motionView.post(() -> getViewModel().onFrameBoundsLoaded());
    }
}
