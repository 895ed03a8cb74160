/*
 * Fetches the device's advertising ID info on a background thread when the service is created and
 * answers ad-tracking queries from it. The volatile field is the only state shared between that
 * worker thread and callers. Until the fetch succeeds, isLimitAdTrackingEnabled reports true and
 * getADID returns an empty string.
 */
package com.tornerix.mobilelib.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.tornerix.mobilelib.MobileLibService;

import java.io.IOException;

public class AdManager extends MobileLibService {
	/**
	 * Written only by the worker thread in refreshAdvertisingClientInfo and read from callers'
	 * threads; volatile makes the new value visible to readers without locking.
	 */
	private volatile AdvertisingIdClient.Info m_AdvertisingClientInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		refreshAdvertisingClientInfo();
	}

	public void refreshAdvertisingClientInfo() {
		// AdvertisingIdClient.getAdvertisingIdInfo blocks and throws IllegalStateException on the
		// main thread, so the lookup runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// On any caught exception the field keeps its previous value, which is null if
					// no fetch has succeeded.
					m_AdvertisingClientInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public boolean isLimitAdTrackingEnabled() {
		if(m_AdvertisingClientInfo!=null) {
			return m_AdvertisingClientInfo.isLimitAdTrackingEnabled();
		}
		// With no info yet, tracking is treated as limited.
		return true;
	}

	@Override
	public String getServiceType() {
		return "AdManager";
	}

	public void RemoveNotCompatibleAds() {
	}

	public void enableAppLovin() {
	}

	public void enableAdMob(String admobId) {
	}

	public void enableAdColony(String appId, String zoneId, String zoneId2) {

	}

	public void setAdsEnabled(boolean enabled) {

	}

	private boolean AdHasTimeToStart() {
		return false;
	}

	public void setWifiAdOrder(String order) {

	}

	public void set3GAdOrder(String order) {

	}

	public void setOfferwallProvider(String name) {

	}

	public void setOfferwallUserId(String userId) {

	}

	public void showAd() {

	}

	public void showVideoAd() {
		
	}

	public String getADID() {
		// Returns the ID only when info exists and tracking is not limited; if limit-ad-tracking
		// is on, the result is an empty string even though an ID was fetched.
		if(m_AdvertisingClientInfo!=null && !isLimitAdTrackingEnabled()){
			return m_AdvertisingClientInfo.getId();
		}
		return "";
	}

	public void showAdMobAd() {

	}

	public void showAppLovinAd() {

	}

	public boolean showOfferWall(){

		return false;
	}

	public void toggleBanner(boolean visible) {

	}
}
