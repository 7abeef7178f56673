/*
 * Copies the starting LookingForEnum list into the arguments, builds a BottomSheetViewModel2 from
 * it when the content is first created, and binds the layout to it. getResult reads the same model
 * back and returns its selection only when isTouched says the user changed something.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BottomSheetBinding;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.viewmodel.BottomSheetViewModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * Looking for (layout dialog_looking_for_bottom_sheet): toggles, starting from the given selection; on close
 * the new selection is reported, or a cancel when nothing was changed.
 */
public class LookingForDialog extends SelectionBottomSheet<List<LookingForEnum>> {

    private static final String ARG_SELECTED = "selected";

    private BottomSheetViewModel2 model;

    @SuppressWarnings("unchecked")
    private List<LookingForEnum> getInitialSelection() {
        // The cast holds because newInstance always stores an ArrayList of LookingForEnum;
        // arguments without the key give an empty start.
        List<LookingForEnum> selected = (List<LookingForEnum>) requireArguments().getSerializable(ARG_SELECTED);
        return selected != null ? selected : new ArrayList<>();
    }

    public static LookingForDialog newInstance(List<LookingForEnum> selected) {
        LookingForDialog fragment = new LookingForDialog();
        Bundle args = new Bundle();
        // The copy keeps later edits to the caller's list out of the stored selection; null
        // becomes an empty list.
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<LookingForEnum>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        BottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_looking_for_bottom_sheet, container, false);
        // Made once per fragment instance, so toggles survive a re-inflation of the content and
        // applySelection runs only with the starting list.
        if (model == null) {
            model = new BottomSheetViewModel2();
            model.applySelection(getInitialSelection());
        }
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    protected List<LookingForEnum> getResult() {
        // Also null when the content was never created, because the model is made in
        // createContent.
        return model != null && model.isTouched() ? model.getSelectedLookingFor() : null;
    }
}
