/*
 * Inflates the interest chip layout through DataBindingUtil into a real parent, binds an
 * InterestItem, and follows the chip's state through the colour of its GradientDrawable
 * background. Setting the item's observable toggle must repaint the chip once the main looper
 * runs. A click on the root must flip the toggle back, showing the binding works in both
 * directions.
 */
package com.selvevan.grizzly.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.item.InterestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interest chip of the interests list, inflated through DataBindingUtil as the list does: it
 * shows its interest, its background follows the item's observable toggle, and a tap reaches the
 * item.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestChipBindingTest {

    /**
     * These are the background colours expected for the toggled and untoggled states; they must
     * match what the layout's binding applies.
     */
    private static final int SELECTED = 0xFFF2A33A;
    private static final int UNSELECTED = 0xFFE0E0E0;

    /**
     * Assumes the root background is a GradientDrawable with a solid colour; any other drawable
     * type makes the cast fail.
     */
    private static int background(InterestChipBinding binding) {
        return ((GradientDrawable) binding.getRoot().getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void toggleShowsInTheChipAndATapReachesTheItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        InterestChipBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_interest, parent, false);
        // The chip is inflated with attachToRoot false and then added to the parent by hand, as a
        // list adapter would.
        parent.addView(binding.getRoot());
        InterestItem item = new InterestItem(InterestsEnum.HIKING);
        binding.setVariable(BR.itemViewModel, item);
        // Forces the first bind now, so the label and background can be read without waiting for a
        // frame.
        binding.executePendingBindings();

        assertEquals("Hiking", binding.label.getText().toString());
        assertEquals(UNSELECTED, background(binding));

        item.getObservableToggle().set(true);
        // Data binding schedules the rebind after the change, so the looper must be drained before
        // the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SELECTED, background(binding));

        // The tap starts from the selected state set above, so it must turn the toggle back to
        // false.
        binding.getRoot().performClick();
        assertFalse(item.getObservableToggle().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UNSELECTED, background(binding));
    }
}
