/*
 * Builds a RelationshipStatusSelector once, binds it to the layout and reads the checked status
 * back in getResult. There is no factory and no starting selection, so the sheet always opens with
 * nothing checked.
 */
package com.selvevan.grizzly.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RelationshipStatusSheetBinding;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelector;

/**
 * Own relationship status (layout dialog_relationship_status_bottom_sheet): one option checked at a
 * time; the checked one is reported when the sheet closes.
 */
public class RelationshipStatusBottomSheet extends SelectionBottomSheet<RelationshipStatusEnum> {

    private RelationshipStatusSelector selector;
    private View content;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        RelationshipStatusSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_relationship_status_bottom_sheet, container, false);
        // The lambda reads the content field when it runs, not when it is created, so after the
        // layout is inflated again uncheckAll gets the current view.
        if (selector == null) selector = new RelationshipStatusSelector(() -> uncheckAll(content));
        binding.setViewModel(selector);
        content = binding.getRoot();
        return content;
    }

    @Override
    protected RelationshipStatusEnum getResult() {
        // Null when the content was never created or the selector holds no status.
        return selector != null ? selector.getSelectedStatus() : null;
    }
}
