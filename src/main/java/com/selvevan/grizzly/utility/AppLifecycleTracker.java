/*
 * Tracks whether any of the app's activities is on screen by listening to each activity's pause
 * and resume, and turns that into foreground and background transitions. A pause schedules a check
 * half a second later on the main handler, and a resume cancels it, so moving from one activity to
 * another never counts as leaving the app. Entering the foreground notifies listeners, starts a
 * repeating online ping and starts the premium checker. Entering the background notifies
 * listeners, cancels any queued ping and stops the checker. The ping interval is measured from the
 * stored time of the last successful ping.
 */
package com.selvevan.grizzly.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {

        void onForeground();

        void onBackground();

    }

    private static AppLifecycleTracker instance;

    /**
     * foreground is the state listeners were last told about. paused is true between a pause and
     * the next resume, and it starts true because no activity has resumed yet.
     */
    private boolean foreground = false, paused = true;

    /**
     * new Handler() binds to the looper of the thread that builds the tracker, so the delayed
     * background checks run on that thread, and so do the pings on pingHandler below.
     */
    private Handler mainHandler = new Handler();
    /**
     * The pending background check is kept so that a resume or a later pause can remove it before
     * it runs.
     */
    private Runnable background;

    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * If register was never called, the first call creates and registers a tracker using the
     * application instance.
     */
    public static AppLifecycleTracker getInstance() {
        if (instance == null) {
            AppLifecycleTracker.register(GrizzlyApplication.getInstance());
        }
        return instance;
    }

    /** The application's start registers the tracker, so the first screen's resume is seen. */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance = new AppLifecycleTracker());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set, so only the first resume after a background transition,
        // or the very first resume, leads to onEnterForeground.
        boolean wasBackground = !foreground;
        foreground = true;

        // This cancellation absorbs activity switches: activity A pauses, B resumes within 500 ms,
        // the check never runs and foreground stays true.
        if (background != null) {
            mainHandler.removeCallbacks(background);
        }

        if (wasBackground) {
            onEnterForeground();
        } else {
            Logger.debug("still mForeground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Removing the earlier check keeps at most one pending, so two quick pauses still produce
        // a single check 500 ms after the last one.
        if (background != null) {
            mainHandler.removeCallbacks(background);
        }

        // Checked after a short delay so that a following resume can cancel it
        mainHandler.postDelayed(background = () -> checkBackground(), 500);
    }

    private RequestManager requestManager = new RequestManager();

    private Handler pingHandler = new Handler();

    /**
     * One shared Runnable instance, so removeCallbacks(pingRunnable) cancels a queued ping no
     * matter which path posted it.
     */
    private Runnable pingRunnable = this::pingOnline;

    private void onEnterForeground() {
        Logger.debug("went foreground");

        notifyListenersForeground();

        long now = new Date().getTime();
        // Drops any ping still queued, so repeated foreground entries leave a single ping chain.
        pingHandler.removeCallbacks(pingRunnable);

        // Pings are spaced 30 minutes from the last success. If the stored timestamp is 10 minutes
        // old, the next ping is posted 20 minutes from now. If it is 30 minutes old or more, or 0,
        // the ping runs at once.
        if (SessionManager.getInstance().getStore().getOnlineTimestamp() + 30 * 60 * 1000 > now) {
            pingHandler.postDelayed(pingRunnable, SessionManager.getInstance().getStore().getOnlineTimestamp()
                    + 30 * 60 * 1000 - now);
        } else {
            pingOnline();
        }

        PremiumChecker.getInstance().start();
    }

    private void pingOnline() {
        // Returning here without reposting ends the ping chain, and it restarts only on the next
        // onEnterForeground.
        if (isBackground())
            return;

        if (!SessionManager.getInstance().isLoggedIn())
            return;

        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            Call<Void> call = ProfileApiHolder.getApi().setOnline();
            // Every outcome reposts the ping. Success records the time and waits 30 minutes. An
            // API error, a transport failure or being offline retries after one minute.
            requestManager.<Void>enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    SessionManager.getInstance().getStore().setOnlineTimestamp(new Date().getTime());
                    pingHandler.postDelayed(pingRunnable, 30 * 60 * 1000);
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    pingHandler.postDelayed(pingRunnable, 60 * 1000);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable exception) {
                    pingHandler.postDelayed(pingRunnable, 60 * 1000);
                }
            }, "update_online");
        } else {
            pingHandler.postDelayed(pingRunnable, 60 * 1000);
        }
    }

    private void checkBackground() {
        // Both flags must hold. paused shows no activity resumed since the check was posted, and
        // foreground keeps the background transition from firing twice.
        if (foreground && paused) {
            onEnterBackground();
        } else {
            Logger.debug("still mForeground");
        }
    }

    private void onEnterBackground() {
        // Cleared before listeners run, so a listener calling isBackground from onBackground
        // already gets true.
        foreground = false;

        Logger.debug("went background");

        notifyListenersBackground();

        pingHandler.removeCallbacks(pingRunnable);
        PremiumChecker.getInstance().stop();
    }

    private void notifyListenersForeground() {
        // CopyOnWriteArrayList iterates over a snapshot, so changes to the list during a callback
        // do not disturb the loop. Each listener's exception is logged, and the remaining
        // listeners are still notified.
        for (ForegroundListener listener : listeners) {
            try {
                listener.onForeground();
            } catch (Exception exception) {
                Logger.error("Listener threw exception!", exception);
            }
        }
    }

    private void notifyListenersBackground() {
        for (ForegroundListener listener : listeners) {
            try {
                listener.onBackground();
            } catch (Exception exception) {
                Logger.error("Listener threw exception!", exception);
            }
        }
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Empty
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Empty
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Empty
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Empty
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Empty
    }
}
