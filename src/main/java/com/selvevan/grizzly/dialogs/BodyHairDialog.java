/*
 * Multi-choice sheet: newInstance copies the starting list into the arguments as an ArrayList,
 * createContent builds one BodyHairState seeded from it and binds it to the layout, and getResult
 * returns the edited selection to the base SelectionBottomSheet.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.DialogBodyHairBottomSheetBinding;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.viewmodel.BodyHairState;

import java.util.ArrayList;
import java.util.List;

/**
 * Body hair filter (layout dialog_body_hair_multiple_bottom_sheet): toggles, starting from the given selection; on close
 * the new selection is reported, or a cancel when nothing was changed.
 */
public class BodyHairDialog extends SelectionBottomSheet<List<BodyHairEnum>> {

    private static final String ARG_SELECTED = "selected";

    private BodyHairState model;

    @SuppressWarnings("unchecked")
    private List<BodyHairEnum> getInitialSelection() {
        List<BodyHairEnum> selected = (List<BodyHairEnum>) requireArguments().getSerializable(ARG_SELECTED);
        // Falls back to an empty list when the argument is missing, as for an instance not made by
        // newInstance.
        return selected != null ? selected : new ArrayList<>();
    }

    public static BodyHairDialog newInstance(List<BodyHairEnum> selected) {
        BodyHairDialog fragment = new BodyHairDialog();
        Bundle args = new Bundle();
        // Copies into an ArrayList, which is Serializable, so later changes to the caller's list
        // do not reach the arguments, and a null list becomes an empty one.
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<BodyHairEnum>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        DialogBodyHairBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_body_hair_multiple_bottom_sheet, container, false);
        // Seeded only on the first creation; inflating the content again keeps the user's toggles
        // instead of resetting to the arguments.
        if (model == null) {
            model = new BodyHairState();
            model.selectHairs(getInitialSelection());
        }
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    protected List<BodyHairEnum> getResult() {
        // Also null when the content was never created; a non-null result is always the model's
        // current selection.
        return model != null && model.isEdited() ? model.getSelectedHair() : null;
    }
}
