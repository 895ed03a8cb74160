package com.tornerix.mobilelib.googleplaystore.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signed JSON against the app's base64 encoded RSA public key from the Play
 * Console.
 */
public class Security {
	private static final String TAG = "Security";

	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	/**
	 * True only when signature is a valid base64 SHA1withRSA signature of signedData under the
	 * key. Empty data, key or signature count as invalid; a key that can't be read throws
	 * IOException.
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
			Log.w(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		PublicKey key = generatePublicKey(base64PublicKey);
		return verify(key, signedData, signature);
	}

	/**
	 * Decodes an X.509 encoded public key from base64.
	 */
	private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
		try {
			byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			// RSA is available on every Android device.
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.w(TAG, "Invalid key specification.");
			throw new IOException("Invalid key specification: " + e, e);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Base64 decoding of the key failed.");
			throw new IOException("Base64 decoding of the key failed: " + e, e);
		}
	}

	private static boolean verify(PublicKey publicKey, String signedData, String signature) {
		byte[] signatureBytes;
		try {
			signatureBytes = Base64.decode(signature, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Base64 decoding of the signature failed.");
			return false;
		}
		try {
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(publicKey);
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			if (!sig.verify(signatureBytes)) {
				Log.w(TAG, "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			// SHA1withRSA is available on every Android device.
			throw new RuntimeException(e);
		} catch (InvalidKeyException e) {
			Log.w(TAG, "Invalid key specification.");
		} catch (SignatureException e) {
			Log.w(TAG, "Signature exception.");
		}
		return false;
	}
}
