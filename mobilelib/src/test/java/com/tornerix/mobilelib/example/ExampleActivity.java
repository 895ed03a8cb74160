package com.tornerix.mobilelib.example;

import android.os.Bundle;

import com.tornerix.mobilelib.MobileLibActivity;
import com.tornerix.mobilelib.admanager.AdManager;
import com.tornerix.mobilelib.facebook.Facebook;
import com.tornerix.mobilelib.gcm.Gcm;
import com.tornerix.mobilelib.googleplaygames.GooglePlayGames;
import com.tornerix.mobilelib.googleplaystore.GooglePlayStore;
import com.tornerix.mobilelib.notifications.Notifications;
import com.tornerix.mobilelib.onscreenkeyboard.OnScreenKeyboard;
import com.tornerix.mobilelib.twitter.TwitterService;

/**
 * The library's example: a game activity that loads its engine (here the stand-in
 * stubs/native/mobilelib/mobilelib.c) and adds every service before MobileLibActivity.onCreate.
 */
public class ExampleActivity extends MobileLibActivity {
	static {
		System.loadLibrary("mobilelib");
	}

	/** The store's public key: a placeholder, so purchases never verify. */
	static String publicKey = "PLACEHOLDER_PUBLIC_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addService(new GooglePlayGames());
		addService(new OnScreenKeyboard());
		addService(new GooglePlayStore(publicKey, ""));
		addService(new AdManager());
		addService(new Facebook());
		addService(new TwitterService());
		// The platform's stock icons stand in for the example's notification art.
		addService(new Notifications(android.R.drawable.sym_def_app_icon, android.R.drawable.stat_notify_chat));
		addService(new Gcm("123456789012"));
		super.onCreate(savedInstanceState);
	}
}
