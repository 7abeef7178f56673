/*
 * List entry for one InterestsEnum value with an observable on/off state; the ObservableBoolean
 * starts false, and toggle() flips it so bound views update.
 */
package com.selvevan.grizzly.item;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.enums.InterestsEnum;

public class InterestItem {

    public ObservableBoolean observableToggle = new ObservableBoolean();

    public InterestsEnum interestsEnum;

    public InterestItem(InterestsEnum interestsEnum) {
        this.interestsEnum = interestsEnum;
    }

    public ObservableBoolean getObservableToggle() {
        return observableToggle;
    }

    public InterestsEnum getInterest() {
        return interestsEnum;
    }

    public void toggle() {
        // Reads the current value and stores its negation, so two calls return to the starting
        // state.
        observableToggle.set(!observableToggle.get());
    }
}
