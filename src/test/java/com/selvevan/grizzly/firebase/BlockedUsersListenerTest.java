/*
 * Drives the REST block call and the realtime listener in the same test. One account signs in. The
 * listener is built while the session names the account about to be blocked, and the block request
 * is sent while it names the blocker. The test passes once both the request's success callback and
 * the listener's callback have fired.
 */
package com.selvevan.grizzly.firebase;

import static org.junit.Assert.assertFalse;

import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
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
 * Blocking through the backend closes the blocked user's chat: the block the backend writes into the
 * realtime database reaches that user's BlockedUsersListener.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersListenerTest {

    @Test
    public void aBlockReachesTheBlockedUsersListener() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, anna);

        Realtime.actAs(bruno);
        // Built while the session names the user about to be blocked, this listener watches the
        // blocker's id.
        BlockedUsersListener brunosChat = new BlockedUsersListener(anna.id);
        AtomicBoolean blocked = new AtomicBoolean();
        brunosChat.setListener(() -> blocked.set(true));
        // Idling delivers any initial database events first, and the listener must not report a
        // block before one is made.
        Realtime.idle();
        assertFalse(blocked.get());

        // Anna blocks Bruno, as ChatViewModel.blockUser does.
        Realtime.actAs(anna);
        RequestManager requestManager = new RequestManager();
        AtomicBoolean answered = new AtomicBoolean();
        // Only onSuccess sets the flag, so an API error or network failure leaves the wait below
        // to time out. The request goes through a RequestManager under the tag block_user.
        requestManager.enqueue(EncounterApiHolder.getApi().deleteBlock(bruno.id), new ApiCallback<Void>(requestManager) {
            @Override public void onSuccess(Call<Void> call, Response<Void> response) { answered.set(true); }
            @Override public void onApiError(Call<Void> call, ApiError error) { }
            @Override public void onFailure(Call<Void> call, Throwable t) { }
        }, "block_user");

        // Waiting on both flags means the test passes only after the backend has answered and its
        // database write has reached the listener. Otherwise await fails after ten seconds.
        Realtime.await(() -> answered.get() && blocked.get());
        // Detaching stops the listener from getting events after the test ends.
        brunosChat.detach();
    }
}
