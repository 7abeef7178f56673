/*
 * Runs a subscription purchase screen on the in-app billing service exposed by the host activity,
 * which must implement BillingServiceProvider. The shared state is purchaseRequested and
 * skuDetails. On resume and after markPurchaseRequested, updateState either queries SKU details on
 * a background executor or shows content with the price. startBuyIntent launches the billing buy
 * flow with request code 831, and handlePurchaseResult reads the returned purchase JSON and posts
 * the token to the backend. On an active result, PremiumPurchaseCallback marks the session as
 * premium, sets RESULT_OK and finishes the activity.
 */
package com.selvevan.grizzly.viewmodel

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.AsyncTask
import android.os.Bundle
import android.os.RemoteException
import androidx.databinding.ObservableField
import com.selvevan.grizzly.GrizzlyApplication
import com.selvevan.grizzly.R
import com.selvevan.grizzly.billing.BillingQueryTask
import com.selvevan.grizzly.billing.BillingResult
import com.selvevan.grizzly.binding.StatefulTextBindingBase
import com.selvevan.grizzly.entity.premium.PremiumResultEntity
import com.selvevan.grizzly.entity.request.PremiumSEntity
import com.selvevan.grizzly.enums.PremiumFeatureEnum
import com.selvevan.grizzly.enums.PremiumOpenedEnum
import com.selvevan.grizzly.callback.BillingServiceProvider
import com.selvevan.grizzly.rest.ApiError
import com.selvevan.grizzly.rest.ApiErrorHandler
import com.selvevan.grizzly.rest.api.PremiumApiHolder
import com.selvevan.grizzly.rest.request.ApiCallback
import com.selvevan.grizzly.rest.request.RequestManager
import com.selvevan.grizzly.utility.AnalyticsTracker
import com.selvevan.grizzly.utility.CurrencyHelper
import com.selvevan.grizzly.utility.DialogLauncher
import com.selvevan.grizzly.utility.Logger
import com.selvevan.grizzly.utility.SessionManager
import com.selvevan.grizzly.utility.NetworkUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

class PremiumPurchaseViewModel : BaseFragment<StatefulTextBindingBase>() {

    /**
     * Receives the price formatted by showPrice.
     */
    val title = ObservableField<String>()

    /**
     * Receives the currency symbol for that same SKU.
     */
    val subtitle = ObservableField<String>()

    /**
     * Null until a query result arrives; it stays null if the query returns null.
     */
    private var skuDetails: BillingResult? = null

    /**
     * Gates the SKU query in updateState: nothing is loaded until a purchase is requested.
     */
    private var purchaseRequested = false

    /**
     * Each resume re-runs the state decision, for example after returning from the buy flow.
     */
    override fun onResume() {
        super.onResume()
        updateState()
    }

    override fun onViewAttached(firstAttachment: Boolean) {
        super.onViewAttached(firstAttachment)

        //FAIL SAFE
        val prefs = SessionManager.getInstance().store
        // A user already marked premium leaves the screen as soon as the view is attached.
        if (prefs.isPremium) {
            activity.finish()
        }
    }

    //region BUTTON HANDLING
    fun markPurchaseRequested() {
        // Setting the flag before updateState is what makes updateState start the SKU query when
        // no details exist yet.
        this.purchaseRequested = true
        updateState()
    }
    //endregion

