// Stand-in for com.android.vending.billing.IMarketBillingService, the AIDL interface of the store's in-app
// billing service (Market billing API version 1), which can't be had. Whatever binder the bind hands over,
// the interface answers every request with RESULT_BILLING_UNAVAILABLE (3) and no PURCHASE_INTENT: no purchase
// ever completes, no purchase broadcast is ever sent, and the app stays unpaid.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {

    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    abstract class Stub extends Binder implements IMarketBillingService {

        public static IMarketBillingService asInterface(IBinder binder) {
            // Binder ignored; generated AIDL returns null for null, this never does.
            return new Stub() {
                @Override
                public Bundle sendBillingRequest(Bundle request) {
                    Bundle response = new Bundle();
                    response.putInt("RESPONSE_CODE", 3);
                    return response;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
