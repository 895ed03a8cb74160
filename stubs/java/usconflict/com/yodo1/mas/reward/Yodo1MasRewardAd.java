// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasRewardAd (the SDK is not available here).
// No network and nothing on screen: loadAd marks the ad loaded, showAd of a loaded ad reports
// opened, earned, then closed and leaves it not loaded. Listener calls are posted to the main
// thread and go to whichever listener is set when they run.
package com.yodo1.mas.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasRewardAd {
    private static final int ERROR_CODE_NO_ACTIVITY = 2;
    private static final int ERROR_CODE_NOT_LOADED = 3;
    private static final Yodo1MasRewardAd INSTANCE = new Yodo1MasRewardAd();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Yodo1MasRewardAdListener listener;
    private volatile boolean loaded;

    private Yodo1MasRewardAd() {
    }

    public static Yodo1MasRewardAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(Yodo1MasRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity) {
        if (activity == null) {
            Yodo1MasError error = new Yodo1MasError(ERROR_CODE_NO_ACTIVITY, "no activity to load the ad in");
            mainHandler.post(() -> {
                Yodo1MasRewardAdListener l = listener;
                if (l != null) l.onRewardAdFailedToLoad(this, error);
            });
            return;
        }
        loaded = true;
        mainHandler.post(() -> {
            Yodo1MasRewardAdListener l = listener;
            if (l != null) l.onRewardAdLoaded(this);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || activity == null) {
            Yodo1MasError error = activity == null
                    ? new Yodo1MasError(ERROR_CODE_NO_ACTIVITY, "no activity to show the ad in")
                    : new Yodo1MasError(ERROR_CODE_NOT_LOADED, "rewarded ad is not loaded");
            mainHandler.post(() -> {
                Yodo1MasRewardAdListener l = listener;
                if (l != null) l.onRewardAdFailedToOpen(this, error);
            });
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            Yodo1MasRewardAdListener l = listener;
            if (l != null) l.onRewardAdOpened(this);
        });
        mainHandler.post(() -> {
            Yodo1MasRewardAdListener l = listener;
            if (l != null) l.onRewardAdEarned(this);
        });
        mainHandler.post(() -> {
            Yodo1MasRewardAdListener l = listener;
            if (l != null) l.onRewardAdClosed(this);
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
