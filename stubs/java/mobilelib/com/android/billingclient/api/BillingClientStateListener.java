// Stand-in for the Google Play Billing library's BillingClientStateListener
// (the SDK is not available here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
