/*
 * Binds one album's photo list to FacebookPhotosFragment. The intent carries the album name and id
 * as extras, and the toolbar is titled with the album name instead of the activity label.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RecyclerStatefulBindingBase;
import com.selvevan.grizzly.viewmodel.FacebookPhotosFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The photos of one Facebook album; the picked photo is the result ("photo_url").
 */
public class FacebookPhotoChooserActivity extends BaseViewModelActivity<RecyclerStatefulBindingBase, FacebookPhotosFragment> {

    public static Intent newIntent(Context context, String albumName, String albumId) {
        // Both extras are strings; album_name is read back here by getToolbarTitle.
        return new Intent(context, FacebookPhotoChooserActivity.class).putExtra("album_name", albumName).putExtra("album_id", albumId);
    }

    @Override
    public ViewModelBindingConfig<FacebookPhotosFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_facebook_photo_chooser, FacebookPhotosFragment.class, BR.viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Used only when the layout's toolbar has no title of its own. A missing extra gives null,
        // which leaves the toolbar without a title.
        return getIntent().getStringExtra("album_name");
    }
}
