// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the library's code;
// only the members this project calls.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad; every method does nothing until overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
