// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasInterstitialAd (the SDK is not available here).
// No network and nothing on screen: loadAd marks the ad loaded, showAd of a loaded ad reports
// opened then closed and leaves it not loaded. Listener calls are posted to the main thread and
// go to whichever listener is set when they run.
package com.yodo1.mas.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasInterstitialAd {
    private static final int ERROR_CODE_NO_ACTIVITY = 2;
    private static final int ERROR_CODE_NOT_LOADED = 3;
    private static final Yodo1MasInterstitialAd INSTANCE = new Yodo1MasInterstitialAd();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Yodo1MasInterstitialAdListener listener;
    private volatile boolean loaded;

    private Yodo1MasInterstitialAd() {
    }

    public static Yodo1MasInterstitialAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(Yodo1MasInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity) {
        if (activity == null) {
            Yodo1MasError error = new Yodo1MasError(ERROR_CODE_NO_ACTIVITY, "no activity to load the ad in");
            mainHandler.post(() -> {
                Yodo1MasInterstitialAdListener l = listener;
                if (l != null) l.onInterstitialAdFailedToLoad(this, error);
            });
            return;
        }
        loaded = true;
        mainHandler.post(() -> {
            Yodo1MasInterstitialAdListener l = listener;
            if (l != null) l.onInterstitialAdLoaded(this);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || activity == null) {
            Yodo1MasError error = activity == null
                    ? new Yodo1MasError(ERROR_CODE_NO_ACTIVITY, "no activity to show the ad in")
                    : new Yodo1MasError(ERROR_CODE_NOT_LOADED, "interstitial ad is not loaded");
            mainHandler.post(() -> {
                Yodo1MasInterstitialAdListener l = listener;
                if (l != null) l.onInterstitialAdFailedToOpen(this, error);
            });
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            Yodo1MasInterstitialAdListener l = listener;
            if (l != null) l.onInterstitialAdOpened(this);
        });
        mainHandler.post(() -> {
            Yodo1MasInterstitialAdListener l = listener;
            if (l != null) l.onInterstitialAdClosed(this);
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
