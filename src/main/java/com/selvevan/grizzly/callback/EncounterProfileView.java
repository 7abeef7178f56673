/*
 * Contract the activity hosting EncounterCallbacks must implement: that fragment casts its
 * activity to this type and passes in the encounter and then itself, and the other methods carry
 * profile events and observable UI flags.
 */
package com.selvevan.grizzly.callback;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.fragment.EncounterCallbacks;

public interface EncounterProfileView {
    void setEncounter(EncounterUserEntity encounter);

    void setEncounterCallbacks(EncounterCallbacks callbacks);

    void invalidateMenu();

    void onGrrrrSent();

    ObservableBoolean getHostFlag();

    void onFavoriteUpdated();

    void onInfoRequested();

    void expandProfile();

    void collapseProfile();

    ObservableBoolean getShowPhotoActions();
}
