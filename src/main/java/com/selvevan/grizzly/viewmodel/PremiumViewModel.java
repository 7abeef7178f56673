/*
 * Runs the premium subscription screen. It loads premium info from the server, queries the store
 * for the four subscription SKUs, turns the prices into per-month texts, a discount and a button
 * label, and starts purchases through the host's billing service. load() advances one stage per
 * call: premium info, then the product query, then applying products; callbacks call it again so
 * the flow continues. A purchase result comes back through onActivityResult with request code 831.
 * Its token is submitted to the server, and an active result marks the session premium and
 * finishes the activity. The state field drives which StatefulLayout view is shown: progress,
 * content, error or offline.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.billing.BillingQueryTask;
import com.selvevan.grizzly.billing.BillingResult;
import com.selvevan.grizzly.billing.Purchase;
import com.selvevan.grizzly.billing.SkuDetail;
import com.selvevan.grizzly.binding.PagerStatefulBinding;
import com.selvevan.grizzly.callback.PremiumHost;
import com.selvevan.grizzly.entity.premium.PremiumFeatureItemEntity;
import com.selvevan.grizzly.entity.premium.PremiumInfoEntity;
import com.selvevan.grizzly.entity.premium.PremiumResultEntity;
import com.selvevan.grizzly.entity.request.PremiumSEntity;
import com.selvevan.grizzly.enums.PremiumFeatureEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.PremiumApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.CurrencyHelper;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PremiumViewModel extends BaseFragment<PagerStatefulBinding> {

    /**
     * Starts in PROGRESS. Set to CONTENT only by applyProducts, and to ERROR or OFFLINE on
     * failures.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);
    /**
     * Filled once by loadFeatures with one item per PremiumFeatureEnum constant, in declaration
     * order.
     */
    public final ObservableList<PremiumFeatureItemEntity> features = new ObservableArrayList<>();
    /**
     * Binds each feature item to item_premium_feature through the featureEntity variable.
     */
    public final ItemBinding itemBinding = ItemBinding.of(BR.featureEntity, R.layout.item_premium_feature);

    /**
     * Null until selectPlan is called. While null, the button shows the select-plan text and
     * purchaseSelected does nothing.
     */
    private final ObservableField<PlanType> selectedPlan = new ObservableField<>();
    private final ObservableField<String> buttonText = new ObservableField<>();
    private final ObservableField<String> monthlyPrice = new ObservableField<>();
    private final ObservableField<String> quarterlyPrice = new ObservableField<>();
    private final ObservableField<String> yearlyPrice = new ObservableField<>();
    private final ObservableField<String> discountText = new ObservableField<>();
    private final ObservableBoolean premiumBanner = new ObservableBoolean();

    /**
     * Holds the store query result. applyProducts clears it when no SKU details come back, so a
     * later load() can query again.
     */
    private BillingResult productDetails;
    private PremiumInfoEntity premiumInfo;
    /**
     * Each plan is set only when a returned SKU detail matches the corresponding SKU field. Plans
     * that were not returned stay null.
     */
    private SkuDetail monthlyPlan, weeklyPlan, quarterlyPlan, yearlyPlan;
    private PremiumOpenedEnum source;
    /**
     * Set by onRetry and never cleared. load() queries products only while it is set and no
     * product details are held.
     */
    private boolean refreshRequested = false;
    /**
     * Defaults that PremiumInfoCallback overwrites with the server's values before products are
     * queried or matched.
     */
    private String monthlySku = "com.selvevan.grizzly.monthly";
    private String quarterlySku = "com.selvevan.grizzly.quarterly.v1";
    private String yearlySku = "com.selvevan.grizzly.yearly";
    private String trialSku = "com.selvevan.grizzly.weekly";

    /**
     * Each constant maps to one SKU in purchaseSelected and to a month count in updateButtonText:
     * 3, 12 and 1.
     */
    public enum PlanType {
        QUARTER_YEAR,
        FULL_YEAR,
        MONTH,
    }

    public void onRetry() {
        // Setting the flag first is what lets load() reach loadProducts once premium info is
        // present.
        refreshRequested = true;
        load();
    }

    public ObservableField<String> getDiscountText() {
        return discountText;
    }

    public ObservableField<String> getMonthlyPrice() {
        return monthlyPrice;
    }

    public ObservableField<String> getQuarterlyPrice() {
        return quarterlyPrice;
    }

    public ObservableField<String> getButtonText() {
        return buttonText;
    }

    public ObservableField<PlanType> getSelectedPlan() {
        return selectedPlan;
    }

    public ObservableBoolean getPremiumBanner() {
        return premiumBanner;
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getState() {
        return state;
    }

    public ObservableField<String> getYearlyPrice() {
        return yearlyPrice;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        runOnUiThread(() -> onPurchaseResult(requestCode, data, resultCode));
    }

    public void purchaseSelected() {
        // Only a selected plan leads to a buy intent; otherwise there is nothing to buy.
        PlanType plan = selectedPlan.get();
        if (plan == null) {
            return; // No selection
        }
        try {
            Bundle buyIntentBundle = null;
            switch (plan) {
                case MONTH:
                    // Requests a subscription ("subs") buy intent for the SKU that matches the
                    // selected plan, using the app's package name.
                    buyIntentBundle = getHost().getBillingService().getBuyIntent(3, GrizzlyApplication.getInstance().getPackageName(),
                            monthlySku, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                    break;
                case QUARTER_YEAR:
                    buyIntentBundle = getHost().getBillingService().getBuyIntent(3, GrizzlyApplication.getInstance().getPackageName(),
                            quarterlySku, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                    break;
                case FULL_YEAR:
                    buyIntentBundle = getHost().getBillingService().getBuyIntent(3, GrizzlyApplication.getInstance().getPackageName(),
                            yearlySku, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                    break;
            }
            // The bundle's "BUY_INTENT" holds the PendingIntent whose sender launches the store's
            // purchase flow.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Request code 831 must match the check in onPurchaseResult, or the result is ignored.
            getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 831,
                    new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));

        } catch (RemoteException e) {
            // Billing errors are only printed; the user sees no dialog and the selection stays as
            // it was.
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void load() {
        // Stage one: premium info must arrive first, because its callback replaces the SKUs used
        // by the product query.
        if (premiumInfo == null) {
            loadPremiumInfo();
            return;
        }

        // Stage two: products are queried only after a retry and only while none are held. In
        // every other case the held result is applied.
        if (refreshRequested && productDetails == null) {
            loadProducts();
            return;
        }

        applyProducts();
    }

    public void selectPlan(PlanType type) {
        // The button text is rebuilt after every selection so it shows the chosen plan's price.
        selectedPlan.set(type);
        updateButtonText();
    }

    public void onTrialClick() {
        // weeklyPlan is set only when the store returned the trial SKU, so the dialog needs that
        // result.
        if (weeklyPlan == null) {
            return;
        }

        // The price is shown in whole currency units: 1,990,000 micros becomes "1.99". Confirming
        // the dialog runs startTrialPurchase.
        DialogLauncher.showTrialDialog(
                getActivity(),
                CurrencyHelper.getCurrencySymbol(weeklyPlan),
                String.format(Locale.US, "%.2f", ((float) weeklyPlan.getPriceMicros() / 1_000_000)),
                this::startTrialPurchase
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-enters the stage machine, so a stage that has not finished yet is
        // attempted again.
        load();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        // Users already marked premium in the session leave immediately, before any loading or
        // analytics.
        if (SessionManager.getInstance().getStore().isPremium()) {
            // Premium already, don't show this
            getActivity().finish();
            return;
        }

        if (getView().getBundle() != null) {
            restoreSource(getView().getBundle());
        }

        // The banner flag comes from remote config once per creation and is not refreshed
        // afterwards.
        premiumBanner.set(RemoteConfigManager.getInstance().isPremiumBannerEnabled());

        // source is whatever the bundle restored, or null if the bundle lacked it.
        AnalyticsTracker.trackPremiumOpened(source);
        loadFeatures();
    }

    private void applyProducts() {
        if (productDetails == null) {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
            return;
        }

        // Purchases the store already reports are each passed to sendPurchase. Each one shows
        // progress and enqueues its own request.
        if (productDetails.getPurchases() != null && !productDetails.getPurchases().isEmpty()) {
            for (Purchase purchase : productDetails.getPurchases()) {
                sendPurchase(getActivity().getPackageName(), purchase.getToken(), purchase.getSku());
            }
        }

        if (productDetails.getSkuDetails() != null && !productDetails.getSkuDetails().isEmpty()) {
            for (SkuDetail detail : productDetails.getSkuDetails()) {
                // SKU ids are compared case-insensitively against the current SKU fields. Any
                // other id is skipped.
                if (detail.getProductId().equalsIgnoreCase(monthlySku)) {
                    monthlyPlan = detail;
                    String monthlyFloat = String.format(Locale.US, "%.2f", (float) detail.getPriceMicros() / 1_000_000);
                    monthlyPrice.set(getResources().getString(
                            R.string.premium_price,
                            CurrencyHelper.getCurrencySymbol(detail),
                            monthlyFloat
                    ));

                } else if (detail.getProductId().equalsIgnoreCase(quarterlySku)) {
                    quarterlyPlan = detail;
                    // Shown per month: a quarterly price of 11,990,000 micros divided by 3,000,000
                    // gives 3.9967, formatted as "4.00".
                    String quarterlyFloat = String.format(Locale.US, "%.2f", (float) detail.getPriceMicros() / 3_000_000);
                    quarterlyPrice.set(getResources().getString(
                            R.string.premium_price,
                            CurrencyHelper.getCurrencySymbol(detail),
                            quarterlyFloat
                    ));

                } else if (detail.getProductId().equalsIgnoreCase(yearlySku)) {
                    yearlyPlan = detail;
                    // Shown per month: 29,990,000 micros divided by 12,000,000 gives 2.4992,
                    // formatted as "2.50".
                    String yearlyFloat = String.format(Locale.US, "%.2f", (float) detail.getPriceMicros() / 12_000_000);
                    yearlyPrice.set(getResources().getString(
                            R.string.premium_price,
                            CurrencyHelper.getCurrencySymbol(detail),
                            yearlyFloat
                    ));

                } else if (detail.getProductId().equalsIgnoreCase(trialSku)) {
                    weeklyPlan = detail;
                }
            }

            // Both helpers read the plan fields set by the loop above, so they must run after it.
            updateDiscount();
            updateButtonText();

            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        } else {
            // An empty SKU list counts as a failure. Clearing the result lets a retry query again.
            productDetails = null;
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }
    }

    /**
     * Runs on the UI thread. A non-null result goes through load(), and because premium info and
     * products are both held, load() applies them.
     */
    private void setProducts(BillingResult details) {
        productDetails = details;
        if (details == null) {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
            return;
        }

        load();
    }

    private void postProducts(BillingResult details) {
        // The billing query task calls this from its own thread, so the result is posted to the UI
        // thread before any field is touched.
        runOnUiThread(() -> setProducts(details));
    }

    private void onPurchaseResult(int requestCode, Intent data, int resultCode) {
        // Ignores other request codes, a missing intent and a cancelled or failed purchase.
        if (requestCode != 831 || data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        try {
            // Reads productId and purchaseToken from the purchase JSON. Malformed JSON or a
            // missing key raises JSONException and leads to the invalid-purchase dialog.
            JSONObject jo = new JSONObject(purchaseData);
            String productId = jo.getString("productId");
            String token = jo.getString("purchaseToken");

            // Analytics records the source and the feature the host currently shows before the
            // purchase is submitted.
            AnalyticsTracker.trackPremiumPurchased(source, PremiumFeatureEnum.get(getHost().getCurrentFeature()));
            sendPurchase(getActivity().getPackageName(), token, productId);
        } catch (JSONException e) {
            DialogLauncher.showErrorDialogByResIds(
                    getActivity(),
                    R.string.error_invalid_purchase_title,
                    R.string.error_invalid_purchase_description
            );
            Logger.error(e.toString());
        }
    }

    private void startTrialPurchase() {
        try {
            // Same buy-intent flow as purchaseSelected, but for the trial SKU. The result returns
            // through the same request code 831.
            Bundle buyIntentBundle = getHost().getBillingService().getBuyIntent(3, GrizzlyApplication.getInstance().getPackageName(),
                    trialSku, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 831,
                    new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void restoreSource(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("source")) {
            // Stays null when the bundle lacks "source".
            source = (PremiumOpenedEnum) savedInstanceState.getSerializable("source");
        }
    }

    private void loadProducts() {
        state.set(StatefulLayout.StatefulLayoutState.PROGRESS);

        // Fetch product details
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(monthlySku);
        skuList.add(quarterlySku);
        skuList.add(yearlySku);
        skuList.add(trialSku);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        // The task runs the query on the host's billing service and hands its result to
        // postProducts.
        final AsyncTask<Void, Void, BillingResult> task = new BillingQueryTask(getHost().getBillingService(), querySkus, this::postProducts);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, execute() runs tasks serially, so the thread-pool executor lets
            // this query run beside other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    private void loadPremiumInfo() {
        if (NetworkUtils.isOnline(getActivity())) {
            // A call while "get_premium" is running adds no second request.
            if (!requestManager.isRunning("get_premium")) {
                state.set(StatefulLayout.StatefulLayoutState.PROGRESS);

                final Call<PremiumInfoEntity> call = PremiumApiHolder.getApi().getPremiumInfo();
                requestManager.enqueue(call, new PremiumInfoCallback(requestManager), "get_premium");
            }
        } else {
            // No connection shows the OFFLINE state, while server errors in PremiumInfoCallback
            // show ERROR.
            state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    private void sendPurchase(String packageName, String token, String sku) {
        if (NetworkUtils.isOnline(getActivity())) {
            // There is no running-request check here, so each call, including one per existing
            // purchase, enqueues its own "send_premium" request.
            Logger.debug(packageName + " " + sku);

            showProgress(R.string.global_sending);

            final PremiumSEntity request = new PremiumSEntity(packageName, sku, token);
            final Call<PremiumResultEntity> call = PremiumApiHolder.getApi().submitPurchase(request);
            requestManager.enqueue(call, new PremiumResultCallback(requestManager), "send_premium");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private PremiumHost getHost() {
        // The host activity must implement PremiumHost; otherwise this cast throws
        // ClassCastException.
        return (PremiumHost) getActivity();
    }

    private void loadFeatures() {
        for (PremiumFeatureEnum feature : PremiumFeatureEnum.values()) {
            features.add(new PremiumFeatureItemEntity(
                    feature.getTitle(),
                    feature.getImage()
            ));
        }

        // Select the feature
        getHost().selectFeature(source.getFeature().getKey());
    }

    private void updateDiscount() {
        // The zero check keeps fullYear from being zero in the division below. A missing plan
        // clears the text.
        if (yearlyPlan == null || monthlyPlan == null || monthlyPlan.getPriceMicros() == 0L) {
            discountText.set("");
            return;
        }
        // Example: monthly 4,990,000 micros times 12 gives 59,880,000. A yearly price of
        // 29,990,000 gives integer 100*29,990,000/59,880,000 = 50, so diff = 50.
        long fullYear = monthlyPlan.getPriceMicros() * 12;
        long discountedYear = yearlyPlan.getPriceMicros();

        long diff = 100 - ((100 * discountedYear) / fullYear);
        // The percent sign is appended after the string resource has been formatted.
        discountText.set(getResources().getString(R.string.premium_discount, diff) + "%");
    }

    private void updateButtonText() {
        if (selectedPlan.get() == null) {
            buttonText.set(getString(R.string.premium_select_plan));
            return;
        }

        switch (selectedPlan.get()) {
            case FULL_YEAR: {
                String yearlyFloat = String.format(Locale.US, "%.2f", (float) yearlyPlan.getPriceMicros() / 12_000_000);
                // The month count is used both as the plural quantity and as the first format
                // argument, followed by the currency symbol and the per-month price.
                buttonText.set(getResources().getQuantityString(R.plurals.premium_button_text,
                        12, 12, CurrencyHelper.getCurrencySymbol(yearlyPlan), yearlyFloat));
                break;
            }
            case QUARTER_YEAR: {
                String quarterlyFloat = String.format(Locale.US, "%.2f", (float) quarterlyPlan.getPriceMicros() / 3_000_000);
                buttonText.set(getResources().getQuantityString(R.plurals.premium_button_text,
                        3, 3, CurrencyHelper.getCurrencySymbol(quarterlyPlan), quarterlyFloat));
                break;
            }
            case MONTH: {
                String monthlyFloat = String.format(Locale.US, "%.2f", ((float) monthlyPlan.getPriceMicros() / 1_000_000));
                buttonText.set(getResources().getQuantityString(R.plurals.premium_button_text,
                        1, 1, CurrencyHelper.getCurrencySymbol(monthlyPlan), monthlyFloat));
                break;
            }
            default: {
                buttonText.set(getString(R.string.premium_select_plan));
                break;
            }
        }
    }

    private class PremiumInfoCallback extends ApiCallback<PremiumInfoEntity> {

        public PremiumInfoCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onSuccess(final Call<PremiumInfoEntity> call, final Response<PremiumInfoEntity> response) {
            runOnUiThread(() -> onSuccess(response));
        }

        @Override
        public void onApiError(Call<PremiumInfoEntity> call, ApiError error) {
            runOnUiThread(() -> onError());
        }

        @Override
        public void onFailure(Call<PremiumInfoEntity> call, Throwable t) {
            runOnUiThread(() -> onOffline());
        }

        private void onSuccess(Response<PremiumInfoEntity> response) {
            premiumInfo = response.body();
            // The server's premium flag is written to the session before the SKU fields are
            // replaced.
            SessionManager.getInstance().getStore().setPremium(premiumInfo.isPremium());

            // Update the skus from the server
            monthlySku = premiumInfo.getSubscriptionMonthly();
            quarterlySku = premiumInfo.getSubscriptionQuarterly();
            yearlySku = premiumInfo.getSubscriptionYearly();
            trialSku = premiumInfo.getSubscriptionTrial();

            // With premium info now held, load() moves on to the product stage.
            load();
        }

        private void onError() {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void onOffline() {
            // A network failure also shows ERROR, not OFFLINE.
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }
    }

    private class PremiumResultCallback extends ApiCallback<PremiumResultEntity> {

        public PremiumResultCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onSuccess(final Call<PremiumResultEntity> call, final Response<PremiumResultEntity> response) {
            runOnUiThread(() -> onSuccess(response));
        }

        @Override
        public void onApiError(Call<PremiumResultEntity> call, ApiError error) {
            runOnUiThread(() -> onError(error));
        }

        @Override
        public void onFailure(Call<PremiumResultEntity> call, Throwable t) {
            runOnUiThread(() -> onOffline());
        }

        private void onSuccess(Response<PremiumResultEntity> response) {
            dismissProgress();

            // An inactive result keeps the screen open and shows the invalid-purchase dialog.
            if (!response.body().isActive()) {
                DialogLauncher.showErrorDialogByResIds(
                        getActivity(),
                        R.string.error_invalid_purchase_title,
                        R.string.error_invalid_purchase_description
                );
                return;
            }

            // Only an active result marks the session premium and finishes the screen with
            // RESULT_OK.
            SessionManager.getInstance().getStore().setPremium(true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        private void onError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void onOffline() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }
    }
}
