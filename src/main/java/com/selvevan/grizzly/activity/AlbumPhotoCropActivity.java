/*
 * Hosts the crop step of an album upload. newIntent parks the picked bitmap in BitmapCache;
 * onCreate lays out the square crop window around the photo view and shows the cached bitmap; the
 * toolbar's save action asks PhotoUploadViewModel to act on the crop. Through GridActions the view
 * model reads the crop bounds from the photo view and is told when the cached bitmap should be
 * shown again.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PhotoOverlayBinding;
import com.selvevan.grizzly.callback.GridActions;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.utility.CropLayoutHelper;
import com.selvevan.grizzly.viewmodel.PhotoUploadViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Crop a photo for the album (zoom and move it in the window), add a caption, upload. The photo travels
 * through BitmapCache.
 */
public class AlbumPhotoCropActivity extends BaseViewModelActivity<PhotoOverlayBinding, PhotoUploadViewModel> implements GridActions {


    public static Intent newIntent(Context context, Bitmap bitmap, PhotoSourceEnum source) {
        // The bitmap goes through the cache rather than the intent's extras, so this must run
        // before the screen starts. The screen shows whatever the cache holds when onCreate runs.
        BitmapCache.getInstance().setPhoto(bitmap);
        return new Intent(context, AlbumPhotoCropActivity.class).putExtra("photo_source", source);
    }

    @Override
    public ViewModelBindingConfig<PhotoUploadViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_album_photo_crop, PhotoUploadViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CropLayoutHelper.layoutSquareCrop(this, getBinding().photoView, findViewById(R.id.crop_left),
                findViewById(R.id.crop_top), findViewById(R.id.crop_right), findViewById(R.id.crop_bottom));
        getBinding().photoView.setImageBitmap(BitmapCache.getInstance().getBitmap());
        addToolbarAction(R.string.global_save, () -> getViewModel().onCropChanged());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int[] getCropBounds() {
        // The bounds come from the photo view as it is zoomed and moved at the moment of the call.
        return getBinding().photoView.getCropBounds();
    }

    /** Album photos have no frame. */
    @Override
    public int[] getFrameBounds() {
        return null;
    }

    @Override
    public void onFilterApplied() {
        // Shows whatever bitmap the cache holds now, which is how a filtered photo reaches the
        // view.
        getBinding().photoView.setImageBitmap(BitmapCache.getInstance().getBitmap());
    }

    @Override
    public void onEditFinished() {
        // nothing to wait for: the crop is read when the user uploads
    }
}
