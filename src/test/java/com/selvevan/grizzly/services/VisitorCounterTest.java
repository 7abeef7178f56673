/*
 * Checks the visitor count across two accounts. Bruno signs in and his count is seen at 0. The
 * session then switches to Anna, who records a visit to Bruno through the visitor API. After Bruno
 * signs in again the count reaches 1, and resetCount brings it back to 0.
 */
package com.selvevan.grizzly.services;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.VisitorApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The visitors tab badge: a visit to my profile counts up, and seeing the visitors resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorCounterTest {

    @Test
    public void aVisitCountsUntilTheVisitorsAreSeen() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, bruno);
        VisitorCounter badge = VisitorCounter.getInstance();
        // Waits for the counter to settle at 0 after Bruno's sign-in, so the later 1 can only come
        // from Anna's visit.
        Realtime.await(() -> badge.getCount() == 0);

        // Anna opens Bruno's profile (her device).
        Realtime.signIn(server, anna);
        RequestManager requestManager = new RequestManager();
        AtomicBoolean visited = new AtomicBoolean();
        // The API error and failure branches do nothing, so a refused visit shows up as a timeout
        // in the await below.
        requestManager.enqueue(VisitorApiHolder.getApi().addVisitor(bruno.id), new ApiCallback<Void>(requestManager) {
            @Override public void onSuccess(Call<Void> call, Response<Void> response) { visited.set(true); }
            @Override public void onApiError(Call<Void> call, ApiError error) { }
            @Override public void onFailure(Call<Void> call, Throwable t) { }
        }, "add_visitor");
        Realtime.await(visited::get);

        // Switching back to Bruno is what lets his counter pick up the visit.
        Realtime.signIn(server, bruno);
        Realtime.await(() -> badge.getCount() == 1);
        // resetCount takes effect at once; the next line reads 0 without waiting.
        badge.resetCount();
        assertEquals(0, badge.getCount());
    }
}
