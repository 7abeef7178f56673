/*
 * Opens a video snap: newIntent stores the snap address under the "snap_url" extra, and the
 * binding config pairs layout activity_snap_video with SnapViewFragment through the layout's
 * viewModel variable.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.VideoBinding;
import com.selvevan.grizzly.viewmodel.SnapViewFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * A video snap sent in a chat, played full screen.
 */
public class SnapVideoActivity extends BaseViewModelActivity<VideoBinding, SnapViewFragment> {

    public static Intent newIntent(Context context, String snapUrl) {
        // SnapPhotoActivity uses the same key, so both snap screens receive their address the same
        // way.
        return new Intent(context, SnapVideoActivity.class).putExtra("snap_url", snapUrl);
    }

    @Override
    public ViewModelBindingConfig<SnapViewFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_snap_video, SnapViewFragment.class, BR.viewModel);
    }
}
