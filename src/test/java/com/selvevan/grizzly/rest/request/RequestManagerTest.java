/*
 * Checks RequestManager's tag bookkeeping against the reset backend. A tag counts as running from
 * enqueue until its ApiCallback has been delivered on the main looper. cancel and cancelAll end
 * the tag at once and keep the cancelled callbacks from ever adding to heard. The premium info
 * call is used because, without a stored token, it always ends in an API error.
 */
package com.selvevan.grizzly.rest.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.entity.premium.PremiumInfoEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.FreshApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A tag runs until its call's outcome is delivered; a cancelled call delivers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * JUnit builds a new instance per test, so every test gets its own manager and an empty record
     * of outcomes.
     */
    private final RequestManager manager = new RequestManager();
    /**
     * Outcome names in delivery order, one entry per callback that ran.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void backend() {
        FreshApp.reset();
    }

    @Test
    public void aTagRunsUntilTheOutcomeIsDelivered() {
        manager.enqueue(PremiumApiHolder.getApi().getPremiumInfo(), recorder(), "premium");
        // The tag is running as soon as enqueue returns, before any answer; an unknown tag is not.
        assertTrue(manager.isRunning("premium"));
        assertFalse(manager.isRunning("other"));

        waitFor(1);

        assertEquals("api error", heard.get(0)); // no token: the stand-in refuses
        // Delivering the outcome ends the tag.
        assertFalse(manager.isRunning("premium"));
    }

    @Test
    public void aCancelledTagDeliversNothing() throws InterruptedException {
        manager.enqueue(PremiumApiHolder.getApi().getPremiumInfo(), recorder(), "premium");
        manager.enqueue(PremiumApiHolder.getApi().getPremiumInfo(), recorder(), "kept");
        // Cancelling ends the tag at once, without waiting for the call.
        manager.cancel("premium");
        assertFalse(manager.isRunning("premium"));

        // Waits for the one outcome of the kept call.
        waitFor(1);
        // Gives the cancelled call time to answer, then drains the looper, so a late delivery
        // would appear in heard.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one outcome: the kept call's, none from the cancelled one.
        assertEquals(1, heard.size());
        assertFalse(manager.isRunning("kept"));
    }

    @Test
    public void cancelAllStopsEveryTag() throws InterruptedException {
        manager.enqueue(PremiumApiHolder.getApi().getPremiumInfo(), recorder(), "a");
        manager.enqueue(PremiumApiHolder.getApi().getPremiumInfo(), recorder(), "b");
        // Cancels both calls right after enqueue, so neither can have been delivered yet.
        manager.cancelAll();
        assertFalse(manager.isRunning("a") || manager.isRunning("b"));

        // Same wait and drain as above, so any late callback would show up before heard is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
    }

    private ApiCallback<PremiumInfoEntity> recorder() {
        return new ApiCallback<PremiumInfoEntity>(manager) {
            @Override
            public void onSuccess(Call<PremiumInfoEntity> call, Response<PremiumInfoEntity> response) {
                heard.add("success");
            }

            @Override
            public void onApiError(Call<PremiumInfoEntity> call, ApiError error) {
                heard.add("api error");
            }

            @Override
            public void onFailure(Call<PremiumInfoEntity> call, Throwable t) {
                heard.add("failure");
            }
        };
    }

    /**
     * Gives up silently after 10 s rather than failing; the assertions that follow then report the
     * missing outcome.
     */
    private void waitFor(int outcomes) {
        long end = System.currentTimeMillis() + 10_000;
        while (heard.size() < outcomes && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yields so the threads running the HTTP calls can make progress between looper
            // drains.
            Thread.yield();
        }
    }
}
