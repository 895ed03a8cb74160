/*
 * Exposes a flat set of static entry points that forward each call to a service owned by one
 * stored MobileLibActivity, plus native callbacks through which results flow back out of Java.
 * MobileLibActivity.onCreate calls init and setAssetManager before any service's onCreate runs.
 * From then on, the googlePlayGames_, onScreenKeyboard_, googlePlayStore_, facebook_, twitter_ and
 * ads_ methods, and the notifications_ methods that use the Gcm or Notifications service, fetch
 * that service from the stored activity by its getter and call it. Calling them before init, or
 * when the activity never registered that service, ends in a NullPointerException. The obb_,
 * utils_ and GcmCache-based methods go to AppInfo, Utils or GcmCache instead.
 */
package com.tornerix.mobilelib;

import android.app.Activity;
import android.content.res.AssetManager;

import com.tornerix.mobilelib.gcm.GcmCache;
import com.tornerix.mobilelib.utils.AppInfo;
import com.tornerix.mobilelib.utils.Utils;

public class MobileLib {
	/**
	 * The activity every service-based method routes through; each init call overwrites it, so it
	 * refers to whichever activity ran onCreate last.
	 */
	private static MobileLibActivity mobileLib;
	private static AssetManager assetManager;
   	/**
   	 * Only assigns the static reference; no shown code sets it back to null, so it keeps pointing
   	 * at the last activity passed in.
   	 */
   	public static void init(MobileLibActivity activity) {
   		mobileLib = activity;
   	}
   	
   	/**
   	 * Stored from getAssets() in MobileLibActivity.onCreate; getAssetManager returns null until
   	 * then.
   	 */
   	public static void setAssetManager(AssetManager assets) {
   		assetManager = assets;
   	}
   	
   	public static AssetManager getAssetManager() {
   		return assetManager;
   	}
   	
   	/**
   	 * Returns the stored MobileLibActivity typed as a plain Activity, or null before init.
   	 */
   	public static Activity getActivity() {
   		return mobileLib;
   	}

   	/**
   	 * Like every googlePlayGames_ method, this needs a service registered under "GooglePlayGames",
   	 * since getGooglePlayGames returns null otherwise.
   	 */
   	static public void googlePlayGames_signIn() {
   		mobileLib.getGooglePlayGames().signIn();
   	}
   	
   	static public void googlePlayGames_signOut() {
   		mobileLib.getGooglePlayGames().signOut();
   	}
   	
   	static public boolean googlePlayGames_isSignedIn() {
   		return mobileLib.getGooglePlayGames().isSignedIn();
   	}
   	
   	static public void googlePlayGames_unlockAchievement(String id) {
   		mobileLib.getGooglePlayGames().unlockAchievement(id);
   	}
   	
   	static public void googlePlayGames_showAchievementsOverlay() {
   		mobileLib.getGooglePlayGames().showAchievementsOverlay();
   	}
   	
   	/**
   	 * Refreshing the cache is done by the service's loadAchievements; nothing is cached on this
   	 * side.
   	 */
   	static public void googlePlayGames_refreshAchievementCache() {
   		mobileLib.getGooglePlayGames().loadAchievements();
   	}
   	
   	/**
   	 * Returns exactly what the service reports for this id.
   	 */
   	static public boolean googlePlayGames_isAchievementLocked(String id) {
   		return mobileLib.getGooglePlayGames().isAchievementLocked(id);
   	}
   	
   	static public void googlePlayGames_submitScore(String leaderboardId, int score) {
   		mobileLib.getGooglePlayGames().submitScore(leaderboardId, score);
   	}
   	
   	static public void googlePlayGames_showAllLeaderboardOverlay() {
   		mobileLib.getGooglePlayGames().showAllLeaderboardOverlay();
   	}
   	
   	static public void googlePlayGames_showSpecificLeaderboardOverlay(String leaderboardId) {
   		mobileLib.getGooglePlayGames().showSpecificLeaderboardOverlay(leaderboardId);
   	}

   	/**
   	 * All five keyboard settings are passed through unchanged and in the same order.
   	 */
   	static public void onScreenKeyboard_open(String initial, String hint, int flags, int input, boolean multiline) {
   		mobileLib.getOnScreenKeyboard().open(initial, hint, flags, input, multiline);
   	}
   	
   	static public void onScreenKeyboard_close() {
   		mobileLib.getOnScreenKeyboard().close();
   	}

   	static public void googlePlayStore_addSku(String sku) {
   		mobileLib.getGooglePlayStore().addSku(sku);
   	}

   	static public void googlePlayStore_comsumeSku(String sku) {
   		mobileLib.getGooglePlayStore().consume(sku);
   	}

   	static public void googlePlayStore_acknowledgeSku(String sku) {
   		mobileLib.getGooglePlayStore().acknowledge(sku);
   	}

