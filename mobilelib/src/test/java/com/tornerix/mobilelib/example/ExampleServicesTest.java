/*
 * Runs MobileLib's static calls against an ExampleActivity launched under Robolectric, with Play
 * Games and billing stubs steered by the playgames.player and billing.catalogue system properties
 * and by the static ExampleActivity.publicKey. Each test starts the activity through the Example
 * rule and calls example.settle() before checking the callback text in example.printed(). Results
 * from other screens are fed back with receiveResult, and store updates go straight to the
 * activity's store listener.
 */
package com.tornerix.mobilelib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

/** Play Games, the on-screen keyboard, the store and the services that only answer. */
@RunWith(RobolectricTestRunner.class)
public class ExampleServicesTest {
	@Rule
	public Example example = new Example();

	/**
	 * The properties and the key are process-wide, so they are restored after every test;
	 * otherwise one test's values would change what a later test sees.
	 * placeholderKeyVerifiesNothing relies on the placeholder key.
	 */
	@After
	public void reset() {
		System.clearProperty("playgames.player");
		System.clearProperty("billing.catalogue");
		ExampleActivity.publicKey = "PLACEHOLDER_PUBLIC_KEY";
	}

	@Test
	public void signInGoesThroughTheSignInScreen() {
		// The Player stub splits this value at the last ':' into name "Ann" and id "p1", the pair
		// printed after sign-in below.
		System.setProperty("playgames.player", "Ann:p1");
		ExampleActivity activity = example.start(example.launchIntent());
		MobileLib.googlePlayGames_signIn();
		example.settle();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// These asserts expect request code 3 for sign-in, 2 for one leaderboard and 1 for
		// achievements.
		assertEquals(3, signIn.requestCode);

		// The sign-in screen answers with the chosen account.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
		example.settle();
		// After an OK result the player info is printed first, then login state 2.
		assertTrue(example.printed().contains("googlePlayGamesSetPlayerInfo(\"Ann\", \"p1\")\ngooglePlayGamesOnLoginStateChanged(2)"));

		assertTrue(MobileLib.googlePlayGames_isAchievementLocked("first_win"));
		MobileLib.googlePlayGames_unlockAchievement("first_win");
		// The lock is only checked again after a refresh and settle. The AchievementsClient stub's
		// load lists every id unlocked so far, and an id never unlocked, like "unknown", reads as
		// locked.
		MobileLib.googlePlayGames_refreshAchievementCache();
		example.settle();
		assertFalse(MobileLib.googlePlayGames_isAchievementLocked("first_win"));
		assertTrue(MobileLib.googlePlayGames_isAchievementLocked("unknown"));

		MobileLib.googlePlayGames_showSpecificLeaderboardOverlay("top");
		example.settle();
		ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, board.requestCode);
		assertEquals("top", board.intent.getStringExtra("leaderboard_id"));
		MobileLib.googlePlayGames_showAchievementsOverlay();
		example.settle();
		ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, achievements.requestCode);

		// The games screen asks to reconnect: the player is logged out.
		shadowOf(activity).receiveResult(achievements.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		// RESULT_RECONNECT_REQUIRED on the achievements result is enough to print login state 0.
		assertTrue(example.printed().endsWith("googlePlayGamesOnLoginStateChanged(0)\n"));
		MobileLib.googlePlayGames_showAllLeaderboardOverlay();
		example.settle();
		// Once the player is logged out, asking for every leaderboard starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void cancelledSignInFails() {
		ExampleActivity activity = example.start(example.launchIntent());
		MobileLib.googlePlayGames_signIn();
		example.settle();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// No player property is set here, and a cancelled sign-in result prints login state 3.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertTrue(example.printed().endsWith("googlePlayGamesOnLoginStateChanged(3)\n"));
	}

	@Test
	public void keyboardReportsTextOrCancel() {
		ExampleActivity activity = example.start(example.launchIntent());
		// With 6 as the fourth argument, the field shows the first six characters: "a very long
		// name" becomes "a very".
		MobileLib.onScreenKeyboard_open("Name", "a very long name", 1, 6, false);
		example.settle();
		EditText field = activity.findViewById(R.id.text_input);
		assertEquals("a very", field.getText().toString());
		// Robolectric's window reports focus only as told.
		shadowOf(activity).setCurrentFocus(field);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		example.settle();
		assertTrue(example.printed().endsWith("onScreenKeyboardOnClosed(\"a very\", false)\n"));

		MobileLib.onScreenKeyboard_open("Name", "x", 1, 6, true);
		example.settle();
		// Back is consumed (onKeyDown returns true) and closes the keyboard with an empty text and
		// true, although "x" was passed in.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		example.settle();
		assertTrue(example.printed().endsWith("false)\nonScreenKeyboardOnClosed(\"\", true)\n"));
	}

	@Test
	public void storeListsTheCatalogueAndVerifiesPurchases() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The key is stored as Base64 of its X.509 encoding, so purchases signed below with the
		// matching private key verify.
		ExampleActivity.publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		// One catalogue entry: sku gems, title Gems, price $0.99, price in micros 990000.
		System.setProperty("billing.catalogue", "gems|Gems|$0.99|990000");
		ExampleActivity activity = example.start(example.launchIntent());
		example.settle();
		// Support is checked only after settle, because the stub reports connection setup through
		// a posted callback.
		assertTrue(MobileLib.googlePlayStore_isBillingSupported());

		MobileLib.googlePlayStore_addSku("gems");
		// This SKU is not in the catalogue, so the stub leaves it out and only gems gets a detail
		// line.
		MobileLib.googlePlayStore_addSku("missing");
		MobileLib.googlePlayStore_querySkuInfo();
		example.settle();
		assertTrue(example.printed().contains("googlePlayStoreOnSkuDetail(\"gems\", \"Gems\", \"990000\", \"$0.99\")\ngooglePlayStoreOnQueryFinished(0, 2)"));

		// The store takes no payment here: the flow ends cancelled and nothing is reported.
		MobileLib.googlePlayStore_purchaseSku("gems", false);
		MobileLib.googlePlayStore_comsumeSku("gems");
		MobileLib.googlePlayStore_queryPurchases();
		example.settle();
		assertFalse(example.printed().contains("googlePlayStoreOnPurchaseFinished"));
		assertFalse(example.printed().contains("googlePlayStoreOnConsumeFinished"));
		// Querying purchases finishes with an empty list and prints (0, 1), unlike the (0, 2) of
		// the SKU query.
		assertTrue(example.printed().contains("googlePlayStoreOnQueryFinished(0, 1)"));

		String json = "{\"productId\":\"gems\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
		// Signs the exact UTF-8 bytes of the JSON with SHA1withRSA, the pairing the test expects
		// the activity to check against publicKey.
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(json.getBytes("UTF-8"));
		String signature = Base64.getEncoder().encodeToString(signer.sign());
		BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
		activity.getGooglePlayStore().onPurchasesUpdated(ok, Arrays.asList(new Purchase(json, signature), new Purchase(json.replace("t1", "t2"), signature)));
		assertTrue(example.printed().contains("googlePlayStoreOnPurchaseFinished(\"gems\", 0, \"" + json + "\", \"" + signature + "\")"));
		// The second purchase's data does not match its signature.
		assertTrue(example.printed().endsWith("googlePlayStoreOnPurchaseFinished(\"gems\", -2, \"\", \"\")\n"));

		// A failed update with code 6 and no list prints one line with an empty sku and -6.
		activity.getGooglePlayStore().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(6).build(), null);
		assertTrue(example.printed().endsWith("googlePlayStoreOnPurchaseFinished(\"\", -6, \"\", \"\")\n"));
	}

	@Test
	public void placeholderKeyVerifiesNothing() throws Exception {
		ExampleActivity activity = example.start(example.launchIntent());
		String json = "{\"productId\":\"gems\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
		// With the placeholder key, even a well-formed Base64 signature fails and gives -2 with
		// empty fields.
		activity.getGooglePlayStore().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Arrays.asList(new Purchase(json, "c2ln")));
		assertTrue(example.printed().endsWith("googlePlayStoreOnPurchaseFinished(\"gems\", -2, \"\", \"\")\n"));
	}

	@Test
	public void socialAndAdServicesAnswerWithoutAService() {
		example.start(example.launchIntent());
		assertFalse(MobileLib.facebook_isSignedIn());
		assertFalse(MobileLib.facebook_postStatusUpdate("t", "c", "d", "l", "i"));
		MobileLib.twitter_postStatusUpdate("hello", "");
		// The Twitter failure state 3 is printed at once, before any settle.
		assertTrue(example.printed().endsWith("twitterOnPostStateChanged(3)\n"));
		example.settle();
		// No advertising ID can be read here: tracking counts as limited.
		assertTrue(MobileLib.ads_isLimitAdTrackingEnabled());
		assertEquals("", MobileLib.ads_getADID());
	}
}
