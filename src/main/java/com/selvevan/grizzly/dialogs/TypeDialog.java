/*
 * Multi-choice type picker on SelectionBottomSheet. newInstance stores a copy of the starting
 * selection and a visibility flag, and createContent builds a TypeFilterState from them once.
 * getResult hands back the selection only when that state reports a change.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TypeBottomSheetBinding;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.viewmodel.TypeFilterState;

import java.util.ArrayList;
import java.util.List;

/**
 * Types (layout dialog_type_bottom_sheet): toggles, starting from the given selection; on close
 * the new selection is reported, or a cancel when nothing was changed.
 */
public class TypeDialog extends SelectionBottomSheet<List<TypeEnum>> {

    private static final String ARG_SELECTED = "selected";
    private static final String ARG_VISIBLE = "visible";

    private TypeFilterState model;

    @SuppressWarnings("unchecked")
    private List<TypeEnum> getInitialSelection() {
        // Unchecked cast; newInstance always stores an ArrayList of TypeEnum under this key.
        List<TypeEnum> selected = (List<TypeEnum>) requireArguments().getSerializable(ARG_SELECTED);
        return selected != null ? selected : new ArrayList<>();
    }

    public static TypeDialog newInstance(List<TypeEnum> selected, boolean visible) {
        TypeDialog fragment = new TypeDialog();
        Bundle args = new Bundle();
        // A fresh ArrayList is stored, so later changes to the caller's list don't reach the
        // sheet; null becomes an empty list.
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<TypeEnum>());
        args.putBoolean(ARG_VISIBLE, visible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        TypeBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_type_bottom_sheet, container, false);
        // Built only for the first view; the retained fragment keeps the model, so the user's
        // toggles survive a rotation instead of being reset to the arguments.
        if (model == null) {
            model = new TypeFilterState();
            model.setTypes(getInitialSelection());
            model.setVisible(requireArguments().getBoolean(ARG_VISIBLE));
        }
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    protected List<TypeEnum> getResult() {
        // Null for no change, which the base class reports as a cancel.
        return model != null && model.isChanged() ? model.getSelectedTypes() : null;
    }
}