   	/**
   	 * Picks the store call from the flag: purchaseSku("x", true) calls startSubscription("x"), and
   	 * purchaseSku("x", false) calls startPurchase("x").
   	 */
   	static public void googlePlayStore_purchaseSku(String sku, boolean isSubscription) {
   		if (isSubscription) {
   			mobileLib.getGooglePlayStore().startSubscription(sku);
   		} else {
   			mobileLib.getGooglePlayStore().startPurchase(sku);
   		}
   	}

   	static public void googlePlayStore_queryPurchases() {
   		mobileLib.getGooglePlayStore().queryPurchases();
   	}

   	static public void googlePlayStore_querySkuInfo() {
   		mobileLib.getGooglePlayStore().querySkuInfo();
   	}

   	/**
   	 * Answers from the store service, so it still needs init and a registered "GooglePlayStore"
   	 * service before it can return false.
   	 */
   	static public boolean googlePlayStore_isBillingSupported() {
   		return mobileLib.getGooglePlayStore().isBillingSupported();
   	}

   	/**
   	 * The forceSignIn flag is handed on unchanged; the Facebook service decides what forcing
   	 * means.
   	 */
   	static public void facebook_signIn(boolean forceSignIn) {
   		mobileLib.getFacebook().signIn(forceSignIn);
   	}
   	
   	static public void facebook_signOut() {
   		mobileLib.getFacebook().signOut();
   	}
   	
   	static public boolean facebook_isSignedIn() {
   		return mobileLib.getFacebook().isSignedIn();
   	}
   	
   	/**
   	 * Returns whatever postStatusUpdate returns.
   	 */
   	static public boolean facebook_postStatusUpdate(String title, String caption, String description, String linkUrl, String imageUrl) {
        return mobileLib.getFacebook().postStatusUpdate(title, caption, description, linkUrl, imageUrl);
   	}

   	static public void twitter_postStatusUpdate(String message, String imageUrl) {
        mobileLib.getTwitter().postStatus(message, imageUrl);
   	}

   	/**
   	 * The ad order string is not parsed or checked here; the ad manager receives it as given.
   	 */
   	static public void ads_set3GAdOrder(String adOrder) {
   		mobileLib.getAdManager().set3GAdOrder(adOrder);
   	}

   	static public void ads_setWifiAdOrder(String adOrder) {
   		mobileLib.getAdManager().setWifiAdOrder(adOrder);
   	}

   	static public void ads_setOfferwallProvider(String provider) {
   		mobileLib.getAdManager().setOfferwallProvider(provider);
   	}

   	static public void ads_setOfferwallUserId(String userId) {
   		mobileLib.getAdManager().setOfferwallUserId(userId);
   	}

   	static public void ads_showAd() {
   		mobileLib.getAdManager().showAd();
   	}

   	static public boolean ads_showOfferwall() {
   		return mobileLib.getAdManager().showOfferWall();
   	}

   	static public void ads_toggleBanner(boolean show) {
   		mobileLib.getAdManager().toggleBanner(show);
   	}

   	static public boolean ads_isLimitAdTrackingEnabled() {
   		return mobileLib.getAdManager().isLimitAdTrackingEnabled();
   	}

   	/**
   	 * Returns the ad manager's value unchanged.
   	 */
   	static public String ads_getADID() {
   		return mobileLib.getAdManager().getADID();
   	}

   	static public void ads_setAdsEnabled(boolean adsEnabled) {
   		mobileLib.getAdManager().setAdsEnabled(adsEnabled);
   	}

   	/**
   	 * The argument order changes on the way through: the caller gives (title, message, id, repeat,
   	 * seconds), but Notifications receives (title, message, seconds, repeat, id), so
   	 * setNotification("T", "M", 7, false, 60) becomes setNotification("T", "M", 60, false, 7).
   	 */
   	static public void notifications_setNotification(String title, String message, int id, boolean repeat, int seconds) {
   		mobileLib.getNotifications().setNotification(title, message, seconds, repeat, id);
   	}

   	/**
   	 * Turns the boolean into an int for the caller: enabled gives 1 and disabled gives 0.
   	 */
   	static public int notifications_isPushNotificationsEnabled() {
   		return mobileLib.getGcm().isPushNotificationsEnabled() ? 1 : 0;
   	}

   	static public void notifications_setPushNotificationsEnabled(boolean enabled) {
   		mobileLib.getGcm().setPushNotificationsEnabled(enabled);
   	}    

   	static public String notifications_getPushNotificationToken() {
   		return mobileLib.getGcm().getToken();
   	}    

   	static public void notifications_checkPushNotificationPayload() {
   		mobileLib.getGcm().checkPushPayload();
   	}    

   	static public void notifications_claimNotification(String id) {
   		mobileLib.getGcm().claimNotification(id);
   	}    

