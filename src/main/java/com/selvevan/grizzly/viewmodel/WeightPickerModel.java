/*
 * Holds a weight picker's state: a range in kilograms or pounds depending on the store's unit
 * setting, a starting value from the profile weight, and whether the selection is on the slot one
 * below the minimum.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.WeightUtils;

public class WeightPickerModel {

    public final ObservableBoolean isMetric = new ObservableBoolean();
    public final ObservableField<Integer> selectedWeight = new ObservableField<>();
    public final ObservableBoolean isLastWeight = new ObservableBoolean(false);

    private int minWeight = 0;
    private int maxWeight = 0;
    private int initialWeightIndex = 0;

    public WeightPickerModel() {
        MyProfile myProfile = MyProfileManager.getInstance().getProfile();
        // Without a profile the range stays 0..0, selectedWeight stays unset, isMetric stays false
        // and no listener is attached.
        if (myProfile == null) {
            return;
        }

        if (SessionManager.getInstance().getStore().isMetric()) {
            maxWeight = 200;
            minWeight = 46;
            // The profile weight is treated as grams, and Double.MIN_VALUE is treated as no
            // weight, which selects minWeight - 1 (45 in metric), the slot that isLastWeight
            // flags.
            initialWeightIndex = (myProfile.getWeight() != Double.MIN_VALUE) ? WeightUtils.gramsToKilograms((long) myProfile.getWeight()) : minWeight - 1;
        } else {
            maxWeight = WeightUtils.kilogramsToPounds(200);
            minWeight = WeightUtils.kilogramsToPounds(46);
            initialWeightIndex = (myProfile.getWeight() != Double.MIN_VALUE) ? WeightUtils.gramsToPounds((long) myProfile.getWeight()) : minWeight - 1;
        }

        // Attached before the initial set so isLastWeight is also computed for the starting value.
        selectedWeight.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                isLastWeight.set(selectedWeight.get() == getMinWeight() - 1);
            }
        });
        selectedWeight.set(initialWeightIndex);
        isMetric.set(SessionManager.getInstance().getStore().isMetric());
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public boolean isWeightChanged() {
        // Compares against the starting index, so moving away and back again counts as unchanged.
        return selectedWeight.get() != initialWeightIndex;
    }

    public void setWeight(int index) {
        selectedWeight.set(index);
    }
}
