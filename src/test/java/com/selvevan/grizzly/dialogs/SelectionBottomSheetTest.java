/*
 * Shows choice bottom sheets in a real activity's fragment manager, changes the choice through
 * each sheet's bound view model, and dismisses the sheet to read what its callback reported. The
 * main looper must be drained after show, so the view and binding exist. It must be drained again
 * after dismiss, so the close callback has run. A multiple-choice sheet reports its list with
 * cancelled false after a change, and null with true when nothing changed.
 */
package com.selvevan.grizzly.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.binding.BottomSheetBinding;
import com.selvevan.grizzly.binding.HairBottomSheetBinding;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.LookingForEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The choice bottom sheets of the profile editor and the filter report the choice when they
 * close; a close without a choice or a change is a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionBottomSheetTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * Runs pending main-thread work, such as fragment transactions and dismissal callbacks.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lookingForFilterReportsTheNewSelectionOnClose() {
        // The sheet starts with one preselected value, so the reported list must keep it next to
        // the newly toggled one.
        LookingForDialog sheet = LookingForDialog.newInstance(Collections.singletonList(LookingForEnum.LOOKING_FOR_DATES));
        sheet.setCallback((list, cancelled) -> heard.add(list + "/" + cancelled));
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
        idle();

        // The binding is recovered from the sheet's root view, which must be the root of the
        // data-bound layout.
        BottomSheetBinding binding = DataBindingUtil.findBinding(sheet.getView());
        binding.getViewModel().toggle(LookingForEnum.LOOKING_FOR_FRIENDSHIP);
        sheet.dismiss();
        idle();

        assertEquals(1, heard.size());
        String result = heard.get(0);
        // The result is checked by substring, since the test does not fix the list's order or
        // formatting.
        assertEquals(true, result.contains("LOOKING_FOR_DATES") && result.contains("LOOKING_FOR_FRIENDSHIP") && result.endsWith("/false"));
    }

    @Test
    public void closingAMultipleChoiceUntouchedIsACancel() {
        // A null starting list with no toggling gives null in the callback, with cancelled true.
        LookingForDialog sheet = LookingForDialog.newInstance(null);
        sheet.setCallback((list, cancelled) -> heard.add(list + "/" + cancelled));
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
        idle();
        sheet.dismiss();
        idle();
        assertEquals("[null/true]", heard.toString());
    }

    @Test
    public void bodyHairKeepsOneOptionCheckedAndReportsItOnClose() {
        BodyHairBottomSheet sheet = new BodyHairBottomSheet();
        sheet.setCallback((value, cancelled) -> heard.add(value + "/" + cancelled));
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
        idle();

        ViewGroup options = (ViewGroup) sheet.getView();
        // Options are taken by child index, 1 for smooth and 3 for hairy, so reordering the
        // layout's children breaks this test.
        CheckedTextView smooth = (CheckedTextView) options.getChildAt(1);
        CheckedTextView hairy = (CheckedTextView) options.getChildAt(3);
        HairBottomSheetBinding binding = DataBindingUtil.findBinding(sheet.getView());
        binding.getViewModel().select(smooth, BodyHairEnum.SMOOTH);
        // Selecting a second option unchecks the first, keeping a single choice, and the last one
        // chosen is reported.
        binding.getViewModel().select(hairy, BodyHairEnum.HAIRY);
        assertEquals(false, smooth.isChecked());
        assertEquals(true, hairy.isChecked());

        sheet.dismiss();
        idle();
        assertEquals("[HAIRY/false]", heard.toString());
    }
}
