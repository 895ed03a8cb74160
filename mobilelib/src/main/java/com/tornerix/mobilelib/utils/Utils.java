package com.tornerix.mobilelib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.tornerix.mobilelib.MobileLib;

/**
 * Static helpers that work on MobileLib.getActivity(), so they need the activity's onCreate to
 * have run first.
 */
public class Utils {

	/**
	 * The ConnectivityManager type of the active network (e.g. TYPE_MOBILE 0, TYPE_WIFI 1), or -1
	 * when there is none or it is not connected.
	 */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MobileLib.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return -1;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return -1;
		return info.getType();
	}

	/**
	 * Only buttons with non-empty labels are added and the box can't be cancelled. button1 is the
	 * positive, button2 the neutral and button3 the negative button; the pressed button's number
	 * (1 to 3) goes to MobileLib.utilsOnSystemMessageBoxClosed.
	 */
	public static void showSystemMessageBox(final String title, final String text, final String button1, final String button2, final String button3) {
		final Activity activity = MobileLib.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int button = 0;
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								button = 1;
								break;
							case DialogInterface.BUTTON_NEUTRAL:
								button = 2;
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								button = 3;
								break;
						}
						MobileLib.utilsOnSystemMessageBoxClosed(button);
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title);
				builder.setMessage(text);
				builder.setCancelable(false);
				if (!TextUtils.isEmpty(button1)) builder.setPositiveButton(button1, listener);
				if (!TextUtils.isEmpty(button2)) builder.setNeutralButton(button2, listener);
				if (!TextUtils.isEmpty(button3)) builder.setNegativeButton(button3, listener);
				builder.show();
			}
		});
	}

	public static String getInternalStoragePath() {
		return MobileLib.getActivity().getFilesDir().getAbsolutePath();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(MobileLib.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Total memory in bytes, as the kernel reports it to ActivityManager.
	 */
	public static long getTotalRam() {
		ActivityManager am = (ActivityManager) MobileLib.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem;
	}

	/**
	 * The same app-label preferences file Notifications and Gcm use.
	 */
	private static SharedPreferences getSharedPrefs() {
		return MobileLib.getActivity().getSharedPreferences(MobileLib.utils_getSimpleName(), 0);
	}

	public static void setSharedPrefs(String key, String val) {
		SharedPreferences.Editor editor = getSharedPrefs().edit();
		editor.putString(key, val);
		editor.apply();
	}

	public static void setSharedPrefs(String key, int val) {
		SharedPreferences.Editor editor = getSharedPrefs().edit();
		editor.putInt(key, val);
		editor.apply();
	}

	public static void setSharedPrefs(String key, boolean val) {
		SharedPreferences.Editor editor = getSharedPrefs().edit();
		editor.putBoolean(key, val);
		editor.apply();
	}

	/**
	 * The getters answer "", 0 and false for a missing key.
	 */
	public static String getSharedPrefsString(String key) {
		return getSharedPrefs().getString(key, "");
	}

	public static int getSharedPrefsInt(String key) {
		return getSharedPrefs().getInt(key, 0);
	}

	public static boolean getSharedPrefsBoolean(String key) {
		return getSharedPrefs().getBoolean(key, false);
	}
}
