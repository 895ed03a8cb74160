package com.tornerix.mobilelib.obbdownloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The expansion file download service that MobileLibAlarmReceiver starts. The app sets its
 * licensing key in BASE64_PUBLIC_KEY before a download is started.
 */
public class MobileLibDownloaderService extends DownloaderService {
	/**
	 * The app's base64 encoded RSA public key from the Play Console; "" until the app sets it.
	 */
	public static String BASE64_PUBLIC_KEY = "";

	/**
	 * Salt for the obfuscation of the stored licensing data: 20 fixed bytes.
	 */
	public static byte[] SALT = new byte[] {
		7, -53, 21, 96, -14, 33, -118, 75, 4, -90, 61, -27, 110, -3, 48, -71, 19, 84, -126, 52
	};

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return MobileLibAlarmReceiver.class.getName();
	}
}
