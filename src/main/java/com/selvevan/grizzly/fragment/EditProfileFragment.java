/*
 * Binds the edit-profile menu layout to ProfileEditViewModel and gives that view model the host
 * activity as its FragmentNavigator.
 */
package com.selvevan.grizzly.fragment;

import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithTextView;
import com.selvevan.grizzly.callback.FragmentNavigator;
import com.selvevan.grizzly.viewmodel.ProfileEditViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The edit-profile menu (sections, completion, verification status) in EditProfileActivity.
 */
public class EditProfileFragment extends BaseFragment<BaseBindingWithTextView, ProfileEditViewModel> {

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public ViewModelBindingConfig<ProfileEditViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_profile, ProfileEditViewModel.class, BR.viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the view model has its navigator before the layout can be clicked; a
        // host activity that does not implement FragmentNavigator makes this cast throw
        // ClassCastException.
        getViewModel().setNavigator((FragmentNavigator) requireActivity());
    }
}
