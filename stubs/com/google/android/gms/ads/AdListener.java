// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the library's code;
// only the members this project calls.
package com.google.android.gms.ads;

/**
 * Banner events; every method does nothing until overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }
}
