/*
 * Drives the home screen's bottom bar. It mirrors two singleton counters, unread conversations and
 * visitors, into observable ints capped at 99, registers the device for push notifications, sends
 * Play billing purchases to the backend to set the premium flag, and forces the profile
 * verification dialog flow when the loaded profile requires it. Counter listeners are set in
 * onViewModelCreated and cleared in onViewModelDestroyed, while the profile listener is added in
 * onResume and removed in onPause, so verification is checked only while the screen is in front.
 * The counter, billing and premium callbacks pass through runOnUiThread before they touch
 * observables, the activity or the request manager.
 */
package com.selvevan.grizzly.viewmodel;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.databinding.ObservableInt;

import com.android.vending.billing.IInAppBillingService;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.selvevan.grizzly.activity.ProfileVerificationActivity;
import com.selvevan.grizzly.billing.BillingQueryTask;
import com.selvevan.grizzly.billing.BillingResult;
import com.selvevan.grizzly.billing.Purchase;
import com.selvevan.grizzly.binding.BottomBarBinding;
import com.selvevan.grizzly.callback.MainNavigationHost;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.services.UnreadConversationsManager;
import com.selvevan.grizzly.services.VisitorCounter;
import com.selvevan.grizzly.dialogs.VerificationDialog;
import com.selvevan.grizzly.dialogs.VerificationRequiredDialog;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.premium.PremiumResultEntity;
import com.selvevan.grizzly.entity.request.PremiumSEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.fcm.FcmMessageHandler;
import com.selvevan.grizzly.fcm.RegistrationIntentService;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.SessionManager;

import com.google.android.gms.common.GoogleApiAvailability;

import retrofit2.Call;
import retrofit2.Response;

public class HomeViewModel extends BaseFragment<BottomBarBinding> {
    private final ObservableInt likesCount = new ObservableInt();
    private final ObservableInt visitorsCount = new ObservableInt();

    /**
     * Kept as fields so the same listener instances can be set in onViewModelCreated and
     * cleared in onViewModelDestroyed.
     */
    private UnreadConversationsManager.UnreadCountListener likesListener = unreadMessages -> onLikesChanged(unreadMessages);

    private VisitorCounter.CountListener visitorsListener = visitors -> onVisitorsChanged(visitors);

    /**
     * Does nothing for a null profile; only the REQUIRED verification status opens the dialog, and
     * other statuses leave the screen as it is.
     */
    private void showVerificationIfRequired(MyProfile profile) {
        if (profile == null) {
            return;
        }
        if (profile.getVerification().getStatus().equals(ProfileVerificationEnum.REQUIRED)) {
            showVerificationDialog();
        }
    }

    /**
     * Returns true only when Play services report success; a user-resolvable problem also shows
     * the library's error dialog, and in every failing case the caller skips notification
     * registration.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        // 0 means Google Play services are available
        if (resultCode != 0) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), resultCode, 9000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Casts the hosting activity; a host that does not implement MainNavigationHost fails with a
     * ClassCastException naming the activity class.
     */
    private MainNavigationHost getHost() {
        try {
            return (MainNavigationHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                    + " must implement " + MainNavigationHost.class.toString());
        }
    }

    /**
     * Submits each purchase in its own request, using the app package name as the code; a null
     * result, a null list or an empty list sends nothing.
     */
    private void sendPremiumPurchases(BillingResult result) {
        if (result != null && result.getPurchases() != null && !result.getPurchases().isEmpty()) {
            for (Purchase purchase : result.getPurchases()) {
                sendPremium(getActivity().getPackageName(), purchase.getToken(), purchase.getSku());
            }
        }
    }

    private void handlePurchases(BillingResult result) {
        runOnUiThread(() -> sendPremiumPurchases(result));
    }

    /**
     * Caps the displayed value, so 150 unread conversations show as 99 while 42 shows as 42.
     */
    private void setLikesCount(int likesCount) {
        this.likesCount.set(Math.min(likesCount, 99));
    }

    private void onLikesChanged(int unreadConversations) {
        runOnUiThread(() -> setLikesCount(unreadConversations));
    }

    /**
     * A zero count is always shown. A non-zero count is shown only when the visitors tab is not
     * the current one; on that tab the counter is reset instead and the displayed value is left
     * unchanged.
     */
    private void setVisitorsCount(int visitors) {
        if (visitors == 0) {
            this.visitorsCount.set(Math.min(visitors, 99));
        } else if (getHost().getCurrentNavigation() != MainNavigationEnum.VISITORS) {
            this.visitorsCount.set(Math.min(visitors, 99));
        } else if (getHost().getCurrentNavigation() == MainNavigationEnum.VISITORS) {
            VisitorCounter.getInstance().resetCount();
        }
    }

    private void onVisitorsChanged(int count) {
        runOnUiThread(() -> setVisitorsCount(count));
    }

