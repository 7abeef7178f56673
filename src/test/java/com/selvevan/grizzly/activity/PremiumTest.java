/*
 * Exercises the paywall and trial screens against an in-process billing service and a fresh
 * backend. setUp signs in a new account, fills the billing service with four subscription products
 * and binds it as the answer to the billing bind intent, so the activities read their prices from
 * it. Purchases are simulated by passing the billing service's completed-purchase intent to
 * onActivityResult. The tests then check that the backend account and the local session both
 * report premium, or that neither does.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.android.vending.billing.InAppBillingService;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The paywall: plans and prices come from the Play billing stand-in (which answers unpaid), the sku ids from
 * the backend stand-in; a subscription the store already holds is sent to the backend and restores premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private BackendServer server;
    private BackendState.Account account;
    /**
     * Shared with the bound service; tests add purchases to it before a screen starts or while it
     * waits for the store.
     */
    private InAppBillingService playStore;
    private Application app;

    @Before
    public void setUp() {
        server = Screens.freshBackend();
        account = server.state().createAccount();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
        app = RuntimeEnvironment.getApplication();
        playStore = new InAppBillingService(app);
        // Prices are also given in millionths of the currency unit: 9.99 is 9_990_000.
        playStore.addProduct("com.selvevan.grizzly.monthly", "$9.99", 9_990_000, "USD");
        playStore.addProduct("com.selvevan.grizzly.quarterly.v1", "$26.99", 26_990_000, "USD");
        playStore.addProduct("com.selvevan.grizzly.yearly", "$59.99", 59_990_000, "USD");
        playStore.addProduct("com.selvevan.grizzly.weekly", "$4.99", 4_990_000, "USD");
        // Any bindService with the billing intent receives this instance, so the activity talks to
        // it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(InAppBillingService.bindIntent(),
                new ComponentName(InAppBillingService.PACKAGE, InAppBillingService.class.getName()), playStore);
    }

    @Test
    public void thePlansShowTheStorePricesAndNothingIsBought() {
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.PROFILE));
        // The content state means the products have loaded and the plans are laid out.
        await(() -> premium.getViewModel().getState().get() == StatefulLayout.StatefulLayoutState.CONTENT);

        // The monthly price is formatted through the same resource, and finding it by text is the
        // check.
        withText(premium, premium.getString(R.string.premium_price, "$", "9.99"));
        // Only showing plans buys nothing: the screen stays open and the backend and local store
        // both stay non-premium.
        assertFalse(premium.isFinishing());
        assertFalse(server.state().account(account.id).premium);
        assertFalse(SessionManager.getInstance().getStore().isPremium());
    }

    @Test
    public void aSubscriptionTheStoreHoldsRestoresPremium() {
        // A held purchase is added before the screen starts, so the screen finds it on load with
        // no click and finishes.
        playStore.addPurchase(app.getPackageName(), "com.selvevan.grizzly.monthly", "purchase-token-1");
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.PROFILE));
        await(premium::isFinishing);

        assertTrue(server.state().account(account.id).premium);
        assertTrue(SessionManager.getInstance().getStore().isPremium());
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    @Test
    public void aMonthlyPlanBoughtInTheStoreMakesTheAccountPremium() {
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.PROFILE));
        await(() -> premium.getViewModel().getState().get() == StatefulLayout.StatefulLayoutState.CONTENT);

        // Selecting the monthly plan by its price row sets the buy button's text.
        click(withText(premium, premium.getString(R.string.premium_price, "$", "9.99")));
        // Quantity 1 picks the singular plural form; the format arguments are the count, the
        // currency and the price.
        String buy = premium.getResources().getQuantityString(R.plurals.premium_button_text, 1, 1, "$", "9.99");
        click(withText(premium, buy));
        // The buy click launches the store's purchase screen through an IntentSender; the recorded
        // request code is the one the result is delivered back with.
        ShadowActivity.IntentSenderRequest store = shadowOf(premium).getLastIntentSenderRequest();
        assertEquals(831, store.requestCode);
        assertFalse("nothing is bought before the store answers", server.state().account(account.id).premium);

        // the user completes the store's purchase screen
        shadowOf(premium).callOnActivityResult(831, Activity.RESULT_OK,
                playStore.completePurchase(app.getPackageName(), "com.selvevan.grizzly.monthly", "purchase-token-2"));
        await(premium::isFinishing);

        assertTrue(server.state().account(account.id).premium);
        assertTrue(SessionManager.getInstance().getStore().isPremium());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    @Test
    public void aPurchaseScreenLeftWithoutBuyingChangesNothing() {
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.PROFILE));
        await(() -> premium.getViewModel().getState().get() == StatefulLayout.StatefulLayoutState.CONTENT);
        click(withText(premium, premium.getString(R.string.premium_price, "$", "9.99")));
        click(withText(premium, premium.getResources().getQuantityString(R.plurals.premium_button_text, 1, 1, "$", "9.99")));

        // Cancelled with no data: the screen stays open and nothing changes on either side.
        shadowOf(premium).callOnActivityResult(831, Activity.RESULT_CANCELED, null);
        Screens.idle();

        assertFalse(premium.isFinishing());
        assertFalse(server.state().account(account.id).premium);
        assertFalse(SessionManager.getInstance().getStore().isPremium());
    }

    @Test
    public void theWeeklyTrialBoughtInTheStoreMakesTheAccountPremium() {
        StartTrialActivity trial = start(StartTrialActivity.class, StartTrialActivity.Companion.newIntent(app));
        // The title reads 4.99 once the weekly product's price has loaded; only then is the offer
        // text checked.
        await(() -> "4.99".equals(trial.getViewModel().getTitle().get()));
        withText(trial, "Try Grizzly Premium free, then 4.99 $ per week.");

        // Continue launches the store purchase screen, whose result is then delivered with the
        // weekly product.
        click(withText(trial, trial.getString(R.string.global_continue)));
        ShadowActivity.IntentSenderRequest store = shadowOf(trial).getLastIntentSenderRequest();
        assertEquals(831, store.requestCode);
        shadowOf(trial).callOnActivityResult(831, Activity.RESULT_OK,
                playStore.completePurchase(app.getPackageName(), "com.selvevan.grizzly.weekly", "trial-token-1"));
        await(trial::isFinishing);

        assertTrue(server.state().account(account.id).premium);
        assertTrue(SessionManager.getInstance().getStore().isPremium());
    }

    @Test
    public void theLongerPlansShowTheirMonthlyPriceAndTheYearlySaving() {
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.PROFILE));
        await(() -> premium.getViewModel().getState().get() == StatefulLayout.StatefulLayoutState.CONTENT);

        // 26.99 a quarter is 9.00 a month; 59.99 a year is 5.00 a month, half of twelve monthly payments
        withText(premium, premium.getString(R.string.premium_price, "$", "9.00"));
        withText(premium, premium.getString(R.string.premium_price, "$", "5.00"));
        // 12 x 9.99 = 119.88, and 59.99 is 50.04% of that, so the saving rounds to 50; the percent
        // sign is appended outside the string resource.
        assertEquals(premium.getString(R.string.premium_discount, 50) + "%", premium.getViewModel().getDiscountText().get());
    }

    @Test
    public void theTrialOfferedOnThePaywallBuysTheWeeklyPlan() {
        // Opened from the visitors source, the paywall offers a trial; its confirmation dialog's
        // continue button is then clicked.
        PremiumActivity premium = start(PremiumActivity.class, PremiumActivity.newIntent(app, PremiumOpenedEnum.VISITORS));
        await(() -> premium.getViewModel().getState().get() == StatefulLayout.StatefulLayoutState.CONTENT);
        click(withText(premium, premium.getString(R.string.label_start_trial)));
        click(Screens.inDialog(org.robolectric.shadows.ShadowDialog.getLatestDialog(), premium.getString(R.string.global_continue)));

        ShadowActivity.IntentSenderRequest store = shadowOf(premium).getLastIntentSenderRequest();
        assertEquals(831, store.requestCode);
        // Completing the weekly product shows that the paywall's trial path buys the weekly plan.
        shadowOf(premium).callOnActivityResult(831, Activity.RESULT_OK,
                playStore.completePurchase(app.getPackageName(), "com.selvevan.grizzly.weekly", "trial-token-2"));
        await(premium::isFinishing);
        assertTrue(server.state().account(account.id).premium);
    }
}
