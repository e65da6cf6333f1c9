// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the library's code;
// only the members this project calls.
package com.google.android.gms.ads;

/**
 * An error reported when an ad fails to load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
