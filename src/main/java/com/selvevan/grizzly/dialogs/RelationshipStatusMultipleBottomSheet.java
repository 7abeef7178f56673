/*
 * Stores a copy of the starting statuses in the arguments, hands them to a
 * RelationshipStatusSelection the first time the content is built, and binds the layout to it.
 * getResult asks that same object whether anything changed and returns its list only then, so a
 * null result means the filter was left as it was.
 */
package com.selvevan.grizzly.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RelationshipBindingBase;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Relationship status filter (layout dialog_relationship_status_multiple_bottom_sheet): toggles, starting from the given selection; on close
 * the new selection is reported, or a cancel when nothing was changed.
 */
public class RelationshipStatusMultipleBottomSheet extends SelectionBottomSheet<List<RelationshipStatusEnum>> {

    private static final String ARG_SELECTED = "selected";

    private RelationshipStatusSelection model;

    @SuppressWarnings("unchecked")
    private List<RelationshipStatusEnum> getInitialSelection() {
        // The cast holds because newInstance always stores an ArrayList of RelationshipStatusEnum;
        // a missing key gives an empty starting list.
        List<RelationshipStatusEnum> selected = (List<RelationshipStatusEnum>) requireArguments().getSerializable(ARG_SELECTED);
        return selected != null ? selected : new ArrayList<>();
    }

    public static RelationshipStatusMultipleBottomSheet newInstance(List<RelationshipStatusEnum> selected) {
        RelationshipStatusMultipleBottomSheet fragment = new RelationshipStatusMultipleBottomSheet();
        Bundle args = new Bundle();
        // Copying keeps later edits to the caller's list out of the stored arguments; null is
        // stored as an empty list.
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<RelationshipStatusEnum>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container) {
        RelationshipBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.dialog_relationship_status_multiple_bottom_sheet, container, false);
        // Created once per fragment instance, so changes survive a re-inflation and the starting
        // list is applied only once.
        if (model == null) {
            model = new RelationshipStatusSelection(getInitialSelection());
        }
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    protected List<RelationshipStatusEnum> getResult() {
        // Also null if createContent never ran, since the model is made there.
        return model != null && model.isChanged() ? model.getSelectedList() : null;
    }
}
