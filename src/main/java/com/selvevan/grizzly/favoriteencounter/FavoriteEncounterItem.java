/*
 * Binds one encountered user into a favorites row tagged with a category. It exposes the user, a
 * caller-shared selection field and the first photo's URL, decides whether the favorite control
 * shows, and sends clicks to a listener.
 */
package com.selvevan.grizzly.favoriteencounter;

import com.selvevan.grizzly.callback.ViewAttacher;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.utility.SessionManager;

public class FavoriteEncounterItem extends BaseObservable implements FavoriteEncounterTag {
    private EncounterUserEntity user;
    private FavoriteEncounterListener listener;
    private ObservableField<ViewAttacher> selectedState;
    /**
     * Fixed at construction; it drives isFavoriteVisible but is never passed to the listener.
     */
    private FavoriteCategory category;

    public FavoriteEncounterItem(EncounterUserEntity user, FavoriteEncounterListener listener, ObservableField<ViewAttacher> selectedState, FavoriteCategory category) {
        this.user = user;
        this.listener = listener;
        this.selectedState = selectedState;
        this.category = category;
    }

    public FavoriteCategory getCategory() {
        return category;
    }

    public EncounterUserEntity getUser() {
        return user;
    }

    public ObservableField<ViewAttacher> getSelectedState() {
        return selectedState;
    }

    public boolean isFavoriteVisible() {

        // MY_LIST rows always show the control. Any other category, null included, shows it only
        // for a premium session, which is read from the store on each call.
        if (category == FavoriteCategory.MY_LIST) {
            return true;

        } else {
            return SessionManager.getInstance().getStore().isPremium();
        }
    }

    public void onFavoriteClicked() {
        // Hands only the user to the listener; the category stays with this item.
        listener.onEncounterSelected(user);
    }

    public String getPhotoUrl() {
        // Returns null when the list is null or empty or the first photo is inaccessible;
        // otherwise it returns that photo's square URL.
        if (user.getPhotos() == null ||
                user.getPhotos().isEmpty() ||
                !user.getPhotos().get(0).isAccessible()) {
            return null;

        } else {
            return user.getPhotos().get(0).getSquare();
        }
    }

    public interface FavoriteEncounterListener {
        void onEncounterSelected(EncounterUserEntity user);
    }
}
