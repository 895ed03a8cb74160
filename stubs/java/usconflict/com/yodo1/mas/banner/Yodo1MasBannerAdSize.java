// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasBannerAdSize (the SDK is not available here).
// Banner is the standard 320x50 dp banner; callers size the view themselves.
package com.yodo1.mas.banner;

public enum Yodo1MasBannerAdSize {
    Banner
}
