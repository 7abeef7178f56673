/*
 * Opens the weight sheet against a test backend where the signed-in profile weighs 95000 grams. It
 * moves the view model's weight, dismisses the sheet and reads what the listener received. Setup
 * waits for MyProfileManager to load the profile, because the sheet's starting value comes from
 * it. Metric units are set before opening, so the view model works in kilograms and the listener
 * gets grams, or -1 below the minimum.
 */
package com.selvevan.grizzly.dialogs;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.binding.WeightEditorBinding;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The own-weight sheet of the profile editor starts at the profile's weight in the account's unit
 * and, when closed after a change, hands the new weight in grams (or -1 for "not set").
 */
@RunWith(RobolectricTestRunner.class)
public class WeightEditorDialogTest {

    private final List<Integer> heard = new ArrayList<>();
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account me = Realtime.account(server, "Bruno");
        // The weight is stored in grams; with metric units it shows as 95.
        me.profile.addProperty("weight", 95000);
        Realtime.signIn(server, me);
        // Waits for the profile to load, since the sheet reads its starting weight from it.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private WeightEditorBinding open() {
        WeightEditorDialog dialog = WeightEditorDialog.newInstance();
        dialog.setListener(heard::add);
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        Realtime.idle();
        // The bound content is the first child of the material design_bottom_sheet container.
        ViewGroup sheet = dialog.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        return DataBindingUtil.getBinding(sheet.getChildAt(0));
    }

    /**
     * Finds the dialog as the first fragment, which holds because each test opens only one sheet,
     * then drains pending work so the close callback runs.
     */
    private void close() {
        ((WeightEditorDialog) activity.getSupportFragmentManager().getFragments().get(0)).dismiss();
        Realtime.idle();
    }

    @Test
    public void newWeightIsReportedInGrams() {
        // Set before open() so the sheet starts in kilograms.
        SessionManager.getInstance().getStore().setMetricUnits(true);
        WeightEditorBinding binding = open();
        assertEquals(95, (int) binding.getViewModel().selectedWeight.get());
        // 90 kg becomes 90 × 1000 = 90000 grams in the callback.
        binding.getViewModel().setWeight(90);
        close();
        assertEquals("[90000]", heard.toString());
    }

    @Test
    public void notSetPositionIsReportedAsMinusOne() {
        SessionManager.getInstance().getStore().setMetricUnits(true);
        WeightEditorBinding binding = open();
        // One below the minimum is the not-set position, which is reported as -1 instead of a
        // weight.
        binding.getViewModel().setWeight(binding.getViewModel().getMinWeight() - 1);
        close();
        assertEquals("[-1]", heard.toString());
    }
}
