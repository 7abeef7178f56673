/*
 * Hosts PhotoCaptionViewModel for a single album photo passed as the "photo" extra. It adds two
 * toolbar text buttons, one for the caption editor and one for removal, and forwards activity
 * results to the view model.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarHeaderBinding;
import com.selvevan.grizzly.viewmodel.PhotoCaptionViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * One album photo full size: edit its caption or delete it.
 */
public class EditPhotoActivity extends BaseViewModelActivity<ToolbarHeaderBinding, PhotoCaptionViewModel> {

    public static Intent newIntent(Context context, PhotoEntity photo) {
        // The key "photo" must match the key the view model reads the photo back by.
        return new Intent(context, EditPhotoActivity.class).putExtra("photo", photo);
    }

    @Override
    public ViewModelBindingConfig<PhotoCaptionViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_edit_photo, PhotoCaptionViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addToolbarAction(R.string.label_photo_caption, () -> getViewModel().openCaptionEditor());
        // Added second, so it shows after the caption action; each action uses its own title id as
        // item id, so the two do not collide.
        addToolbarAction(R.string.remove_photo_positive, () -> getViewModel().onRemoveClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }
}
