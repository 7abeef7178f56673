/*
 * Tracks a set of selected relationship statuses for data binding. The set is seeded from a list,
 * toggled one status at a time, and records whether any toggle happened.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.enums.RelationshipStatusEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RelationshipStatusSelection extends BaseObservable {

    private ObservableField<Set<RelationshipStatusEnum>> selectedStatuses = new ObservableField<>();
    /**
     * Becomes true on the first toggle and stays true, even if later toggles restore the original
     * set.
     */
    private boolean changed = false;

    public RelationshipStatusSelection(List<RelationshipStatusEnum> relationshipStatuses) {
        // Duplicates in the input collapse into one entry, and a null list gives an empty
        // selection.
        Set<RelationshipStatusEnum> statuses = new HashSet<>();
        if (relationshipStatuses != null) {
            for (RelationshipStatusEnum status : relationshipStatuses) {
                statuses.add(status);
            }
        }
        selectedStatuses.set(statuses);
    }

    public List<RelationshipStatusEnum> getSelectedList() {
        // Order follows the HashSet, not the order in which the statuses were given or toggled.
        List<RelationshipStatusEnum> statuses = new ArrayList<>();
        for (RelationshipStatusEnum status : selectedStatuses.get()) {
            statuses.add(status);
        }
        return statuses;
    }

    public ObservableField<Set<RelationshipStatusEnum>> getSelectedStatuses() {
        return selectedStatuses;
    }

    public boolean isChanged() {
        return changed;
    }

    public void toggleStatus(RelationshipStatusEnum status) {
        changed = true;
        if (selectedStatuses.get().contains(status)) {
            selectedStatuses.get().remove(status);
        } else {
            selectedStatuses.get().add(status);
        }
        // The set is changed in place, so calling set() would see the same instance and not notify
        // anyone. notifyChange tells bound views explicitly.
        selectedStatuses.notifyChange();
    }
}
