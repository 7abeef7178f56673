/*
 * Declares the three billing calls and a Stub base that attaches itself under DESCRIPTOR when
 * constructed, so that asInterface finds it as the binder's local interface.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's In-app Billing v3 AIDL interface {@code com.android.vending.billing.IInAppBillingService}
 * (the app ships no .aidl; the service lives in the Play Store app). Only the members the app calls. The service
 * side is {@link InAppBillingService}; {@link Stub#asInterface} hands back the binder's local interface, as AIDL
 * does for a service in the same process.
 */
public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder with no local interface gives null here, whereas AIDL's generated stub
            // wraps it in a proxy.
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
