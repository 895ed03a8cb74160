// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasBannerAdView (the SDK is not available here).
// A plain View: loadAd marks the banner loaded once it has a size, destroy clears it. No network
// and nothing is drawn.
package com.yodo1.mas.banner;

import android.content.Context;
import android.view.View;

public class Yodo1MasBannerAdView extends View {
    private Yodo1MasBannerAdSize adSize;
    private boolean loaded;
    private boolean destroyed;

    public Yodo1MasBannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(Yodo1MasBannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        if (destroyed || adSize == null) {
            return;
        }
        loaded = true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        adSize = null;
    }
}
