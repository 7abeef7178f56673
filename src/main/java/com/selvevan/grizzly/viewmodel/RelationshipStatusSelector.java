/*
 * Backs a single-choice list of relationship statuses. matchesStatus tells whether a status equals
 * the one saved in the profile, and selectStatus checks the tapped view, notifies the listener and
 * records the choice.
 */
package com.selvevan.grizzly.viewmodel;

import android.view.View;
import android.widget.CheckedTextView;

import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;

public class RelationshipStatusSelector {

    private RelationshipStatusListener listener;
    private RelationshipStatusEnum selectedStatus;
    private MyProfile profile;

    public RelationshipStatusSelector(RelationshipStatusListener listener) {
        this.listener = listener;
        // The profile is read only once here, so later profile changes are not seen.
        profile = MyProfileManager.getInstance().getProfile();
    }

    private void setSelectedStatus(RelationshipStatusEnum selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public RelationshipStatusEnum getSelectedStatus() {
        return selectedStatus;
    }

    public boolean matchesStatus(RelationshipStatusEnum status) {
        // Without a cached profile, no status is reported as matching.
        if (profile == null) return false;

        // A profile with no status counts as UNSPECIFIED.
        if (status == RelationshipStatusEnum.UNSPECIFIED && (profile.getRelationshipStatus() == null || profile.getRelationshipStatus() == RelationshipStatusEnum.UNSPECIFIED)) {
            return true;
        }

        if (profile.getRelationshipStatus() == status) {
            return true;
        }

        return false;
    }

    public void selectStatus(View v, RelationshipStatusEnum status) {
        // The listener is called before the view is checked and the status stored. The view must
        // be a CheckedTextView or the cast throws, and selectedStatus stays null until the first
        // call.
        listener.onStatusSelected();
        ((CheckedTextView) v).setChecked(true);
        setSelectedStatus(status);
    }

    public interface RelationshipStatusListener {
        void onStatusSelected();
    }
}
