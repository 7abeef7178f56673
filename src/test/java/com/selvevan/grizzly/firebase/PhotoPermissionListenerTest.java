/*
 * Toggles private-photo access through the REST API while the signed-in account watches its chat
 * partner with a PhotoPermissionListener. After each change it runs the main looper until
 * hasPrivatePhotos flips. The listener's callback only counts loads, and the first load must show
 * no access, since nothing has been granted yet.
 */
package com.selvevan.grizzly.firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.entity.request.AccessSEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sharing private photos with the chat partner through the backend shows in the sharer's
 * PhotoPermissionListener, and so does taking the access back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPermissionListenerTest {

    /**
     * Every callback is empty, so the outcome shows only through the listener; a failed request
     * shows as a wait that times out. Each call gets its own RequestManager.
     */
    private static void setAccess(BackendState.Account other, boolean access) {
        RequestManager requestManager = new RequestManager();
        requestManager.enqueue(PhotoApiHolder.getApi().setPrivateAccess(other.id, new AccessSEntity(access)),
                new ApiCallback<Void>(requestManager) {
                    @Override public void onSuccess(Call<Void> call, Response<Void> response) { }
                    @Override public void onApiError(Call<Void> call, ApiError error) { }
                    @Override public void onFailure(Call<Void> call, Throwable t) { }
                }, "toggle_access");
    }

    @Test
    public void grantingAndRevokingPrivatePhotosShowsInTheListener() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, anna);

        // There is no actAs here, so the listener belongs to the signed-in account, the one that
        // grants access.
        PhotoPermissionListener annasChat = new PhotoPermissionListener(bruno.id);
        AtomicInteger loads = new AtomicInteger();
        annasChat.setListener(loads::incrementAndGet);
        // Waiting for exactly one load makes sure the initial state has arrived before the first
        // grant.
        Realtime.await(() -> loads.get() == 1);
        assertFalse(annasChat.hasPrivatePhotos());

        setAccess(bruno, true);
        Realtime.await(annasChat::hasPrivatePhotos);

        setAccess(bruno, false);
        Realtime.await(() -> !annasChat.hasPrivatePhotos());
        // One initial load plus one per change makes three; more may arrive, so the count is only
        // a lower bound.
        assertTrue(loads.get() >= 3);
        annasChat.detach();
    }
}
