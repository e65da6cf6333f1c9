/*
 * Builds AdMob request builders that carry the stored consent decision as network extras.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public static AdRequest.Builder createAdRequestBuilder(Context context) {
        Bundle extras = new Bundle();
        // Without a stored consent-given flag, the request is marked non-personalised through the
        // npa extra.
        if (!ConsentManager.isConsentGiven(context)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
