/*
 * Stores a copy of the starting code list in the arguments, builds a HandkerchiefCodeViewModel
 * from it the first time the content is created, and binds the layout to that model. getResult
 * reads the same model back: the selected codes when isToggled says the user changed something,
 * otherwise null.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.HandkerchiefCodeBottomSheetBinding;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.viewmodel.HandkerchiefCodeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handkerchief codes (layout dialog_handkerchief_code_bottom_sheet): toggles, starting from the given selection; on close
 * the new selection is reported, or a cancel when nothing was changed.
 */
public class HandkerchiefCodeDialog extends SelectionBottomSheet<List<HandkerchiefCodeEnum>> {

    private static final String ARG_SELECTED = "selected";

    private HandkerchiefCodeViewModel model;

    @SuppressWarnings("unchecked")
    private List<HandkerchiefCodeEnum> getInitialSelection() {
        // The unchecked cast holds because newInstance always stores an ArrayList of
        // HandkerchiefCodeEnum; the null fallback covers arguments that lack the key, giving an
        // empty start.
        List<HandkerchiefCodeEnum> selected = (List<HandkerchiefCodeEnum>) requireArguments().getSerializable(ARG_SELECTED);
        return selected != null ? selected : new ArrayList<>();
    }

    public static HandkerchiefCodeDialog newInstance(List<HandkerchiefCodeEnum> selected) {
        HandkerchiefCodeDialog fragment = new HandkerchiefCodeDialog();
        Bundle args = new Bundle();
        // Copying the list keeps later edits to the caller's list out of the stored arguments;
        // null becomes an empty list, so the sheet opens with nothing selected.
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<HandkerchiefCodeEnum>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        HandkerchiefCodeBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_handkerchief_code_bottom_sheet, container, false);
        // Creating the model only once keeps the user's toggles when the content is inflated again
        // for the same fragment, and the starting selection is applied only that first time.
        if (model == null) {
            model = new HandkerchiefCodeViewModel(requireContext());
            model.setSelectedCodes(getInitialSelection());
        }
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    protected List<HandkerchiefCodeEnum> getResult() {
        // Also null when the content was never created, since the model is made in createContent.
        return model != null && model.isToggled() ? model.getSelectedCodes() : null;
    }
}
