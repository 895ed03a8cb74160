// Stand-in for the APK expansion downloader library's DownloaderClientMarshaller (the library is
// not available here). A download is required while the main expansion file
// main.<versionCode>.<packageName>.obb is missing from the app's OBB directory (or there is no
// OBB directory, e.g. without shared storage).
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    @SuppressWarnings("deprecation")
    public static int startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        File obbDir = context.getObbDir();
        if (obbDir != null && new File(obbDir, "main." + versionCode + "." + packageName + ".obb").isFile()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        Intent service = new Intent(context, serviceClass);
        if (intent != null && intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        context.startService(service);
        return DOWNLOAD_REQUIRED;
    }
}