    //region RESULT
    fun handlePurchaseResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // All result handling, including the dialogs and the network call, runs on the UI thread.
        runOnUiThread {

            // 831 is the request code that startBuyIntent passes; results for any other code are
            // ignored.
            if (requestCode == 831) {

                // A missing data Intent is dropped silently, and so is any result code other than
                // RESULT_OK.
                if (data == null)
                    return@runOnUiThread

                if (resultCode == Activity.RESULT_OK) {

                    val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")

                    try {

                        // If the JSON lacks productId or purchaseToken, it throws JSONException,
                        // which leads to the invalid-purchase dialog.
                        val jo = JSONObject(purchaseData)
                        val sku = jo.getString("productId")
                        val purchaseToken = jo.getString("purchaseToken")

                        AnalyticsTracker.trackPremiumPurchased(PremiumOpenedEnum.VISITORS, PremiumFeatureEnum.VISITORS)
                        AnalyticsTracker.trackVisitorsTrialPurchased()

                        // Sends the activity's package name together with the token and SKU so the
                        // backend can check the purchase.
                        val packageName = activity.packageName
                        sendPremium(packageName, purchaseToken, sku)

                    } catch (e: JSONException) {
                        DialogLauncher.showErrorDialogByResIds(activity,
                                R.string.error_invalid_purchase_title,
                                R.string.error_invalid_purchase_description)
                        Logger.error(e.toString())
                    }

                }

            }

        }

    }
    //endregion

    //region FLOW
    fun updateState() {

        // Loading is shown first; each branch below then replaces it with content, a fresh query,
        // or an error.
        showLoading()

        // Only a requested purchase that has no details yet triggers the query; every other case
        // goes straight to content and the price.
        if (purchaseRequested && skuDetails == null) {
            loadSkuDetails()
        } else {
            showContent()
            showPrice()
        }

    }

    private fun loadSkuDetails() {

        val skuList = ArrayList<String>()

        // Queries a single subscription SKU, the same one that startBuyIntent buys and showPrice
        // looks for.
        skuList.add("com.selvevan.grizzly.weekly")

        val bundle = Bundle()
        bundle.putStringArrayList("ITEM_ID_LIST", skuList)

        // The query runs on the shared thread-pool executor; its callback hops back to the UI
        // thread before it touches state.
        BillingQueryTask(billingHandler.billingService, bundle, object : BillingQueryTask.Callback {

            override fun onResult(result: BillingResult?) {

                runOnUiThread {

                    // A non-null result makes the following updateState take its else branch, so
                    // the query is not repeated.
                    skuDetails = result

                    if (skuDetails == null) {
                        showErrorState()
                    } else {
                        updateState()
                    }

                }

            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun startBuyIntent() {

        try {

            // If the billing service is not bound, the method does nothing and shows no message.
            if (billingHandler.billingService != null) {

                // Billing API version 3 with item type "subs"; "visitors-trial" is passed as the
                // developer payload.
                val buyIntentBundle = billingHandler.billingService.getBuyIntent(
                        3,
                        GrizzlyApplication.getContext().packageName,
                        "com.selvevan.grizzly.weekly",
                        "subs",
                        "visitors-trial")

                val pendingIntent = buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT")

                // The result comes back under request code 831, which handlePurchaseResult checks.
                activity.startIntentSenderForResult(
                        pendingIntent!!.intentSender,
                        831,
                        Intent(),
                        0,
                        0,
                        0)

            }

        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }

    }

    private fun showPrice() {

        if (skuDetails == null) {
            showErrorState()
            return
        }

        // A result without a details list returns silently and leaves title and subtitle as they
        // were.
        val skuDetailsList = skuDetails!!.skuDetails ?: return

        for (skuDetails in skuDetailsList) {

            if (skuDetails.productId == "com.selvevan.grizzly.weekly") {

                // Micros are divided by one million. For example, 4990000 becomes "4.99";
                // Locale.US keeps the dot as the decimal separator.
                title.set(String.format(Locale.US, "%.2f", skuDetails.priceMicros / 1000000f))
                subtitle.set(CurrencyHelper.getCurrencySymbol(skuDetails))

                AnalyticsTracker.trackVisitorsTrialShowed()
            }

        }

    }
    //endregion

    //region UTILITY
    private val billingHandler: BillingServiceProvider
        get() {
            try {
                return activity as BillingServiceProvider
            } catch (e: ClassCastException) {
                throw ClassCastException(activity.javaClass.toString() + " must implement " + BillingServiceProvider::class.java.toString())
            }

        }
    //endregion

    //region ACTIONS
    private fun sendPremium(packageName: String, purchaseToken: String, productId: String) {

        // When offline, the user sees a dialog, no request is made, and the purchase is not sent.
        if (NetworkUtils.isOnline(activity)) {

            Logger.log("$packageName $productId")

            showProgress(R.string.global_sending)

            val api = PremiumApiHolder.getApi()
            val entity = PremiumSEntity(packageName, productId, purchaseToken)
            val call = api.submitPurchase(entity)

            // The "send_premium" tag keeps this call apart from other calls in the fragment's
            // requestManager.
            requestManager.enqueue(call, PremiumPurchaseCallback(requestManager), "send_premium")

        } else {

            DialogLauncher.showNetworkOfflineDialog(activity)

        }

    }
    //endregion

    //region CALLBACKS
    private inner class PremiumPurchaseCallback(callManager: RequestManager) : ApiCallback<PremiumResultEntity>(callManager) {

        public override fun onApiError(call: Call<PremiumResultEntity>, exception: ApiError) {
            runOnUiThread {
                dismissProgress()
                ApiErrorHandler.handleError(activity, exception)
            }
        }

        override fun onFailure(call: Call<PremiumResultEntity>, throwable: Throwable) {
            runOnUiThread {
                dismissProgress()
                ApiErrorHandler.handleFailure(activity)
            }
        }

        override fun onSuccess(call: Call<PremiumResultEntity>, response: Response<PremiumResultEntity>) {

            runOnUiThread {

                dismissProgress()

                // Assumes that a successful response always has a body.
                val body = response.body()!!

                // The backend's isActive flag decides the outcome: inactive shows the
                // invalid-purchase dialog and keeps the screen open.
                if (!body.isActive) {
                    DialogLauncher.showErrorDialogByResIds(activity,
                            R.string.error_invalid_purchase_title,
                            R.string.error_invalid_purchase_description)
                } else {
                    val prefs = SessionManager.getInstance().store
                    // The premium flag is stored before finishing, so the fail-safe in
                    // onViewAttached closes this screen if it is reopened.
                    prefs.isPremium = true
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

            }

        }

    }
    //endregion

}
