// Stand-in for the Google Play Billing library's PurchasesUpdatedListener
// (the SDK is not available here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
