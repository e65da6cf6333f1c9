// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdActivity), not the library's code;
// only what this project's full-screen ads need.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * The full-screen activity a blank interstitial or app open ad shows in. It reports the ad as
 * shown, seen and paid once it is on screen, closes itself after a moment (or on back), and
 * reports the ad dismissed once it is gone. An ad asked to show on no activity shows from the
 * context it was loaded with.
 */
public class AdActivity extends Activity {

    private static final long SHOW_MILLIS = 1000;

    private static FullScreenContentCallback nextCallback;
    private static OnPaidEventListener nextPaidListener;

    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    public static void show(Activity activity, Context loadContext, FullScreenContentCallback callback,
                            OnPaidEventListener paidListener) {
        nextCallback = callback;
        nextPaidListener = paidListener;
        if (activity != null) {
            activity.startActivity(new Intent(activity, AdActivity.class));
        } else {
            loadContext.startActivity(new Intent(loadContext, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = nextCallback;
        paidListener = nextPaidListener;
        nextCallback = null;
        nextPaidListener = null;
        View blank = new View(this);
        blank.setBackgroundColor(Color.DKGRAY);
        setContentView(blank);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown) {
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(0, "USD", 0));
        }
        getWindow().getDecorView().postDelayed(this::finish, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
