/*
 * Binds to the Play billing service when created and offers the bound service to the purchase view
 * model through getBillingService. Once the connection is up, the view model is told a purchase
 * was requested. Activity results go straight to the view model, and the binding is released on
 * destroy.
 */
package com.selvevan.grizzly.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService
import com.selvevan.grizzly.R
import com.selvevan.grizzly.binding.StatefulTextBindingBase
import com.selvevan.grizzly.callback.BillingServiceProvider
import com.selvevan.grizzly.viewmodel.PremiumPurchaseViewModel
import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig

class StartTrialActivity : BaseBillingActivity<StatefulTextBindingBase, PremiumPurchaseViewModel>(), BillingServiceProvider {

    /**
     * Null until the connection arrives and again after a disconnect, so getBillingService can
     * return null.
     */
    private var billingService: IInAppBillingService? = null

    private val billingConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            billingService = IInAppBillingService.Stub.asInterface(service)
            viewModel.markPurchaseRequested()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            billingService = null
        }
    }

    public override fun getViewModelBindingConfig(): ViewModelBindingConfig<PremiumPurchaseViewModel> = ViewModelBindingConfig(R.layout.activity_start_trial, PremiumPurchaseViewModel::class.java, 30)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent names the store package explicitly, since implicit intents cannot bind
        // services on newer Android releases.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        intent.`package` = "com.android.vending"
        bindService(intent, billingConnection, BIND_AUTO_CREATE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to the view model with its request code, and nothing else is done
        // with it here.
        viewModel.handlePurchaseResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only while a service reference is held.
        if (billingService != null && billingConnection != null) {
            unbindService(billingConnection)
        }
    }

    override fun getBillingService() = billingService

    companion object {

        fun newIntent(context: Context) = Intent(context, StartTrialActivity::class.java)
    }
}
