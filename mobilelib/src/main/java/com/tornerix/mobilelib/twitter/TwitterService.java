package com.tornerix.mobilelib.twitter;

import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;

/**
 * Twitter sign-in and posting are not built in. Like Facebook, every post fails, and the engine is
 * told so through MobileLib.twitterOnPostStateChanged.
 */
public class TwitterService extends MobileLibService {
	@Override
	public String getServiceType() {
		return "Twitter";
	}

	/**
	 * Nothing is posted; the state 3 (failed) is reported at once.
	 */
	public void postStatus(String message, String imageUrl) {
		MobileLib.twitterOnPostStateChanged(3);
	}
}
