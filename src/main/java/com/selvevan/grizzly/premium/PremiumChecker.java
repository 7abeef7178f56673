/*
 * Polls the server for the user's premium status and stores the result in the session store.
 * start() runs a check at once. Each check that ends, whether with a response, a failure that was
 * not a cancel, or a missing access token, posts the next check on the handler five minutes later,
 * so the loop keeps itself going. checkRunnable and pendingCall are shared by the check, the
 * scheduling and stop(), which removes the queued check and cancels the request in flight.
 */
package com.selvevan.grizzly.premium;

import android.os.Handler;

import com.selvevan.grizzly.entity.premium.PremiumInfoEntity;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumChecker {
    /**
     * Created without a Looper, so it posts to the looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler();
    private static PremiumChecker instance;

    private Runnable checkRunnable;
    private Call<PremiumInfoEntity> pendingCall = null;

    public static synchronized PremiumChecker getInstance() {
        if (instance == null) {
            instance = new PremiumChecker();
        }
        return instance;
    }

    /**
     * Removing the previous runnable first keeps at most one check queued; 1000 * 60 * 5 is 300000
     * ms.
     */
    private void scheduleCheck() {
        if (checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        }
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                checkPremium();
            }
        };
        handler.postDelayed(checkRunnable, 1000 * 60 * 5);
    }

    private void checkPremium() {
        String apiAccessToken = SessionManager.getInstance().getStore().getAccessToken();
        if (apiAccessToken == null || apiAccessToken.isEmpty()) {
            Logger.warn("PremiumCheck request: API access token is null or empty!");
            scheduleCheck();
        } else {
            // A Retrofit Call can be executed only once, so every check after the first clones the
            // stored call instead of enqueuing it again.
            if (pendingCall == null) {
                pendingCall = PremiumApiHolder.getApi().getPremiumInfo();
            } else {
                pendingCall = pendingCall.clone();
            }
            pendingCall.enqueue(new Callback<PremiumInfoEntity>() {
                @Override
                public void onFailure(Call<PremiumInfoEntity> call, Throwable t) {
                    if (!call.isCanceled()) scheduleCheck(); // a cancel comes from stop()
                }

                @Override
                public void onResponse(Call<PremiumInfoEntity> call, Response<PremiumInfoEntity> response) {
                    if (response.isSuccessful()) {
                        final PremiumInfoEntity premiumInfoEntity = response.body();
                        // Only a successful response updates the stored flag; an unsuccessful one
                        // leaves the old value and still reschedules below.
                        SessionManager.getInstance().getStore().setPremium(premiumInfoEntity.isPremium());
                        Logger.debug(Boolean.toString(premiumInfoEntity.isPremium()));
                    }
                    scheduleCheck();
                }
            });
        }
    }

    public void start() {
        checkPremium();
    }

    /**
     * Cancelling the call still fires onFailure; a cancelled call does not reschedule, so the
     * polling stops until the next start().
     */
    public void stop() {
        if (checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        }
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }
}
