/*
 * Binds the album list layout to FacebookAlbumFragment, which is a view model despite its name.
 * Every activity result is passed to its onActivityResultReceived, whatever the request code, so
 * results from screens it starts reach it.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulListBinding3;
import com.selvevan.grizzly.viewmodel.FacebookAlbumFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The user's Facebook albums (after Facebook login and linking); the photo picked in an album is the result
 * ("photo_url"). Started by the photo picker.
 */
public class FacebookAlbumChooserActivity extends BaseViewModelActivity<StatefulListBinding3, FacebookAlbumFragment> {

    public static Intent newIntent(Context context) {
        return new Intent(context, FacebookAlbumChooserActivity.class);
    }

    @Override
    public ViewModelBindingConfig<FacebookAlbumFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_facebook_album_chooser, FacebookAlbumFragment.class, BR.viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this view model the method is named onActivityResultReceived, not onActivityResult as
        // on the other screens.
        getViewModel().onActivityResultReceived(requestCode, resultCode, data);
    }
}
