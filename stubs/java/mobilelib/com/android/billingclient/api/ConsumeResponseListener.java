// Stand-in for the Google Play Billing library's ConsumeResponseListener
// (the SDK is not available here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
