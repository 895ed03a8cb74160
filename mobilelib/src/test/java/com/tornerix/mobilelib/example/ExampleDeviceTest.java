/*
 * Robolectric tests that start the example through the Example rule, drive the library only
 * through MobileLib's static entry points, and check the outcome through shadows of the system
 * services or through the lines the engine printed. They cover local notifications and their
 * receiver, a launch from a notification with its payload and push token, expansion file paths and
 * their download service, device queries with preferences, and the system message box.
 */
package com.tornerix.mobilelib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.notifications.NotificationReceiver;
import com.tornerix.mobilelib.obbdownloader.MobileLibAlarmReceiver;
import com.tornerix.mobilelib.obbdownloader.MobileLibDownloaderService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

/** Local notifications, push, expansion files and the device utilities. */
@RunWith(RobolectricTestRunner.class)
public class ExampleDeviceTest {
	@Rule
	public Example example = new Example();

	@Test
	public void notificationFiresAfterItsSecondsNotItsId() {
		ExampleActivity activity = example.start(example.launchIntent());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// 30 days is 2,592,000 seconds.
		int days30 = 30 * 24 * 3600;
		long before = System.currentTimeMillis();
		MobileLib.notifications_setNotification("Title", "Come back", 7, false, days30);
		long after = System.currentTimeMillis();
		long trigger = alarms.getNextScheduledAlarm().getTriggerAtMs();
		// The 1000L keeps the product in long: 2,592,000 × 1000 is 2,592,000,000, past the int
		// maximum of 2,147,483,647. The trigger must lie within the window of the call plus those
		// seconds, not depend on the id 7.
		assertTrue(trigger >= before + days30 * 1000L && trigger <= after + days30 * 1000L);

		MobileLib.notifications_setNotification("Title", "Again", 9, true, 60);
		// A repeating notification of 60 seconds gives an interval of 60,000 ms.
		assertEquals(60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
		// Both alarms scheduled above must be gone afterwards.
		MobileLib.notifications_cancelLocalNotifications();
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		MobileLib.notifications_setPushNotificationsEnabled(false);
		assertEquals(0, MobileLib.notifications_isPushNotificationsEnabled());
		// With push disabled, the same call schedules no alarm.
		MobileLib.notifications_setNotification("Title", "Off", 7, false, 10);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void receiverShowsTheNotificationOrTellsTheRunningApp() {
		ExampleActivity activity = example.start(example.launchIntent());
		Intent alarm = new Intent(activity, NotificationReceiver.class)
				.putExtra("package_name", activity.getPackageName())
				.putExtra("notification_title", "Title")
				.putExtra("notification_message", "Come back")
				.putExtra("notification_icon_large", android.R.drawable.sym_def_app_icon)
				.putExtra("notification_icon_small", android.R.drawable.stat_notify_chat);
		// No running task is set yet, so the receiver posts a notification, read back here under
		// id 1 by its title extra.
		new NotificationReceiver().onReceive(activity, alarm);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Title", shadowOf(notifications).getNotification(1).extras.getString("android.title"));

		// Making ExampleActivity the top task makes the receiver tell the running app instead, as
		// the printed line with local true shows.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, ExampleActivity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		new NotificationReceiver().onReceive(activity, alarm.putExtra("d", "0"));
		assertTrue(example.printed().endsWith("notificationOnNotificationReceived(true, \"\", \"\", \"\", true)\n"));

		MobileLib.notifications_setPushNotificationsEnabled(false);
		// With push disabled, processNotification returns false for the same intent.
		assertFalse(new NotificationReceiver().processNotification(activity, alarm));
	}

	@Test
	public void launchFromANotificationHandsItsPayloadOnce() {
		// The extras a notification puts on its launch intent; p is empty, so i and message alone
		// make the payload count.
		Intent intent = example.launchIntent().putExtra("notification_message", "Come back").putExtra("i", "42").putExtra("p", "");
		example.start(intent);
		// Nothing has stored the flag yet, and a missing key counts as enabled.
		assertEquals(1, MobileLib.notifications_isPushNotificationsEnabled());
		MobileLib.notifications_checkPushNotificationPayload();
		MobileLib.notifications_checkPushNotificationPayload();
		String printed = example.printed();
		assertTrue(printed.endsWith("notificationOnNotificationReceived(false, \"42\", \"\", \"Come back\", true)\n"));
		// The first and last match sit at the same index, so the second call printed nothing.
		assertEquals(printed.indexOf("notificationOnNotificationReceived"), printed.lastIndexOf("notificationOnNotificationReceived"));

		// The token comes from Gcm's registration thread, so the test waits before expecting it to
		// begin with the sender id from ExampleActivity and a colon.
		example.settle();
		assertTrue(MobileLib.notifications_getPushNotificationToken().startsWith("123456789012:"));
	}

	@Test
	public void expansionFilesAndTheirDownload() throws Exception {
		// AppInfo returns "" when there is no OBB folder, so external storage is registered before
		// the activity starts.
		ShadowEnvironment.addExternalDir("storage");
		ExampleActivity activity = example.start(example.launchIntent());
		// The same name AppInfo builds: versionCode, then package name, then .obb, with main or
		// patch in front.
		String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "." + activity.getPackageName() + ".obb";
		String main = MobileLib.obb_getAPKExpansionMainFilePath(true);
		String patch = MobileLib.obb_getAPKExpansionPatchFilePath(true);
		assertEquals(new File(activity.getObbDir(), "main." + name).getPath(), main);
		assertEquals(new File(activity.getObbDir(), "patch." + name).getPath(), patch);

		// The alarm receiver is expected to start MobileLibDownloaderService, checked by its class
		// name.
		new MobileLibAlarmReceiver().onReceive(activity, new Intent());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MobileLibDownloaderService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void utilsReadTheDeviceAndKeepPreferences() {
		ExampleActivity activity = example.start(example.launchIntent());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertEquals(connectivity.getActiveNetworkInfo().getType(), MobileLib.utils_getNetworkType());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network the library answers -1.
		assertEquals(-1, MobileLib.utils_getNetworkType());

		assertEquals(activity.getFilesDir().getAbsolutePath(), MobileLib.utils_getInternalStoragePath());
		assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), MobileLib.utils_getDeviceId());
		// The app's label in this test environment, which also names the preferences file checked
		// at the end.
		assertEquals("MobileLib", MobileLib.utils_getSimpleName());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3L << 30 is 3,221,225,472 bytes, 3 GiB.
		memory.totalMem = 3L << 30;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(3L << 30, MobileLib.utils_getTotalRam());

		MobileLib.utils_setSharedPrefs("name", "Ann");
		MobileLib.utils_setSharedPrefs("level", 4);
		MobileLib.utils_setSharedPrefs("sound", true);
		assertEquals("Ann", MobileLib.utils_getSharedPrefsString("name"));
		assertEquals(4, MobileLib.utils_getSharedPrefsInt("level"));
		assertTrue(MobileLib.utils_getSharedPrefsBoolean("sound"));
		// Missing keys answer "", 0 and false.
		assertEquals("", MobileLib.utils_getSharedPrefsString("missing"));
		assertEquals(0, MobileLib.utils_getSharedPrefsInt("missing"));
		assertFalse(MobileLib.utils_getSharedPrefsBoolean("missing"));
		assertEquals("Ann", activity.getSharedPreferences("MobileLib", 0).getString("name", ""));
	}

	@Test
	public void messageBoxReportsThePressedButton() {
		example.start(example.launchIntent());
		// button2 is empty, so no neutral button is added, which the shown dialog reports as GONE.
		MobileLib.utils_systemMessageBox("Title", "Quit?", "Yes", "", "No");
		example.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		// The negative button is button3, so the engine is told 3.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		example.settle();
		assertTrue(example.printed().endsWith("utilsOnSystemMessageBoxClosed(3)\n"));
	}
}
