package com.selvevan.grizzly.viewmodel;

import android.view.View;
import android.widget.CheckedTextView;

import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.services.MyProfileManager;

/**
 * Represents a body hair selector for a group of views.
 * It keeps track of the currently selected item.
 */
public class BodyHairSelector {
    private BodyHairSelectionResetListener listener;
    private MyProfile profile;
    private BodyHairEnum selected;

    /**
     * The profile is read once here, so later profile changes are not seen by matches().
     */
    public BodyHairSelector(BodyHairSelectionResetListener listener) {
        this.listener = listener;
        this.profile = MyProfileManager.getInstance().getProfile();
    }

    private void setSelected(BodyHairEnum selected) {
        this.selected = selected;
    }

    public BodyHairEnum getSelected() {
        return selected;
    }

    /**
     * Returns true if the actual selected value of the profile matches
     * the invoker value.
     *
     * @param value The invoker value.
     * @return Whether the actual selected value of the profile matches the invoker value.
     */
    public boolean matches(BodyHairEnum value) {
        // With no profile, no value matches.
        if (profile == null) {
            return false;
        } else if (value == BodyHairEnum.UNSPECIFIED
                && (profile.getBodyHair() == null || profile.getBodyHair() == BodyHairEnum.UNSPECIFIED)) {
            // A null body hair value is treated as UNSPECIFIED.
            return true;
        }
        return profile.getBodyHair() == value;
    }

    /**
     * Updates the state of the view to be selected.
     *
     * @param view The view to be updated.
     */
    public void select(View view, BodyHairEnum value) {
        // The listener runs before this view is checked, so anything it clears cannot undo the new
        // check. The view must be a CheckedTextView.
        this.listener.onChanged();
        ((CheckedTextView) view).setChecked(true);
        setSelected(value);
    }

    public interface BodyHairSelectionResetListener {
        void onChanged();
    }
}
