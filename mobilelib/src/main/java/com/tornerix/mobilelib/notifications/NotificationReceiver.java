package com.tornerix.mobilelib.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.gcm.GcmCache;

import java.util.List;

// The onReceive() method acts as the listener for the alarm.
// It builds and displays the notification.
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Returns false only when the "push_enabled" preference is false, and then nothing is cached.
	 * If the package info can't be read, it returns true without caching anything.
	 */
	public boolean processNotification(Context context,  Intent intent)
	{
		boolean pushEnabled = true;
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		if (ai != null) 
		{
			String applicationName = (String)context.getPackageManager().getApplicationLabel(ai);
			// The preferences file is named after the app's visible label, so whoever writes
			// "push_enabled" must use the same name. A missing key counts as enabled.
			SharedPreferences settings = context.getSharedPreferences(applicationName, 0);
			pushEnabled = settings.getBoolean("push_enabled", true); 
			if (!pushEnabled)
			{
				// push is not enabled so do not process anything
				return false;
			}
			
			Bundle extras = intent.getExtras();
			String message = extras.getString("notification_message");
			String p = extras.getString("p");
			String i = extras.getString("i");
			String d = extras.getString("d");
			
			// The message is cached only when both i and p are present and d is absent or "0".
			if (i != null && p != null &&(d == null || d.equals("0")))
			{
					GcmCache.AddMessage(context, i, message, p);
			}
			
		}
		
		return pushEnabled;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		// check if push notifications are enabled
		if (!processNotification(context, intent)) return;

		// The Notification Manager is the system service that gives an app 
		// access to the device notification hardware (e.g., the icons in the 
		// status bar). This is the method for getting access to the Notification 
		// Manager from anywhere inside the app.
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Retrieve the bundle from the original intent.
		// Bundles are Java Collections: <String, Object> pairs.
		// This Bundle object holds the Notification information.
		Bundle bundle = intent.getExtras();
		String contentTitle = bundle.getString("notification_title");
		String contentMessage = bundle.getString("notification_message");
		String packageName = bundle.getString("package_name");
		int resourceIdLarge = bundle.getInt("notification_icon_large");
		int resourceIdSmall = bundle.getInt("notification_icon_small");
		String p = bundle.getString("p");
		String i = bundle.getString("i");
		String d = bundle.getString("d");
		
		// Extract the payload from the Message
		if (p == null) p = "";
		// Empty defaults let the equals and isEmpty checks below run when the extras lack these
		// keys.
		if (d == null) d = "";
		if (i == null) i = "";
		
		//check app is not already running
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1); 

		// Compares the package of the top activity in the most recent task with the package_name
		// extra, ignoring case. An empty list, as newer platforms give when the app has no task,
		// counts as not running.
		if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(packageName))
		{
			// the app is in the foreground, so report it instead of showing a notification
			if (d.equals("0"))
			{
				MobileLib.notificationOnNotificationReceived(true, "", "", "", true);
			}
			else
			{
				MobileLib.notificationOnNotificationReceived(false, i, "", "", false);
			}
			return;
		}

		boolean store = false;
		if (!p.isEmpty())
		{
			// process the payload
			String[] arg;
			// The payload is split on single spaces. The word right after the first "s" replaces
			// packageName. If "s" is the last word, store is still set and packageName keeps the
			// extra's value.
			arg = p.split(" ");

			boolean next = false;
			for (final String a : arg)
			{
				if (next)
				{
					// the word after "s" is the package to open in the store
					packageName = a;
					break;
				}
				if (a.equals("s"))
				{
					store = true;
					next = true;
				}
			}
		}

		Intent notificationIntent = null;
		
		if (store)
		{
			try 
			{
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				// Without a store app nothing handles market:, so the web page is opened instead.
				if (notificationIntent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
			}
			catch (ActivityNotFoundException anfe) 
			{
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
			}
		}
		else
		{
		
			// Passes the title, message, p and i on, so Notifications.onCreate can read them when
			// the app is launched from the notification.
			notificationIntent =  context.getPackageManager().getLaunchIntentForPackage(packageName);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			notificationIntent.putExtra("notification_title", contentTitle);
			notificationIntent.putExtra("notification_message", contentMessage);
			notificationIntent.putExtra("p", p);
			notificationIntent.putExtra("i", i);
		}
		
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, so its extras always hold the latest payload. The notification is also
		// always posted with id 1, so a new one replaces the one shown.
		PendingIntent pendIntent =  PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		 //This is the preferred way of creating an expanded notification.
		Notification notif = new Notification.Builder(context) 
		.setContentTitle(contentTitle)
		.setContentText(contentMessage)
		.setContentIntent(pendIntent)
		.setSmallIcon(resourceIdSmall)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resourceIdLarge))
		.setWhen(System.currentTimeMillis()) 
		.setAutoCancel(true).build(); 

		// This is the meat; this is the call to show the 
		// notification in the notification bar/tray.
		notificationManager.notify(1, notif);
	}
	
}