   	static public void notifications_cancelLocalNotifications() {
   		mobileLib.getNotifications().cancelNotifications();
   	}    

   	/**
   	 * Writes straight into GcmCache with the fixed string "fakePush" beside from and msg, skipping
   	 * the Gcm service, so only init is needed here.
   	 */
   	static public void notifications_addPushNotification(String from, String msg) {
   		GcmCache.AddMessage(mobileLib, "fakePush", from, msg);
   	}    

   	/**
   	 * Also goes to GcmCache directly with the stored activity rather than through the Gcm service.
   	 */
   	static public void notifications_setNotificationSynced(String id) {
   		GcmCache.setNotificationSynced(mobileLib, id);
   	}    

   	/**
   	 * Both OBB methods call GetExpansionFilePath with mainVersion unchanged; the third argument is
   	 * true here and false for the patch path, so obb_getAPKExpansionPatchFilePath(true) calls
   	 * GetExpansionFilePath(activity, true, false).
   	 */
   	static public String obb_getAPKExpansionMainFilePath(boolean mainVersion) {
   		return AppInfo.GetExpansionFilePath(mobileLib, mainVersion, true);
   	}    

   	static public String obb_getAPKExpansionPatchFilePath(boolean mainVersion) {
   		return AppInfo.GetExpansionFilePath(mobileLib, mainVersion, false);
   	}    

   	/**
   	 * The Utils-based methods do not read the stored activity on this side.
   	 */
   	static public int utils_getNetworkType() {
   		return Utils.getNetworkType();
   	}    

   	static public void utils_systemMessageBox(String title, String messageText, String button1, String button2, String button3) {
   		Utils.showSystemMessageBox(title, messageText, button1, button2, button3);
   	}    

   	static public String utils_getInternalStoragePath() {
   		return Utils.getInternalStoragePath();
   	}    

   	static public String utils_getDeviceId() {
   		return Utils.getDeviceId();
   	}    

   	/**
   	 * Unlike the other utils_ methods, this one passes the stored activity to AppInfo.
   	 */
   	static public String utils_getSimpleName() {
   		return AppInfo.GetSimpleName(mobileLib);
   	}    

   	static public long utils_getTotalRam() {
   		return Utils.getTotalRam();
   	}    

   	/**
   	 * Three overloads chosen by Java overload resolution on the value's static type; the getters
   	 * below need separate names because Java cannot overload on return type alone.
   	 */
   	static public void utils_setSharedPrefs(String key, String val) {
		Utils.setSharedPrefs(key, val);
	}

   	static public void utils_setSharedPrefs(String key, int val) {
		Utils.setSharedPrefs(key, val);
	}

   	static public void utils_setSharedPrefs(String key, boolean val) {
		Utils.setSharedPrefs(key, val);
	}

   	public static String utils_getSharedPrefsString (String key) {
		return Utils.getSharedPrefsString(key);
	}

   	public static int utils_getSharedPrefsInt (String key) {
		return Utils.getSharedPrefsInt(key);
	}

   	public static boolean utils_getSharedPrefsBoolean (String key) {
		return Utils.getSharedPrefsBoolean(key);
	}
   	 	
   	/**
   	 * These have no Java body; a native library providing them must be loaded before any is
   	 * called, otherwise the JVM throws UnsatisfiedLinkError.
   	 */
   	static public native void onPause();
   	static public native void onResume();
   	static public native void googlePlayGamesOnLoginStateChanged(int state);
   	static public native void googlePlayGamesOnAchievementStateChanged(String id, int state);
   	static public native void googlePlayGamesOnLeaderboardStateChanged(String id, int state);
   	static public native void googlePlayGamesSetPlayerInfo(String playerName, String playerId);
 	static public native void onScreenKeyboardOnClosed(String text, boolean result);
   	static public native void googlePlayStoreOnPurchaseFinished(String sku, int response, String orderId, String receipt);
   	static public native void googlePlayStoreOnSkuDetail(String sku, String price, String title, String description);
   	static public native void googlePlayStoreOnSkuOwned(String sku);
   	static public native void googlePlayStoreOnConsumeFinished(String sku, int response);
   	static public native void googlePlayStoreOnQueryFinished(int queryType, int response);
   	static public native void facebookOnLoginStateChanged(int state);
   	static public native void facebookSetPlayerInfo(String playerName, String playerId);
   	static public native void facebookOnPostStateChanged(int state);
   	static public native void twitterOnLoginStateChanged(int state);
   	static public native void twitterOnPostStateChanged(int state);
   	static public native void adManagerOnAdFinished(String name, boolean completed);
   	static public native void notificationOnNotificationReceived(boolean local, String id, String title, String message, boolean windowOpened);
   	static public native void utilsOnSystemMessageBoxClosed(int button);
}
