// Stand-in for Google Play Games Services' GamesActivityResultCodes (the SDK is not available here).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
