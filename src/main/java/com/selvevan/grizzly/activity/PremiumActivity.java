/*
 * Hosts the paywall: a pager of premium features plus a bound Play billing service that the view
 * model reads through getBillingService as the PremiumHost. Binding starts in onCreate, and once
 * it connects, onRetry runs so products can be loaded. Purchase results come back through
 * onActivityResult and are forwarded. selectFeature and getCurrentFeature let the view model move
 * the pager and read its position.
 */
package com.selvevan.grizzly.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PagerStatefulBinding;
import com.selvevan.grizzly.callback.PremiumHost;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.viewmodel.PremiumViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The paywall: premium features and plans from Google Play billing; "source" tells which feature led here.
 */
public class PremiumActivity extends BaseBillingActivity<PagerStatefulBinding, PremiumViewModel> implements PremiumHost {

    /**
     * Null until connected and again after a disconnect, so getBillingService can return null.
     */
    private IInAppBillingService billingService;
    /**
     * Records whether bindService accepted the binding; onDestroy unbinds only then, because
     * unbinding a connection that was never registered throws.
     */
    private boolean bound;

    private final ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            // products can be queried now
            getViewModel().onRetry();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    public static Intent newIntent(Context context, PremiumOpenedEnum source) {
        return new Intent(context, PremiumActivity.class).putExtra("source", source);
    }

    @Override
    public ViewModelBindingConfig<PremiumViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_premium, PremiumViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        bound = bindService(intent, billingConnection, BIND_AUTO_CREATE);
        addToolbarAction(R.string.label_start_trial, () -> getViewModel().onTrialClick());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(billingConnection);
        }
    }

    @Override
    public IInAppBillingService getBillingService() {
        return billingService;
    }

    @Override
    public void selectFeature(int feature) {
        // Posted so the switch runs after work already queued on the pager, such as its layout
        // when this is called during setup; false jumps straight to the page without smooth
        // scrolling.
        getBinding().pager.post(() -> getBinding().pager.setCurrentItem(feature, false));
    }

    @Override
    public int getCurrentFeature() {
        // The shown page index, counted from 0; a selectFeature still waiting in the queue is not
        // yet reflected.
        return getBinding().pager.getCurrentItem();
    }
}
