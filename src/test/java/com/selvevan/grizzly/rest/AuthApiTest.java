/*
 * Checks the REST layer end to end against the BackendServer that Backend.fresh() returns. Each
 * test builds a Retrofit call and hands it to a RequestManager with an ApiCallback, then waits for
 * the outcome. The first test signs up and signs in, copies the token into the session store, and
 * reads premium info. The other two route a refused sign-in or an unreachable host into
 * ApiErrorHandler, then read the texts of the latest dialog. Backend.await and the main-looper
 * idling must run before the assertions, because the callbacks are delivered on the main looper.
 */
package com.selvevan.grizzly.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.binding.SignUpBEntity;
import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.premium.PremiumInfoEntity;
import com.selvevan.grizzly.entity.request.SignInSEntity;
import com.selvevan.grizzly.entity.request.SignUpSEntity;
import com.selvevan.grizzly.rest.api.AuthApiHolder;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The REST core against the backend stand-in, as the screens use it: sign-up and sign-in through
 * AuthApiHolder with the token stored in the session and sent on the next call; a wrong password's
 * error and a network failure shown through ApiErrorHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthApiTest {

    @Test
    public void signUpThenSignInAndTheStoredTokenIsSentOnTheNextCall() {
        // Starts from an emptied backend so the sign-up below cannot collide with an account left
        // by an earlier test.
        BackendServer server = Backend.fresh();

        SignUpBEntity form = new SignUpBEntity();
        form.setEmail("bruno@example.org");
        form.setPassword("honey-pot");
        form.setFirstName("Bruno");
        // Backend.run blocks until a callback fires; if sign-up ends in an API error or failure,
        // success stays null and body() throws, failing the test here.
        Backend.Outcome<MembershipEntity> signUp = Backend.run(AuthApiHolder.getApi().signUp(new SignUpSEntity(form, "device-1")));
        MembershipEntity created = signUp.success.body();
        assertTrue(created.isNewUser());
        // Reads the account straight from the server state rather than through the API, so it
        // checks what was actually stored under the returned id.
        assertEquals("bruno@example.org", server.state().account(created.getId()).email);

        Backend.Outcome<MembershipEntity> signIn = Backend.run(AuthApiHolder.getApi().signIn(signIn("bruno@example.org", "honey-pot")));
        MembershipEntity member = signIn.success.body();
        assertEquals(created.getId(), member.getId());
        // The test writes the token and user id into the session store itself, so the premium call
        // below depends only on what the store holds.
        SessionManager.getInstance().getStore().setAccessToken(member.getAccessToken());
        SessionManager.getInstance().getStore().setUserId(member.getId());

        // Only the account the stored token names is premium: the answer shows whose token went out.
        server.state().account(member.getId()).premium = true;
        // Premium info carries no account argument, so a true answer can only come from the token
        // that was sent.
        Backend.Outcome<PremiumInfoEntity> premium = Backend.run(PremiumApiHolder.getApi().getPremiumInfo());
        assertTrue(premium.success.body().isPremium());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorThroughApiErrorHandler() {
        Backend.fresh();
        signUpAccount("bruno@example.org", "honey-pot");
        // A real activity is needed because ApiErrorHandler shows its dialog against it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        RequestManager requests = new RequestManager();
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final.
        boolean[] delivered = new boolean[1];
        requests.enqueue(AuthApiHolder.getApi().signIn(signIn("bruno@example.org", "salmon")), new ApiCallback<MembershipEntity>(requests) {
            @Override
            public void onSuccess(Call<MembershipEntity> call, Response<MembershipEntity> response) {
                delivered[0] = true;
            }

            @Override
            public void onApiError(Call<MembershipEntity> call, ApiError error) {
                delivered[0] = true;
                // Only this branch is expected for a wrong password; the other branches just end
                // the wait so a wrong outcome fails on the assertions instead of timing out.
                ApiErrorHandler.handleError(activity, error);
            }

            @Override
            public void onFailure(Call<MembershipEntity> call, Throwable t) {
                delivered[0] = true;
            }
        }, "sign_in");
        // The flag is set inside the callback, so this returns once any of the three outcomes has
        // run on the main looper.
        Backend.await(() -> delivered[0]);
        // Drains main-looper tasks still queued after the callback ran, before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The list is also passed as the assertion message, so a failure prints every visible text
        // the dialog held.
        List<String> shown = texts(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.error_invalid_credentials_title)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.error_invalid_credentials_description)));
        // The refused sign-in must leave no access token in the session store.
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
    }

    @Test
    public void aNetworkFailureShowsTheOfflineErrorThroughApiErrorHandler() throws Exception {
        Backend.fresh();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Binding port 0 takes a free port, and try-with-resources closes it at once, so nothing
        // listens there when the call connects and it ends in onFailure.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // RestClient reads this property when it builds a service, so the changed value only has
        // to hold for the createService call.
        String backend = System.getProperty(RestClient.BASE_URL_PROPERTY);
        AuthApiHolder.AuthApi unreachable;
        try {
            System.setProperty(RestClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
            unreachable = RestClient.createService(AuthApiHolder.AuthApi.class);
        } finally {
            // Restored in finally so the following tests reach the real backend again even if
            // createService throws.
            System.setProperty(RestClient.BASE_URL_PROPERTY, backend);
        }

        RequestManager requests = new RequestManager();
        boolean[] delivered = new boolean[1];
        requests.enqueue(unreachable.signIn(signIn("bruno@example.org", "honey-pot")), new ApiCallback<MembershipEntity>(requests) {
            @Override
            public void onSuccess(Call<MembershipEntity> call, Response<MembershipEntity> response) {
                delivered[0] = true;
            }

            @Override
            public void onApiError(Call<MembershipEntity> call, ApiError error) {
                delivered[0] = true;
            }

            @Override
            public void onFailure(Call<MembershipEntity> call, Throwable t) {
                delivered[0] = true;
                // Only the failure branch shows anything; a connection refused must not arrive as
                // an API error.
                ApiErrorHandler.handleFailure(activity);
            }
        }, "sign_in");
        Backend.await(() -> delivered[0]);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog).contains(activity.getString(R.string.global_network_offline)));
    }

    /**
     * Builds the sign-in request body from an email and password; nothing else is set on it.
     */
    static SignInSEntity signIn(String email, String password) {
        SignInSEntity request = new SignInSEntity();
        request.setEmail(email);
        request.setPassword(password);
        return request;
    }

    /**
     * Creates an account through the normal sign-up call and returns the created member; as above,
     * a refused sign-up makes success null and body() throws.
     */
    static MembershipEntity signUpAccount(String email, String password) {
        SignUpBEntity form = new SignUpBEntity();
        form.setEmail(email);
        form.setPassword(password);
        form.setFirstName("Bruno");
        return Backend.run(AuthApiHolder.getApi().signUp(new SignUpSEntity(form, "device-1"))).success.body();
    }

    /**
     * A null dialog yields an empty list, so the contains assertions fail with a message instead
     * of a NullPointerException.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only a view's own visibility flag is checked, so a visible TextView inside a hidden
        // parent is still collected; buttons count too, as Button is a TextView.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first walk of the dialog's decor view, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
