/*
 * Hosts the album screen's view model: the config binds activity_album to AlbumPhotosViewModel
 * under the viewModel variable, and a toolbar text button starts adding a photo. Activity results
 * and permission results are passed on to the view model unchanged, whatever their request code.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulLayoutBinding;
import com.selvevan.grizzly.viewmodel.AlbumPhotosViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The own photo album (premium): add photos, open one to edit.
 */
public class AlbumActivity extends BaseViewModelActivity<StatefulLayoutBinding, AlbumPhotosViewModel> {

    public static Intent newIntent(Context context) {
        return new Intent(context, AlbumActivity.class);
    }

    @Override
    public ViewModelBindingConfig<AlbumPhotosViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_album, AlbumPhotosViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is looked up each time the button is tapped, not when the action is
        // added. Without a toolbar view in the layout, no button appears.
        addToolbarAction(R.string.label_add_photo, () -> getViewModel().onAddPhotoClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the view model, so it must ignore request codes that are not its
        // own.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
