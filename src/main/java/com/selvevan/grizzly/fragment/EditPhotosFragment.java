/*
 * Binds the photo-editing layout to its view model, forwards photo activity results and permission
 * results to it, and lends the activity's toolbar an album action for as long as this fragment has
 * a view.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ImageStatefulBinding;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit profile section: the own photos (public and private slots); the toolbar's "Album" opens the album
 * (premium).
 */
public class EditPhotosFragment extends BaseFragment<ImageStatefulBinding, com.selvevan.grizzly.viewmodel.EditPhotosFragment> {

    /**
     * The item added to the activity's toolbar; null while no view exists or when the activity has
     * no Toolbar with the id toolbar.
     */
    private MenuItem albumAction;

    public static EditPhotosFragment newInstance() {
        return new EditPhotosFragment();
    }

    @Override
    public ViewModelBindingConfig<com.selvevan.grizzly.viewmodel.EditPhotosFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_photos, com.selvevan.grizzly.viewmodel.EditPhotosFragment.class, BR.viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar belongs to the activity, not to this layout, so it is looked up there; a
        // missing view or a view of another type leaves the page without the action.
        View toolbar = requireActivity().findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            albumAction = ((Toolbar) toolbar).getMenu().add(R.string.label_album);
            albumAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            albumAction.setOnMenuItemClickListener(item -> {
                getViewModel().openAlbumOrPremium();
                return true;
            });
        }
    }

    @Override
    public void onDestroyView() {
        View toolbar = requireActivity().findViewById(R.id.toolbar);
        // Removing the item when the view goes keeps a recreated view from adding a second one to
        // the same toolbar.
        if (albumAction != null && toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).getMenu().removeItem(albumAction.getItemId());
        }
        albumAction = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the account page, every result is passed on, null data included, so
        // onPhotoActivityResult has to cope with null.
        getViewModel().onPhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
