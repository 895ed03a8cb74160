/*
 * Forwards each received alarm to the expansion-file downloader library, which starts
 * MobileLibDownloaderService only when a download is still needed. A missing package or an
 * unopenable database is printed and swallowed, so the broadcast ends without an exception.
 */
package com.tornerix.mobilelib.obbdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class MobileLibAlarmReceiver extends BroadcastReceiver{
  @Override
  public void onReceive(Context context, Intent intent) {
      try {
          DownloaderClientMarshaller.startDownloadServiceIfRequired(context,intent, MobileLibDownloaderService.class);
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      } catch (SQLiteCantOpenDatabaseException e) {
          e.printStackTrace();
      }
  }

}
