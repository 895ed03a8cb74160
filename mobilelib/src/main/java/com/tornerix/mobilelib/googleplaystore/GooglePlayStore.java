/*
 * Wraps the Play Billing client for in-app purchases and reports every outcome through MobileLib
 * callbacks. onCreate builds the client and starts the connection, and m_BillingSupported tracks
 * whether that connection is up. executeServiceRequest runs a task at once when connected;
 * otherwise it reconnects and runs the task after a successful setup. SKUs registered with addSku
 * are looked up by querySkuInfo, which fills mSkuMap, and startPurchase finds nothing until that
 * map holds the SKU. A purchase is reported only after its signature checks out against the key
 * given to the constructor.
 */
package com.tornerix.mobilelib.googleplaystore;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;
import com.tornerix.mobilelib.googleplaystore.util.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayStore extends MobileLibService implements PurchasesUpdatedListener {
	static final String TAG = "GooglePlayStore";

	/**
	 * Registered SKUs in insertion order; duplicates are kept, and all of them must be added
	 * before querySkuInfo to be looked up.
	 */
	private List<String> m_Skus = new ArrayList<>();
	/**
	 * Maps a SKU string to its details; empty until querySkuInfo succeeds, then cleared and
	 * refilled on each later success.
	 */
	private Map<String, SkuDetails> mSkuMap = new HashMap<>();

	private BillingClient m_BillingClient;
	private String m_Base64EncodedPublicKey = null;
	/**
	 * Set true when setup returns OK and false when the service disconnects; it decides whether
	 * tasks run immediately or wait for a new connection.
	 */
	private boolean m_BillingSupported = false;

	public GooglePlayStore(String base64EncodedPublicKey, String merchantId) {
		m_Base64EncodedPublicKey = base64EncodedPublicKey;
	}

	public void addSku(String sku) {
		m_Skus.add(sku);
	}

	public boolean isBillingSupported() {
		return m_BillingSupported;
	}

	/**
	 * Restores owned purchases: in-app items first, then subscriptions when the feature is
	 * supported. A failed subscription query is skipped without a report, but a failed in-app
	 * query ends the run.
	 */
	public void queryPurchases() {
		Runnable r = new Runnable() {
			public void run() {
				List<Purchase> purchases = new ArrayList<>();
				Purchase.PurchasesResult result = m_BillingClient.queryPurchases(BillingClient.SkuType.INAPP);
				if(result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					// The second argument marks the query kind: 1 for this purchase query, 2 for
					// the SKU query in querySkuInfo.
					MobileLib.googlePlayStoreOnQueryFinished(result.getResponseCode(), 1);
					return;
				}
				purchases.addAll(result.getPurchasesList());
				if(m_BillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Purchase.PurchasesResult result2 = m_BillingClient.queryPurchases(BillingClient.SkuType.SUBS);
					if(result2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						purchases.addAll(result2.getPurchasesList());
					}
				}
				for (Purchase purchase : purchases) {
					if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
						Log.i(TAG, "queryPurchases skip pending purchase sku: " + purchase.getSku() + " state: " + purchase.getPurchaseState());
						continue;
					}
					if(!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
						// -2 = signature verification failed
						MobileLib.googlePlayStoreOnPurchaseFinished(purchase.getSku(), -2, "", "");
						continue;
					}
					// Code 1 marks a restored purchase, as opposed to the 0 that
					// onPurchasesUpdated sends for a new one.
					MobileLib.googlePlayStoreOnPurchaseFinished(purchase.getSku(), 1, purchase.getOriginalJson(), purchase.getSignature());
				}
				MobileLib.googlePlayStoreOnQueryFinished(0, 1);
			}
		};
		if(m_BillingSupported) {
			// queryPurchases on the billing client is synchronous, so when already connected the
			// work is moved off the calling thread.
			new Thread(r).start();
		} else {
			executeServiceRequest(r);
		}
	}

	public void querySkuInfo() {
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
				// Every registered SKU is queried as an in-app product type.
				SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(m_Skus).setType(BillingClient.SkuType.INAPP).build();
				m_BillingClient.querySkuDetailsAsync( params,
						new SkuDetailsResponseListener() {
							@Override
							public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
								int responseCode = billingResult.getResponseCode();
								if (responseCode != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
									MobileLib.googlePlayStoreOnQueryFinished(responseCode, 2);
									return;
								}
								mSkuMap.clear();
								for (SkuDetails skuDetails : skuDetailsList) {
									mSkuMap.put(skuDetails.getSku(), skuDetails);
									// Price in micro-units, for example 1.99 arrives as 1990000
									// and is passed on as the string "1990000".
									String priceAmountMicros = String.valueOf(skuDetails.getPriceAmountMicros());
									MobileLib.googlePlayStoreOnSkuDetail(skuDetails.getSku(), skuDetails.getTitle(),priceAmountMicros, skuDetails.getPrice());
								}
								MobileLib.googlePlayStoreOnQueryFinished(0, 2);
							}
						});
			}
		});
	}

	/**
	 * Synchronous, on the caller's thread; searches only in-app purchases and returns the first
	 * SKU match, or null when the query fails or nothing matches.
	 */
	private Purchase getPurchaseBySku(String sku) {
		Purchase.PurchasesResult result = m_BillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			for (Purchase purchase : result.getPurchasesList()) {
				if(purchase.getSku().equals(sku)) {
					return purchase;
				}
			}
		}
		return null;
	}

	public void consume(String sku) {
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
				Purchase purchase = getPurchaseBySku(sku);
				// If no owned purchase matches the SKU, no consume callback is sent at all.
				if(purchase != null) {
					ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
					m_BillingClient.consumeAsync(params, new ConsumeResponseListener() {
						@Override
						public void onConsumeResponse(BillingResult billingResult, String s) {
							int responseCode = billingResult.getResponseCode();
							// Success is reported as 0; any other result passes on the raw billing
							// response code.
							if(responseCode == BillingClient.BillingResponseCode.OK)
								MobileLib.googlePlayStoreOnConsumeFinished(purchase.getSku(), 0);
							else
								MobileLib.googlePlayStoreOnConsumeFinished(purchase.getSku(), responseCode);
						}
					});
				}
			}
		});
	}


	public void acknowledge(String sku) {
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
				Purchase purchase = getPurchaseBySku(sku);
				// Purchases that are already acknowledged are skipped; the result is only logged
				// and never reported to MobileLib.
				if(purchase != null && !purchase.isAcknowledged()) {
					AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
					m_BillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
							Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
						}
					});
				}
			}
		});
	}

	public void startPurchase(String sku) {
		executeServiceRequest(new Runnable() {
			@Override
			public void run() {
				SkuDetails skuDetails = mSkuMap.get(sku);
				// When the SKU has no details, because querySkuInfo has not finished or did not
				// return that SKU, nothing happens and no callback is sent.
				if(skuDetails != null) {
					BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
					BillingResult result = m_BillingClient.launchBillingFlow(activity, flowParams);
					int responseCode = result.getResponseCode();
					if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
						Log.i(TAG, "startPurchase() - item already owned");
						// Positive billing codes are negated so errors arrive as negative values;
						// ITEM_ALREADY_OWNED, which is 7, is reported as -7.
						MobileLib.googlePlayStoreOnPurchaseFinished(sku, responseCode>0?-responseCode:responseCode, "", "");
					} else if (responseCode != BillingClient.BillingResponseCode.OK) {
						Log.e(TAG, "Failed to launch the billing flow. Response code: " + responseCode);
					}
				}
			}
		});
	}

	public void startSubscription(String sku) {
		BillingResult r = m_BillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
		// If subscriptions are not supported, the call ends silently with no callback.
		if(r.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			startPurchase(sku);
		}
	}

	public void startServiceConnection(final Runnable executeOnSuccess) {
		// Each call opens a new connection attempt. When setup fails, only the response code is
		// logged and executeOnSuccess is dropped.
		m_BillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult)
			{
				int responseCode = billingResult.getResponseCode();
				Log.d(TAG, "Setup finished. Response code: " + responseCode);
				if (responseCode == BillingClient.BillingResponseCode.OK) {
					m_BillingSupported = true;
					if(executeOnSuccess != null) {
						executeOnSuccess.run();
					}
				}
			}
			@Override
			public void onBillingServiceDisconnected()
			{
				m_BillingSupported = false;
			}
		});
	}

	private void executeServiceRequest(Runnable runnable) {
		if (m_BillingSupported) {
			// If billing service was connected, run the task immediately.
			runnable.run();
		}else{
			// Otherwise, run the task upon on successful connection
			startServiceConnection(runnable);

		}
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// enablePendingPurchases must be set before building, and passing this as the listener
		// routes purchase results to onPurchasesUpdated.
		m_BillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
		// A null task only establishes the connection.
		startServiceConnection(null);
	}

	/**
	 * Verifies that the purchase was signed correctly for this developer's public key.
	 */
	private boolean verifyValidSignature(String signedData, String signature) {
		try {
			
			// An IOException from the check counts as an invalid signature.
			return Security.verifyPurchase(m_Base64EncodedPublicKey, signedData, signature);
		} catch (IOException e) {
			Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
			return false;
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
					Log.i(TAG, "onPurchasesUpdated skip pending purchase sku: " + purchase.getSku() + " state: " + purchase.getPurchaseState());
					continue;
				}
				if(!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
					// -2 = signature verification failed
					MobileLib.googlePlayStoreOnPurchaseFinished(purchase.getSku(), -2, "", "");
					continue;
				}
				MobileLib.googlePlayStoreOnPurchaseFinished(purchase.getSku(), 0, purchase.getOriginalJson(), purchase.getSignature());
			}
		} else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			Log.i(TAG, "onPurchasesUpdated() - item already owned");
		} else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
		} else {
			Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
			// An unrecognised response is reported with an empty SKU and its code negated, as in
			// startPurchase.
			MobileLib.googlePlayStoreOnPurchaseFinished("", responseCode>0?-responseCode:responseCode, "", "" );
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// The client is ended and cleared only when it is ready; otherwise the reference is kept.
		if (m_BillingClient != null && m_BillingClient.isReady()) {
			m_BillingClient.endConnection();
			m_BillingClient = null;
		}
	}

	@Override
	public String getServiceType() {
		return "GooglePlayStore";
	}
}
