// Stand-in for the Google Play Billing library's BillingClient (the SDK is not available here).
// Nothing can be paid for: nothing is owned, consume and acknowledge find no purchase, and every
// purchase flow ends cancelled. SKU details come from the system property billing.catalogue,
// "sku|title|price|priceMicros;sku2|...", read at each query (unset means an empty catalogue).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient";

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored and may be null, whereas the Play Billing builder keeps it and its
     * build() rejects a missing context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Marks the client ready at once and always posts OK to the main looper, whereas the library
     * binds to the Play Store service first and can report an error or a later disconnection.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(new Runnable() {
            public void run() {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<Purchase>());
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return result(BillingResponseCode.OK);
        }
        return result(BillingResponseCode.DEVELOPER_ERROR);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params,
            final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(responseListener, result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        Map<String, SkuDetails> catalogue = readCatalogue();
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = catalogue.get(sku);
            if (details != null) {
                found.add(details);
            }
        }
        post(responseListener, result(BillingResponseCode.OK), found);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final int code = ready ? BillingResponseCode.ITEM_NOT_OWNED
                : BillingResponseCode.SERVICE_DISCONNECTED;
        final String purchaseToken = params.getPurchaseToken();
        mainHandler.post(new Runnable() {
            public void run() {
                responseListener.onConsumeResponse(result(code), purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener responseListener) {
        final int code = ready ? BillingResponseCode.ITEM_NOT_OWNED
                : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(new Runnable() {
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result(code));
            }
        });
    }

    /**
     * Shows no purchase screen: after OK is returned, the listener later gets USER_CANCELED with a
     * null list on the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.getSkuDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    private void post(final SkuDetailsResponseListener responseListener, final BillingResult billingResult,
            final List<SkuDetails> list) {
        mainHandler.post(new Runnable() {
            public void run() {
                responseListener.onSkuDetailsResponse(billingResult, list);
            }
        });
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Map<String, SkuDetails> readCatalogue() {
        Map<String, SkuDetails> catalogue = new HashMap<>();
        String setting = System.getProperty("billing.catalogue", "");
        for (String entry : setting.split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            String[] fields = entry.split("\\|", -1);
            if (fields.length != 4) {
                Log.w(TAG, "billing.catalogue: skipping entry without 4 fields: " + entry);
                continue;
            }
            try {
                long micros = Long.parseLong(fields[3].trim());
                String sku = fields[0].trim();
                catalogue.put(sku, new SkuDetails(sku, fields[1], fields[2], micros));
            } catch (NumberFormatException e) {
                Log.w(TAG, "billing.catalogue: skipping entry with bad priceMicros: " + entry);
            }
        }
        return catalogue;
    }

    public static class Builder {
        private boolean pendingPurchases = false;
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("enablePendingPurchases() is required");
            }
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    /**
     * Ten codes only; the library's FEATURE_NOT_SUPPORTED and SERVICE_TIMEOUT are absent and never
     * returned here.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