    private MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            showVerificationIfRequired(profile);
        }

        @Override
        public void onError() {
            Logger.error("Error occured while fetching for user profile data");
        }
    };

    /**
     * Starts the registration service only when checkPlayServices passes; otherwise nothing is
     * registered on this attach.
     */
    private void registerNotifications() {
        Logger.debug("Registering with Notification Hubs");
        if (checkPlayServices()) {
            Intent registrationIntent = new Intent(getActivity(), RegistrationIntentService.class);
            getActivity().startService(registrationIntent);
        }
    }

    /**
     * Skips the submission without notice when offline; the "send_premium" tag names the request
     * to the request manager.
     */
    private void sendPremium(String code, String token, String sku) {
        if (NetworkUtils.isOnline(getActivity())) {
            PremiumSEntity entity = new PremiumSEntity(code, sku, token);
            Call<PremiumResultEntity> call = PremiumApiHolder.getApi().submitPurchase(entity);
            requestManager.enqueue(call, new PremiumCallback(requestManager), "send_premium");
        }
    }

    private void showVerificationDialog() {
        // Cancelling closes the whole activity, so the user cannot stay on the home screen while
        // verification is required.
        DialogLauncher.showVerificationRequiredDialog(getActivity(), new VerificationRequiredDialog.VerificationRequiredListener() {
            @Override
            public void onConfirm() {
                startVerification();
            }

            @Override
            public void onCancel() {
                getActivity().finish();
            }
        });
    }

    private void startVerification() {
        // The primary action opens the verification screen; the secondary action re-checks the
        // cached profile, which brings the required dialog back as long as the status is still
        // REQUIRED.
        DialogLauncher.showVerificationDialog(getActivity(), new VerificationDialog.VerificationListener() {
            @Override
            public void onPrimaryAction() {
                AnalyticsTracker.trackProfileVerificationOpened(true);
                getActivity().startActivity(ProfileVerificationActivity.newIntent(getActivity()));
            }

            @Override
            public void onSecondaryAction() {
                showVerificationIfRequired(MyProfileManager.getInstance().getProfile());
            }
        });
    }

    /**
     * Resets the shared visitor counter; this method does not touch the displayed count directly.
     */
    public void refreshVisitors() {
        VisitorCounter.getInstance().resetCount();
    }

    public ObservableInt getFirstCounter() {
        return likesCount;
    }

    public ObservableInt getSecondCounter() {
        return visitorsCount;
    }

    /**
     * Queries purchases on a background AsyncTask; on API 11 and later it runs on the shared
     * thread pool rather than the default serial executor, and the result comes back through
     * handlePurchases.
     */
    public void loadPurchases(IInAppBillingService service) {
        AsyncTask<Void, Void, BillingResult> loader = new BillingQueryTask(service, null, billingResult -> handlePurchases(billingResult));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loader.execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyProfileManager.getInstance().removeListener(profileListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the cached profile at once, then listens for later loads until onPause removes
        // the listener.
        showVerificationIfRequired(MyProfileManager.getInstance().getProfile());
        MyProfileManager.getInstance().addListener(profileListener);
    }

    @Override
    public void onViewAttached(boolean first) {
        // Runs on every attach, not just the first, so notification handling and registration are
        // repeated each time the view is attached.
        super.onViewAttached(first);
        NotificationsManager.handleNotifications(getActivity(), "YOUR_GCM_SENDER_ID", FcmMessageHandler.class);
        registerNotifications();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        // Seeds both counters from the singletons' current values, capped at 99 like later
        // updates, before the listeners start delivering changes.
        likesCount.set(Math.min(UnreadConversationsManager.getInstance().getUnreadCount(), 99));
        visitorsCount.set(Math.min(VisitorCounter.getInstance().getCount(), 99));
        UnreadConversationsManager.getInstance().setListener(likesListener);
        VisitorCounter.getInstance().setListener(visitorsListener);
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        // Clears the listeners set in onViewModelCreated so the singletons do not call back into a detached
        // screen.
        UnreadConversationsManager.getInstance().setListener(null);
        VisitorCounter.getInstance().setListener(null);
    }

    /**
     * Posts every result to the UI thread; only a successful response whose body reports an active
     * premium changes stored state.
     */
    private class PremiumCallback extends ApiCallback<PremiumResultEntity> {


        public PremiumCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void onError() {
            // Failed premium submissions are ignored
        }

        private void onSuccess(Response<PremiumResultEntity> response) {
            // An inactive result leaves the stored premium flag as it was rather than clearing it.
            if (response.body().isActive()) {
                SessionManager.getInstance().getStore().setPremium(true);
            }
        }

        @Override
        public void onApiError(Call<PremiumResultEntity> call, ApiError error) {
            runOnUiThread(() -> onError());
        }

        @Override
        public void onFailure(Call<PremiumResultEntity> call, Throwable t) {
            runOnUiThread(() -> onError());
        }

        @Override
        public void onSuccess(Call<PremiumResultEntity> call, Response<PremiumResultEntity> response) {
            runOnUiThread(() -> onSuccess(response));
        }
    }

}
