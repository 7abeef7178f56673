/*
 * Binds one encountered user into a profile row with a fixed highlighted flag, a caller-shared
 * selection field and the first photo's URL. Clicks pass both the user and the flag to the
 * listener, so the receiver can handle highlighted rows differently.
 */
package com.selvevan.grizzly.encounterprofile;

import com.selvevan.grizzly.callback.ViewAttacher;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;

public class EncounterProfileItem implements EncounterProfileTag {
    private EncounterUserEntity user;
    private EncounterProfileListener listener;
    private ObservableField<ViewAttacher> selectedState;
    /**
     * Set once at construction and never changed here, so changing the highlight means building a
     * new item.
     */
    private boolean highlighted;

    public EncounterProfileItem(EncounterUserEntity user, EncounterProfileListener listener, ObservableField<ViewAttacher> selectedState, boolean highlighted) {
        this.user = user;
        this.listener = listener;
        this.selectedState = selectedState;
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public EncounterUserEntity getUser() {
        return user;
    }

    public ObservableField<ViewAttacher> getSelectedState() {
        return selectedState;
    }

    /**
     * Returns null when the photo list is null or empty or its first photo is inaccessible; later
     * photos are never tried.
     */
    public String getPhotoUrl() {
        if (user.getPhotos() == null ||
                user.getPhotos().isEmpty() ||
                !user.getPhotos().get(0).isAccessible()) {
            return null;
        } else {
            return user.getPhotos().get(0).getSquare();
        }
    }

    public void onClick() {
        // The flag goes along with the user so the listener does not need the item itself.
        listener.onProfileClicked(user, highlighted);
    }

    public interface EncounterProfileListener {
        void onProfileClicked(EncounterUserEntity user, boolean highlighted);
    }
}
