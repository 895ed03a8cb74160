// Stand-in for the Yodo1 MAS ad SDK's entry point, Yodo1Mas (the SDK is not available here).
// Initialisation makes no network call: it succeeds for any non-empty app key.
package com.yodo1.mas;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

public class Yodo1Mas {
    private static final int ERROR_CODE_INVALID_APP_KEY = 1;
    private static final Yodo1Mas INSTANCE = new Yodo1Mas();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Yodo1MasAdBuildConfig adBuildConfig;
    private boolean coppaAgeRestricted = false;

    public interface InitListener {
        void onMasInitSuccessful();

        void onMasInitSuccessful(Yodo1MasSdkConfiguration configuration);

        void onMasInitFailed(Yodo1MasError error);
    }

    private Yodo1Mas() {
    }

    public static Yodo1Mas getInstance() {
        return INSTANCE;
    }

    public void setAdBuildConfig(Yodo1MasAdBuildConfig config) {
        adBuildConfig = config;
    }

    public void initMas(Activity activity, String appKey, InitListener listener) {
        final boolean ok = appKey != null && !appKey.isEmpty();
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onMasInitSuccessful();
                listener.onMasInitSuccessful(new Yodo1MasSdkConfiguration());
            } else {
                listener.onMasInitFailed(
                        new Yodo1MasError(ERROR_CODE_INVALID_APP_KEY, "app key is empty"));
            }
        });
    }

    /**
     * Always false in this stub, since nothing sets the flag; the real SDK returns the value given
     * to its setCOPPA call.
     */
    public boolean isCOPPAAgeRestricted() {
        return coppaAgeRestricted;
    }
}
