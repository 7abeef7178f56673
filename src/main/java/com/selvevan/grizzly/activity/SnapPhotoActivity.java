/*
 * Opens a photo snap: newIntent stores the snap address under the "snap_url" extra, and the
 * binding config pairs layout activity_snap_photo with SnapUrlViewModel through the layout's
 * viewModel variable.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ProfileBinding;
import com.selvevan.grizzly.viewmodel.SnapUrlViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * A photo snap sent in a chat, full screen.
 */
public class SnapPhotoActivity extends BaseViewModelActivity<ProfileBinding, SnapUrlViewModel> {

    public static Intent newIntent(Context context, String snapUrl) {
        // SnapVideoActivity uses the same "snap_url" key; a null snapUrl is put as a null extra.
        return new Intent(context, SnapPhotoActivity.class).putExtra("snap_url", snapUrl);
    }

    @Override
    public ViewModelBindingConfig<SnapUrlViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_snap_photo, SnapUrlViewModel.class, BR.viewModel);
    }
}
