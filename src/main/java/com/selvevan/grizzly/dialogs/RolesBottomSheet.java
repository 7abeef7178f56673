/*
 * Single-choice role sheet built on SelectionBottomSheet. createContent inflates the layout and
 * binds it to one RoleSelector. When the base class reports on close, getResult reads that
 * selector's chosen role.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RolesBottomSheetBinding;
import com.selvevan.grizzly.viewmodel.RoleSelector;

/**
 * Own position/role (layout dialog_roles_bottom_sheet): one option checked at a time; the checked one
 * is reported when the sheet closes.
 */
public class RolesBottomSheet extends SelectionBottomSheet<RoleSelector.Role> {

    private RoleSelector selector;
    private View content;

    public static RolesBottomSheet newInstance() {
        RolesBottomSheet fragment = new RolesBottomSheet();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        RolesBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_roles_bottom_sheet, container, false);
        // The selector is made only once and is kept when this retained fragment re-creates its
        // view. Its lambda reads the content field when it runs, so it clears the current view
        // tree, and it does nothing while content is still null.
        if (selector == null) selector = new RoleSelector(() -> uncheckAll(content));
        binding.setViewModel(selector);
        content = binding.getRoot();
        return content;
    }

    @Override
    protected RoleSelector.Role getResult() {
        // Null when no view was ever created.
        return selector != null ? selector.getSelectedRole() : null;
    }
}
