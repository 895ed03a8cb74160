package com.tornerix.mobilelib.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;
import com.tornerix.mobilelib.gcm.GcmCache;

/**
 * Schedules local notifications with AlarmManager; each alarm is delivered to
 * NotificationReceiver.
 */
public class Notifications extends MobileLibService{

	// The Alarm Manager holds a reference to the device Alarm Service.
	AlarmManager m_AlarmManager;
	
	// Notification icon resources
	int m_ResourceIdLarge;
	int m_ResourceIdSmall;
	
	private static final String TAG = "Notifications";
	
	public Notifications(int resourceIdLarge, int resourceIdSmall)
	{
		m_ResourceIdLarge = resourceIdLarge;
		m_ResourceIdSmall = resourceIdSmall;
	}

	@Override
	public String getServiceType() { return TAG; }
	
	/**
	 * delay is in seconds; it is turned into milliseconds as a long.
	 */
	public void setNotification(String title, String message, int delay, boolean reoccuring, int resourceIdSmall)
	{	
		// don't send a pushnotification if it is disabled or not enabled
		if (!activity.getGcm().isPushNotificationsEnabled()) return;
		
		Intent alarmIntent = new Intent(activity, NotificationReceiver.class);
		alarmIntent.putExtra("package_name", activity.getPackageName());
		
		alarmIntent.putExtra("notification_title", title);
		alarmIntent.putExtra("notification_message", message);
		alarmIntent.putExtra("notification_icon_large", m_ResourceIdLarge);
		alarmIntent.putExtra("notification_icon_small", m_ResourceIdSmall);
		SharedPreferences settings = activity.getSharedPreferences(MobileLib.utils_getSimpleName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		// Retrieve a PendingIntent that will perform a broadcast
		int pushcount = settings.getInt("push_count", 0);
		// Each alarm gets its own request code from push_count, so separate alarms don't merge
		// into one PendingIntent. cancelNotifications relies on the codes running from 0 to
		// push_count - 1.
		PendingIntent coolNotificationService = PendingIntent.getBroadcast(activity, pushcount, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		editor.putInt("push_count", ++pushcount);
		editor.apply();
		
		
		if (reoccuring)
		{
			m_AlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + (delay * 1000L),
				(delay * 1000L), coolNotificationService);
		}
		else
		{
			// Wake up the device to fire the alarm once in x seconds
			m_AlarmManager.set(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + (delay * 1000L),
							coolNotificationService);
		}
	}
	
	public void cancelNotifications()
	{
		SharedPreferences settings = activity.getSharedPreferences(MobileLib.utils_getSimpleName(), 0);		
		SharedPreferences.Editor editor = settings.edit();
		// Number of alarms scheduled so far
		int pushcount = settings.getInt("push_count", 0);
		// The counter is reset before cancelling, so new alarms reuse codes from 0.
		editor.putInt("push_count", 0);
		editor.apply();
		// An intent without extras still matches the scheduled ones, because PendingIntent
		// matching ignores extras.
		for (int index = 0;index < pushcount; ++index)
		{
			Intent alarmIntent = new Intent(activity, NotificationReceiver.class);
			PendingIntent coolNotificationService = PendingIntent.getBroadcast(activity, index, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			m_AlarmManager.cancel(coolNotificationService);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// Get a reference to the Alarm Manager
		m_AlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

		GcmCache.ResetNotifyCount();
		
		// Check if activity loaded via click on notification?
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle != null)
		{
			String message = bundle.getString("notification_message");
			String p = bundle.getString("p");
			String i = bundle.getString("i");
			
			
			// When the activity was opened from a notification tap, these extras were put there by
			// NotificationReceiver.
			activity.getGcm().setPushPayload(i, message, p);
		}
	}
}
