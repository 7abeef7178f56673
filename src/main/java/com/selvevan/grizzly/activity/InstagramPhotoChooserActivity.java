/*
 * Hosts a stateful list screen whose content and result come entirely from
 * InstagramPhotosViewModel. The activity only builds the launch Intent and binds the view model to
 * the activity_instagram_photo_chooser layout under the viewModel variable.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulListBinding;
import com.selvevan.grizzly.viewmodel.InstagramPhotosViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The user's Instagram photos (after Instagram login and linking); the picked photo is the result
 * ("photo_url"). Started by the photo picker.
 */
public class InstagramPhotoChooserActivity extends BaseViewModelActivity<StatefulListBinding, InstagramPhotosViewModel> {

    /**
     * Carries no extras, so the caller passes nothing in.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, InstagramPhotoChooserActivity.class);
    }

    @Override
    public ViewModelBindingConfig<InstagramPhotosViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_instagram_photo_chooser, InstagramPhotosViewModel.class, BR.viewModel);
    }
}
