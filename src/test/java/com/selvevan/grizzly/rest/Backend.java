/*
 * Helpers shared by the REST tests: resetting the backend, polling for a condition while draining
 * the main looper, and running one call through a RequestManager to a captured Outcome. run
 * depends on await, because ApiCallback results reach the Outcome only when main-looper tasks are
 * executed.
 */
package com.selvevan.grizzly.rest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.server.BackendServer;

import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Test support: the backend stand-in of this test JVM, emptied for each test, and a wait that
 * runs the main looper until the answer of a call has been delivered there.
 */
final class Backend {

    private Backend() {
    }

    /**
     * Delegates to FreshApp.reset(), so the returned server is the one whose state tests inspect
     * and change.
     */
    static BackendServer fresh() {
        return FreshApp.reset();
    }

    /**
     * Checks the condition before the first idle, so an already true condition returns at once;
     * otherwise it idles the main looper every 5 ms and fails after 10 s.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** What a call's ApiCallback heard. */
    static final class Outcome<T> {
        Response<T> success;
        ApiError apiError;
        Throwable failure;

        boolean done() {
            return success != null || apiError != null || failure != null;
        }
    }

    /**
     * Runs the call through a RequestManager as the screens do and waits for its outcome.
     */
    static <T> Outcome<T> run(Call<T> call) {
        // A fresh RequestManager per call, under the tag "test", keeps the call apart from any
        // manager a test holds.
        RequestManager manager = new RequestManager();
        Outcome<T> outcome = new Outcome<>();
        manager.enqueue(call, new ApiCallback<T>(manager) {
            @Override
            public void onSuccess(Call<T> c, Response<T> response) {
                outcome.success = response;
            }

            @Override
            public void onApiError(Call<T> c, ApiError error) {
                outcome.apiError = error;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                outcome.failure = t;
            }
        }, "test");
        // The method reference polls the Outcome that the callback fills on the main looper.
        await(outcome::done);
        return outcome;
    }
}
