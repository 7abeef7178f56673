/*
 * Shows a list of gallery photos full size, one per page, in a pager. newIntent packs the photos,
 * the page to open on and the toolbar title into the launching Intent. The view model is bound to
 * the activity_gallery layout as viewModel, and its getStartPosition and getTitle supply the page
 * onCreate opens on and the text getToolbarTitle returns.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ViewPagerBinding;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;
import com.selvevan.grizzly.viewmodel.GalleryViewModel;

import java.util.ArrayList;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * A user's photos full size, one per page (view model GalleryViewModel; extras "photos", "start_position",
 * "title").
 */
public class GalleryActivity extends BaseViewModelActivity<ViewPagerBinding, GalleryViewModel> {

    /**
     * The photos travel as a parcelable ArrayList, so GalleryPhotoEntity has to be Parcelable;
     * startPosition is a pager index counted from 0.
     */
    public static Intent newIntent(Activity activity, ArrayList<GalleryPhotoEntity> photos, int startPosition, String title) {
        return new Intent(activity, GalleryActivity.class)
                .putParcelableArrayListExtra("photos", photos)
                .putExtra("start_position", startPosition)
                .putExtra("title", title);
    }

    @Override
    public ViewModelBindingConfig<GalleryViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_gallery, GalleryViewModel.class, BR.viewModel);
    }

    /** The pager opens on the photo that was tapped, under the title the caller gave. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, so the base setup has run before the binding and view model
        // are read.
        getBinding().pager.setCurrentItem(getViewModel().getStartPosition());
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getViewModel().getTitle();
    }
}
