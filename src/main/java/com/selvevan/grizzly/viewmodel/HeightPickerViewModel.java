/*
 * Holds the state of a height picker seeded from the signed-in profile, in centimetres or inches
 * depending on the session's metric setting. The constructor fixes the range and the starting
 * value, setHeight moves the current value, and updateDisplay rewrites the bound texts after each
 * change. One step below the minimum marks an unspecified height, and the unspecified flag follows
 * it.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.HeightFormatter;
import com.selvevan.grizzly.utility.SessionManager;

public class HeightPickerViewModel {

    public final ObservableBoolean useMetric = new ObservableBoolean();

    public final ObservableField<String> heightText = new ObservableField<>();

    public final ObservableField<String> feetText = new ObservableField<>();

    public final ObservableBoolean unspecified = new ObservableBoolean(false);

    /**
     * The three bounds stay 0, and height stays 0, when no profile is loaded, because the
     * constructor returns before setting them.
     */
    private int maxHeight = 0;

    private int minHeight = 0;

    private int initialHeight = 0;

    private int height;

    public HeightPickerViewModel() {
        MyProfile profile = MyProfileManager.getInstance().getProfile();
        if (profile == null) {
            return;
        }
        if (SessionManager.getInstance().getStore().isMetric()) {
            maxHeight = 220;
            minHeight = 100;
            // A profile height of Double.MIN_VALUE means none was set and maps to minHeight - 1.
            // In metric, 180.0 gives 180, while an unset height gives 99 and turns unspecified on.
            initialHeight = profile.getHeight() != Double.MIN_VALUE ? (int) profile.getHeight() : minHeight - 1;
        } else {
            maxHeight = HeightFormatter.toInches(220L);
            minHeight = HeightFormatter.toInches(100L);
            initialHeight = profile.getHeight() != Double.MIN_VALUE ? HeightFormatter.toInches((long) profile.getHeight()) : minHeight - 1;
        }
        height = initialHeight;
        unspecified.set(height == minHeight - 1);
        useMetric.set(SessionManager.getInstance().getStore().isMetric());
        updateDisplay();
    }

    private void updateDisplay() {
        // cm
        if (SessionManager.getInstance().getStore().isMetric()) {
            heightText.set(String.valueOf(height));
        } else {
            // heightText gets the whole feet from HeightFormatter and feetText gets the leftover
            // inches; for example, 70 inches leaves 70 % 12 = 10.
            int feet = HeightFormatter.toFeet(height);
            heightText.set(String.valueOf(feet));
            feetText.set(String.valueOf(height % 12));
        }
    }

    public int getHeight() {
        return height;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * True whenever the value differs from the starting one, including moves to or from the
     * unspecified marker.
     */
    public boolean isHeightChanged() {
        return initialHeight != height;
    }

    public void setHeight(int height) {
        this.height = height;
        unspecified.set(height == minHeight - 1);
        updateDisplay();
    }

}
