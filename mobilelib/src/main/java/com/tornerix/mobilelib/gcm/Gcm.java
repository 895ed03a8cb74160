package com.tornerix.mobilelib.gcm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;

import java.io.IOException;

/**
 * Push notifications: the enabled flag, the registration token and the payload of a notification
 * that opened the app.
 */
public class Gcm extends MobileLibService {
	private static final String TAG = "Gcm";
	/**
	 * The key NotificationReceiver reads from the app-label preferences file.
	 */
	private static final String PUSH_ENABLED = "push_enabled";

	private String m_SenderId;
	/**
	 * Written by the registration thread; "" until registration has succeeded.
	 */
	private volatile String m_Token = "";

	// Payload of the notification that opened the app, kept until checkPushPayload hands it on.
	private boolean m_HasPayload = false;
	private String m_PayloadId;
	private String m_PayloadMessage;

	public Gcm(String senderId) {
		m_SenderId = senderId;
	}

	@Override
	public String getServiceType() { return TAG; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		register();
	}

	/**
	 * GoogleCloudMessaging.register blocks and must not run on the main thread, hence the new
	 * thread; a failure leaves the token as it was.
	 */
	private void register() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity.getApplicationContext());
					String token = gcm.register(m_SenderId);
					if (token != null) {
						m_Token = token;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The push registration token, or "" while it is not known.
	 */
	public String getToken() {
		return m_Token;
	}

	private SharedPreferences getSettings() {
		return activity.getSharedPreferences(MobileLib.utils_getSimpleName(), 0);
	}

	/**
	 * A missing key counts as enabled, as in NotificationReceiver.
	 */
	public boolean isPushNotificationsEnabled() {
		return getSettings().getBoolean(PUSH_ENABLED, true);
	}

	public void setPushNotificationsEnabled(boolean enabled) {
		SharedPreferences.Editor editor = getSettings().edit();
		editor.putBoolean(PUSH_ENABLED, enabled);
		editor.apply();
	}

	/**
	 * Keeps the launch extras NotificationReceiver put on the intent. Nothing is kept when i,
	 * message and p are all null or empty, i.e. the app was not opened from a notification; p only
	 * counts towards that, as the engine callback has no place for it.
	 */
	public synchronized void setPushPayload(String i, String message, String p) {
		if (TextUtils.isEmpty(i) && TextUtils.isEmpty(message) && TextUtils.isEmpty(p)) {
			return;
		}
		m_PayloadId = i;
		m_PayloadMessage = message;
		m_HasPayload = true;
	}

	/**
	 * Reports a kept payload once, as a push (local false) that opened the window; the payload is
	 * then forgotten. Notifications.onCreate hands over no title, so the title is "".
	 */
	public void checkPushPayload() {
		String id;
		String message;
		synchronized (this) {
			if (!m_HasPayload) {
				return;
			}
			id = m_PayloadId != null ? m_PayloadId : "";
			message = m_PayloadMessage != null ? m_PayloadMessage : "";
			m_HasPayload = false;
			m_PayloadId = null;
			m_PayloadMessage = null;
		}
		MobileLib.notificationOnNotificationReceived(false, id, "", message, true);
	}

	public void claimNotification(String id) {
		GcmCache.ClaimMessage(activity, id);
	}
}
