/*
 * Stand-in for the native engine behind com.tornerix.mobilelib.MobileLib, which is not part of
 * this project. Each native prints one line, its name and arguments, to standard output through
 * System.out, so that a run shows what the engine received and a test can read it.
 */
#include "../engine_print.h"

#define FN(name) JNIEXPORT void JNICALL Java_com_tornerix_mobilelib_MobileLib_##name

FN(onPause)(JNIEnv *env, jclass c) { emit(env, "onPause()"); }
FN(onResume)(JNIEnv *env, jclass c) { emit(env, "onResume()"); }
FN(googlePlayGamesOnLoginStateChanged)(JNIEnv *env, jclass c, jint state) { emit(env, "googlePlayGamesOnLoginStateChanged(%d)", state); }
FN(googlePlayGamesOnAchievementStateChanged)(JNIEnv *env, jclass c, jstring id, jint state)
{ emit(env, "googlePlayGamesOnAchievementStateChanged(%s, %d)", Q(id), state); }
FN(googlePlayGamesOnLeaderboardStateChanged)(JNIEnv *env, jclass c, jstring id, jint state)
{ emit(env, "googlePlayGamesOnLeaderboardStateChanged(%s, %d)", Q(id), state); }
FN(googlePlayGamesSetPlayerInfo)(JNIEnv *env, jclass c, jstring name, jstring id)
{ emit(env, "googlePlayGamesSetPlayerInfo(%s, %s)", Q(name), Q(id)); }
FN(onScreenKeyboardOnClosed)(JNIEnv *env, jclass c, jstring text, jboolean result)
{ emit(env, "onScreenKeyboardOnClosed(%s, %s)", Q(text), B(result)); }
FN(googlePlayStoreOnPurchaseFinished)(JNIEnv *env, jclass c, jstring sku, jint response, jstring orderId, jstring receipt)
{ emit(env, "googlePlayStoreOnPurchaseFinished(%s, %d, %s, %s)", Q(sku), response, Q(orderId), Q(receipt)); }
FN(googlePlayStoreOnSkuDetail)(JNIEnv *env, jclass c, jstring sku, jstring price, jstring title, jstring description)
{ emit(env, "googlePlayStoreOnSkuDetail(%s, %s, %s, %s)", Q(sku), Q(price), Q(title), Q(description)); }
FN(googlePlayStoreOnSkuOwned)(JNIEnv *env, jclass c, jstring sku) { emit(env, "googlePlayStoreOnSkuOwned(%s)", Q(sku)); }
FN(googlePlayStoreOnConsumeFinished)(JNIEnv *env, jclass c, jstring sku, jint response)
{ emit(env, "googlePlayStoreOnConsumeFinished(%s, %d)", Q(sku), response); }
FN(googlePlayStoreOnQueryFinished)(JNIEnv *env, jclass c, jint queryType, jint response)
{ emit(env, "googlePlayStoreOnQueryFinished(%d, %d)", queryType, response); }
FN(facebookOnLoginStateChanged)(JNIEnv *env, jclass c, jint state) { emit(env, "facebookOnLoginStateChanged(%d)", state); }
FN(facebookSetPlayerInfo)(JNIEnv *env, jclass c, jstring name, jstring id)
{ emit(env, "facebookSetPlayerInfo(%s, %s)", Q(name), Q(id)); }
FN(facebookOnPostStateChanged)(JNIEnv *env, jclass c, jint state) { emit(env, "facebookOnPostStateChanged(%d)", state); }
FN(twitterOnLoginStateChanged)(JNIEnv *env, jclass c, jint state) { emit(env, "twitterOnLoginStateChanged(%d)", state); }
FN(twitterOnPostStateChanged)(JNIEnv *env, jclass c, jint state) { emit(env, "twitterOnPostStateChanged(%d)", state); }
FN(adManagerOnAdFinished)(JNIEnv *env, jclass c, jstring name, jboolean completed)
{ emit(env, "adManagerOnAdFinished(%s, %s)", Q(name), B(completed)); }
FN(notificationOnNotificationReceived)(JNIEnv *env, jclass c, jboolean local, jstring id, jstring title, jstring message, jboolean windowOpened)
{ emit(env, "notificationOnNotificationReceived(%s, %s, %s, %s, %s)", B(local), Q(id), Q(title), Q(message), B(windowOpened)); }
FN(utilsOnSystemMessageBoxClosed)(JNIEnv *env, jclass c, jint button) { emit(env, "utilsOnSystemMessageBoxClosed(%d)", button); }
