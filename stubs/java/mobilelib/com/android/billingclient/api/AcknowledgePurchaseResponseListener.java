// Stand-in for the Google Play Billing library's AcknowledgePurchaseResponseListener
// (the SDK is not available here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
