/*
 * Holds four observable flags for the "looking for" choices and converts between them and a list
 * of LookingForEnum values. `applySelection` only ever sets flags to true and leaves `touched`
 * unchanged, so it suits loading an initial state. `toggle` flips one flag and marks the model as
 * touched, which lets callers tell whether the user changed anything. `getSelectedLookingFor`
 * reads the flags back into a new list.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.enums.LookingForEnum;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetViewModel2 {

    private ObservableBoolean dates = new ObservableBoolean(false);
    private ObservableBoolean friendship = new ObservableBoolean(false);
    private ObservableBoolean hookup = new ObservableBoolean(false);
    private ObservableBoolean relationship = new ObservableBoolean(false);
    private boolean touched = false;

    public ObservableBoolean getDates() {
        return dates;
    }

    public ObservableBoolean getFriendship() {
        return friendship;
    }

    public ObservableBoolean getHookup() {
        return hookup;
    }

    public ObservableBoolean getRelationship() {
        return relationship;
    }

    /**
     * The list is built in a fixed order (dates, hookup, friendship, relationship), not in
     * selection order; for example, friendship and dates set gives [LOOKING_FOR_DATES,
     * LOOKING_FOR_FRIENDSHIP].
     */
    public List<LookingForEnum> getSelectedLookingFor() {
        List<LookingForEnum> data = new ArrayList<>();
        if (dates.get()) data.add(LookingForEnum.LOOKING_FOR_DATES);
        if (hookup.get()) data.add(LookingForEnum.LOOKING_FOR_HOOKUP);
        if (friendship.get()) data.add(LookingForEnum.LOOKING_FOR_FRIENDSHIP);
        if (relationship.get()) data.add(LookingForEnum.LOOKING_FOR_RELATIONSHIP);
        return data;
    }

    public boolean isTouched() {
        return touched;
    }

    /**
     * A null or empty list leaves every flag as it was, and a duplicate entry just sets the same
     * flag again.
     */
    public void applySelection(List<LookingForEnum> data) {
        if (data != null && !data.isEmpty()) {
            for (LookingForEnum lookingForEnum : data) {
                switch (lookingForEnum) {
                    case LOOKING_FOR_DATES:
                        dates.set(true);
                        break;
                    case LOOKING_FOR_FRIENDSHIP:
                        friendship.set(true);
                        break;
                    case LOOKING_FOR_HOOKUP:
                        hookup.set(true);
                        break;
                    case LOOKING_FOR_RELATIONSHIP:
                        relationship.set(true);
                        break;
                }
            }
        }
    }

    public void toggle(LookingForEnum value) {
        // touched stays true even when a value is toggled twice back to its original state.
        touched = true;
        switch (value) {
            case LOOKING_FOR_DATES:
                dates.set(!dates.get());
                break;
            case LOOKING_FOR_FRIENDSHIP:
                friendship.set(!friendship.get());
                break;
            case LOOKING_FOR_HOOKUP:
                hookup.set(!hookup.get());
                break;
            case LOOKING_FOR_RELATIONSHIP:
                relationship.set(!relationship.get());
                break;
        }
    }
}
