/*
 * Binds the personal-info layout to EditProfileViewModel and gives that view model the fragment
 * manager on which its field pickers are shown.
 */
package com.selvevan.grizzly.fragment;

import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ViewModelBinding;
import com.selvevan.grizzly.viewmodel.EditProfileViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit profile section: personal info (name, username, about, birthday, body, role, interests, ...).
 */
public class EditPersonalInfoFragment extends BaseFragment<ViewModelBinding, EditProfileViewModel> {

    public static EditPersonalInfoFragment newInstance() {
        return new EditPersonalInfoFragment();
    }

    @Override
    public ViewModelBindingConfig<EditProfileViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_personal_info, EditProfileViewModel.class, BR.viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done in onCreate, before any view exists, so the manager is in place before a field can
        // be tapped; as a child manager it ties those pickers to this fragment's lifecycle.
        super.onCreate(savedInstanceState);
        // the pickers (bottom sheets, dialogs) of the fields show on this fragment's own manager
        getViewModel().setFragmentManager(getChildFragmentManager());
    }
}
