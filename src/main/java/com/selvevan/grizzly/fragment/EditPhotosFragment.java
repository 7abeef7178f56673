package com.selvevan.grizzly.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ImageStatefulBinding;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit profile section: the own photos (public and private slots, album).
 */
public class EditPhotosFragment extends BaseFragment<ImageStatefulBinding, com.selvevan.grizzly.viewmodel.EditPhotosFragment> {

    public static EditPhotosFragment newInstance() {
        return new EditPhotosFragment();
    }

    @Override
    public ViewModelBindingConfig<com.selvevan.grizzly.viewmodel.EditPhotosFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_photos, com.selvevan.grizzly.viewmodel.EditPhotosFragment.class, BR.viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onPhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
