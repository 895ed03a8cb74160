// Stand-in for Google Play Games Services v2's PlayGamesSdk (the SDK is not available here).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private static volatile boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        initialized = true;
    }

    static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("PlayGamesSdk.initialize has not been called");
        }
    }
}
