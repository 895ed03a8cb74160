/*
 * Checks what __create sets up: rewarded ads, Play Games sign-in, billing and metrics. Each test
 * calls the activity's static bridge methods and reads the printed engine lines, started
 * activities and library state. Two inputs last for the whole process, a system property naming
 * the signed-in player and the static ad app key, so the @After method resets both between tests.
 * settle runs between a call and its check so the results of background and main-looper work are
 * in place before the check.
 */
package com.cylanor.usconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bugsnag.android.Breadcrumb;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.games.PlayGames;
import com.yodo1.mas.reward.Yodo1MasRewardAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** __create and what it connects: ads, Play Games, billing, metrics. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
    @Rule public Engine engine = new Engine();

    /**
     * Runs after every test, so a signed-in player or a changed app key cannot carry into the next
     * one.
     */
    @After public void signOut()
    {
        System.clearProperty("playgames.player");
        GL2JNIActivity.mYodo1AppKey = "YOUR_YODO1_APP_KEY";
    }

    @Test public void rewardedVideoIsReportedToTheEngine()
    {
        engine.start(null);
        GL2JNIActivity.__create();
        // Before initYodo1 no video is available, even after __create.
        assertFalse(GL2JNIActivity.hasYodo1Video(true));

        GL2JNIActivity.initYodo1();
        engine.settle();
        // Initialisation passes the COPPA flag to the engine, here false.
        assertTrue(engine.printed().contains("setCOPPA(false)"));
        assertTrue(GL2JNIActivity.hasYodo1Video(true));
        // Once a video is loaded, the boolean argument does not change the answer.
        assertTrue(GL2JNIActivity.hasYodo1Video(false));

        GL2JNIActivity.showYodo1Video(true);
        engine.settle();
        // A finished video reports the provider's name and true for the reward.
        assertTrue(engine.printed().contains("onAdFinished(\"Yodo1\", true)"));
        // Closing preloads the next one.
        assertTrue(GL2JNIActivity.hasYodo1Video(true));
    }

    @Test public void failedLoadIsRetriedAfterTheBackOff()
    {
        engine.start(null);
        Yodo1MasRewardAd ad = Yodo1MasRewardAd.getInstance();
        // Destroying the shared instance first makes this test begin with no loaded ad.
        ad.destroy();
        GL2JNIActivity.__create();
        // Loading with no activity leaves the ad unloaded; that failed load is what starts the
        // retry timer.
        ad.loadAd(null);
        engine.settle();
        assertFalse(ad.isLoaded());

        // 2 s after the first failure.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        // At 1.9 s the retry has not run yet.
        assertFalse(ad.isLoaded());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // At 2.1 s the retry has run and its load succeeded.
        assertTrue(ad.isLoaded());
    }

    @Test public void adsStayOffWhenInitFails()
    {
        // Set before start so the value is in place when __create and initYodo1 read it.
        GL2JNIActivity.mYodo1AppKey = "";
        engine.start(null);
        GL2JNIActivity.__create();
        GL2JNIActivity.initYodo1();
        engine.settle();
        assertFalse(GL2JNIActivity.hasYodo1Video(true));
        GL2JNIActivity.showYodo1Video(true);
        engine.settle();
        // With no video available, showYodo1Video reports nothing to the engine.
        assertFalse(engine.printed().contains("onAdFinished"));
    }

    @Test public void signedInPlayerReachesLeaderboardsAndAchievements()
    {
        // The value has the form name:id, and the two parts come back as the login result's name
        // and id.
        System.setProperty("playgames.player", "Ann:p1");
        GL2JNIActivity activity = engine.start(null);
        GL2JNIActivity.__create();
        engine.settle();
        assertTrue(engine.printed().contains("gpgsLoginResult(true, \"Ann\", \"p1\")"));
        assertTrue(GL2JNIActivity.isSignedIn());

        GL2JNIActivity.unlockAchievement("first_win");
        // The unlock is visible through the achievements client loaded from the same activity.
        assertEquals("first_win", PlayGames.getAchievementsClient(activity).load(false).getResult().get().iterator().next().getAchievementId());

        GL2JNIActivity.showLeaderboards("top");
        engine.settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Leaderboards and achievements both open with request code 9002, and the leaderboard id
        // travels as an extra.
        assertEquals(9002, started.requestCode);
        assertEquals("top", started.intent.getStringExtra("leaderboard_id"));

        GL2JNIActivity.showAchievements();
        engine.settle();
        assertEquals(9002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test public void signedOutPlayerIsToldSoAndSkipsGames()
    {
        GL2JNIActivity activity = engine.start(null);
        GL2JNIActivity.__create();
        engine.settle();
        // Without the property, sign-in fails and the engine gets false with an empty name and id.
        assertTrue(engine.printed().contains("gpgsLoginResult(false, \"\", \"\")"));
        assertFalse(GL2JNIActivity.isSignedIn());

        GL2JNIActivity.showAchievements();
        GL2JNIActivity.showLeaderboards("top");
        engine.settle();
        // Signed out, neither screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test public void billingReportsTheStoreAnswers() throws Exception
    {
        GL2JNIActivity activity = engine.start(null);
        GL2JNIActivity.__create();
        engine.settle();
        // No Play Store here: setup does not succeed, queries end disconnected.
        assertFalse(GL2JNIActivity.isBillingSupported());
        GL2JNIActivity.addSku("gold");
        GL2JNIActivity.querySkuInfo();
        engine.settle();
        assertTrue(engine.printed(), engine.printed().contains("googlePlayStoreOnQueryFinished(-1)"));
        // Unknown to the store: nothing to buy, own, consume or acknowledge.
        GL2JNIActivity.startPurchase("gold");
        GL2JNIActivity.queryPurchases();
        GL2JNIActivity.consumeSku("gold");
        GL2JNIActivity.acknowledgeSku("gold");
        engine.settle();
        // No purchase or consume result is reported for a product the store never listed.
        assertFalse(engine.printed(), engine.printed().contains("googlePlayStoreOnPurchaseFinished"));
        assertFalse(engine.printed(), engine.printed().contains("googlePlayStoreOnConsumeFinished"));

        String json = "{\"productId\":\"gold\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
        String pending = "{\"productId\":\"gem\",\"purchaseState\":4,\"purchaseToken\":\"t2\"}";
        // The second purchase has JSON purchaseState 4, which the billing library reads as
        // pending.
        List<Purchase> purchases = Arrays.asList(new Purchase(json, "sig"), new Purchase(pending, "sig2"));
        // Code 0 reports each completed purchase with its product, 0, the raw JSON and the
        // signature; the pending one is skipped.
        activity.onPurchasesUpdated(result(0), purchases);
        // Codes 1 and 7 report nothing, as the count below shows.
        activity.onPurchasesUpdated(result(1), null);
        activity.onPurchasesUpdated(result(7), null);
        // Code 6 reports one call with empty fields and the code negated to -6.
        activity.onPurchasesUpdated(result(6), Collections.emptyList());
        String printed = engine.printed();
        assertTrue(printed, printed.contains("googlePlayStoreOnPurchaseFinished(\"gold\", 0, \"" + json + "\", \"sig\")"));
        assertFalse(printed, printed.contains("\"gem\""));
        assertTrue(printed, printed.contains("googlePlayStoreOnPurchaseFinished(\"\", -6, \"\", \"\")"));
        // Splitting on the name gives one more piece than there are calls, so exactly 2 calls: one
        // for gold and one for the error.
        assertEquals(2, printed.split("googlePlayStoreOnPurchaseFinished").length - 1);
    }

    private static BillingResult result(int code)
    {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test public void metricsGoToAnalyticsAndBreadcrumbs()
    {
        engine.start(null);
        // The JSON parameters become breadcrumb metadata, and the number 3 comes back as the
        // double 3.0.
        GL2JNIActivity.metricsEvent("level_won", "{\"level\":3}", "{\"tier\":2}", "u1", 3);
        // Unparseable JSON leaves no breadcrumb for the event.
        GL2JNIActivity.metricsEvent("broken", "{", "", "", 3);
        GL2JNIActivity.setAdUserId("42");

        List<Breadcrumb> crumbs = Bugsnag.getBreadcrumbs();
        Breadcrumb last = null;
        // Keeps the last breadcrumb named level_won in case there are several.
        for (Breadcrumb crumb : crumbs) if (crumb.getMessage().equals("level_won")) last = crumb;
        assertEquals(3.0, last.getMetadata().get("level"));
        for (Breadcrumb crumb : crumbs) assertFalse(crumb.getMessage().equals("broken"));
        // The ad user id becomes the Bugsnag user id with a usc: prefix.
        assertEquals("usc:42", Bugsnag.getUser().getId());
    }
}
