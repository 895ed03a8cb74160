/*
 * Checks that launching from the launcher intent registers the activity with MobileLib and that
 * billing reports support once settled.
 */
package com.tornerix.mobilelib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tornerix.mobilelib.MobileLib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The example starts from its launcher entry with every service in place. */
@RunWith(RobolectricTestRunner.class)
public class ExampleStartTest {
	@Rule
	public Example example = new Example();

	@Test
	public void startsFromTheLauncher() {
		ExampleActivity activity = example.start(example.launchIntent());
		example.settle();
		assertEquals(activity, MobileLib.getActivity());
		assertTrue(activity.getGooglePlayStore().isBillingSupported());
		MobileLib.googlePlayGames_signIn();
		MobileLib.twitter_postStatusUpdate("hello", "");
		example.settle();
		// With no player property set, sign-in is expected to print login state 1; printed() as
		// the message shows all output on failure.
		assertTrue(example.printed(), example.printed().contains("googlePlayGamesOnLoginStateChanged(1)"));
	}
}
