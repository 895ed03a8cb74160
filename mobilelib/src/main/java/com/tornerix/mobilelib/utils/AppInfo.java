package com.tornerix.mobilelib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Package lookups: the app's label and the paths of its APK expansion files.
 */
public class AppInfo {

	/**
	 * The app's visible label, which also names the shared preferences file; "" when the package
	 * lookup fails.
	 */
	public static String GetSimpleName(Context context) {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		if (ai == null) return "";
		CharSequence label = context.getPackageManager().getApplicationLabel(ai);
		return label != null ? label.toString() : "";
	}

	/**
	 * The path of the main (main true) or patch expansion file in the OBB folder, named as Play
	 * names them: main.<versionCode>.<packageName>.obb or patch.<versionCode>.<packageName>.obb.
	 * Returns "" when the package lookup fails or there is no OBB folder.
	 */
	@SuppressWarnings("deprecation")
	public static String GetExpansionFilePath(Context context, boolean mainVersion, boolean main) {
		// mainVersion is accepted as the caller passes it; the version in the name is the installed versionCode.
		String packageName = context.getPackageName();
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
		File obbDir = context.getObbDir();
		if (obbDir == null) return "";
		String fileName = (main ? "main." : "patch.") + pi.versionCode + "." + packageName + ".obb";
		return obbDir.getAbsolutePath() + File.separator + fileName;
	}
}
