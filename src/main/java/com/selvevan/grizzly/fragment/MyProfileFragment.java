/*
 * Binds the own-profile layout to PhotosViewModel, sends the edit-profile button's taps to it, and
 * forwards every activity and permission result so that photo adding can finish there.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PagerBinding;
import com.selvevan.grizzly.viewmodel.PhotosViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen's own-profile tab: the own photos (view model PhotosViewModel), adding one, editing the profile.
 */
public class MyProfileFragment extends BaseFragment<PagerBinding, PhotosViewModel> {

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public ViewModelBindingConfig<PhotosViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_my_profile, PhotosViewModel.class, BR.viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is looked up by id in the inflated view rather than through the binding; a
        // layout without edit_profile_button makes this throw NullPointerException.
        view.findViewById(R.id.edit_profile_button).setOnClickListener(button -> getViewModel().onEditProfileClicked());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on with any request code and with data possibly null; the view model has to
        // ignore results it did not start.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
