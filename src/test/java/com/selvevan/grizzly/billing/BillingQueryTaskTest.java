/*
 * Verifies that BillingQueryTask delivers its store answer to a callback that only the task
 * references. A fake InAppBillingService is given one product, and the task runs to completion.
 * Repeated garbage collections then try to reclaim anything held weakly, and the main looper is
 * drained so the result reaches the list.
 */
package com.selvevan.grizzly.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.selvevan.grizzly.FreshApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The store query behind the paywall and the trial screen: its answer reaches the screen's callback even when
 * nothing but the query holds that callback (the screens hand a lambda).
 */
@RunWith(RobolectricTestRunner.class)
public class BillingQueryTaskTest {

    @Before
    public void setUp() {
        // Resets app-wide state so products or results from another test cannot leak in.
        FreshApp.reset();
    }

    @Test
    public void theAnswerReachesACallbackOnlyTheQueryHolds() throws Exception {
        InAppBillingService store = new InAppBillingService(RuntimeEnvironment.getApplication());
        store.addProduct("com.selvevan.grizzly.weekly", "$4.99", 4_990_000, "USD");
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.selvevan.grizzly.weekly");
        Bundle query = new Bundle();
        // ITEM_ID_LIST is the bundle key that in-app billing queries read their SKU list from.
        query.putStringArrayList("ITEM_ID_LIST", skus);
        List<BillingResult> heard = new ArrayList<>();

        // heard::add is a new method reference with no other holder, like the lambdas the screens
        // pass.
        BillingQueryTask task = new BillingQueryTask(store, query, heard::add);
        task.execute();
        // get() waits for the background work to finish, and delivery is checked only after the
        // main looper is drained below.
        task.get();
        // Five collection rounds with short sleeps give a weakly held callback the chance to be
        // cleared, which the size assertion would then catch.
        for (int i = 0; i < 5; i++) {
            System.gc();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        // The seeded 4_990_000 micros matches the 4.99 price, showing the product details arrive
        // unchanged.
        assertEquals(4_990_000, heard.get(0).getSkuDetails().get(0).getPriceMicros());
    }
}
