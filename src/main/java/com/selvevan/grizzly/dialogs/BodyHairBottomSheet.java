/*
 * Single-choice sheet: createContent inflates the layout and binds it to one BodyHairSelector, and
 * getResult hands the selector's choice to the base SelectionBottomSheet.
 */
package com.selvevan.grizzly.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.HairBottomSheetBinding;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.viewmodel.BodyHairSelector;

/**
 * Own body hair (layout dialog_body_hair_bottom_sheet): one option checked at a time; the checked one is
 * reported when the sheet closes.
 */
public class BodyHairBottomSheet extends SelectionBottomSheet<BodyHairEnum> {

    private BodyHairSelector selector;
    private View content;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        HairBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_body_hair_bottom_sheet, container, false);
        // Created once and reused when the content is inflated again, so the choice survives view
        // recreation; the callback reads the content field when it runs, so it always unchecks the
        // latest view.
        if (selector == null) selector = new BodyHairSelector(() -> uncheckAll(content));
        binding.setViewModel(selector);
        content = binding.getRoot();
        return content;
    }

    @Override
    protected BodyHairEnum getResult() {
        // Null when the content was never created, the same as when nothing is selected.
        return selector != null ? selector.getSelected() : null;
    }
}
