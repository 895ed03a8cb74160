/*
 * Static helpers that take a Context and message identifiers; as written, the boolean methods
 * return false, GetCacheSize returns 0, and every other method has an empty body, so no call
 * changes any state.
 */
package com.tornerix.mobilelib.gcm;

import android.content.Context;

public  class GcmCache {

    public static void ReadMessages(Context context) {

    }

    public static boolean ClaimMessage( Context context, String messageId) {

        return false;
    }

    public static boolean IsDuplicate(String messageId) {
        return false;
    }
    public static void NotifyNative( Context context) {
    }
    public static void AddMessage( Context context, String message, String flag, String messageId) {


    }
    public static int GetCacheSize () {
        return 0;
    }
    public static void ResetNotifyCount() {
    }
    public static void setNotificationSynced(Context context, String uuid) {


    }
}
