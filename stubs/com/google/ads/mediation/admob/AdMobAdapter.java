// Stand-in for the Google Mobile Ads AdMob adapter, not the library's code; the project only
// names this class as the key of its request extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
