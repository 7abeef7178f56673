/*
 * Keeps four independent observable flags for the body-hair options, so several can be selected at
 * once. selectHairs loads a starting selection without counting as a user change, toggleHair flips
 * one flag and marks the state edited, and getSelectedHair turns the flags back into enum values.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.enums.BodyHairEnum;

import java.util.ArrayList;
import java.util.List;

public class BodyHairState {

    private ObservableBoolean smooth = new ObservableBoolean(false);
    private ObservableBoolean someHair = new ObservableBoolean(false);
    private ObservableBoolean hairy = new ObservableBoolean(false);
    private ObservableBoolean veryHairy = new ObservableBoolean(false);
    /**
     * Becomes true on the first toggleHair call and never goes back to false; selectHairs leaves
     * it alone.
     */
    private boolean edited = false;

    public ObservableBoolean getHairy() {
        return hairy;
    }

    /**
     * Builds a new list in a fixed order, whatever order the flags were set in: with smooth and
     * hairy on, the result is [SMOOTH, HAIRY]; with no flags on, it is an empty list.
     */
    public List<BodyHairEnum> getSelectedHair() {
        List<BodyHairEnum> entities = new ArrayList<>();
        if (smooth.get()) {
            entities.add(BodyHairEnum.SMOOTH);
        }
        if (someHair.get()) {
            entities.add(BodyHairEnum.SOME_HAIR);
        }
        if (hairy.get()) {
            entities.add(BodyHairEnum.HAIRY);
        }
        if (veryHairy.get()) {
            entities.add(BodyHairEnum.VERY_HAIRY);
        }
        return entities;
    }

    public ObservableBoolean getSmooth() {
        return smooth;
    }

    public ObservableBoolean getSomeHair() {
        return someHair;
    }

    public ObservableBoolean getVeryHairy() {
        return veryHairy;
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * Only switches flags on, never off, so flags already set stay set; null or empty input
     * changes nothing and repeated values are harmless.
     */
    public void selectHairs(List<BodyHairEnum> list) {
        if (list != null && !list.isEmpty()) {
            for (BodyHairEnum hair : list) {
                switch (hair) {
                    case SMOOTH:
                        smooth.set(true);
                        break;
                    case SOME_HAIR:
                        someHair.set(true);
                        break;
                    case HAIRY:
                        hairy.set(true);
                        break;
                    case VERY_HAIRY:
                        veryHairy.set(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void toggleHair(BodyHairEnum hairType) {
        // Set before the switch, so any toggle counts as an edit, even one undone by a second
        // toggle.
        edited = true;
        switch (hairType) {
            case SMOOTH:
                smooth.set(!smooth.get());
                break;
            case SOME_HAIR:
                someHair.set(!someHair.get());
                break;
            case HAIRY:
                hairy.set(!hairy.get());
                break;
            case VERY_HAIRY:
                veryHairy.set(!veryHairy.get());
                break;
        }
    }

}
