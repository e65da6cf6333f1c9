/*
 * Counts full-screen ads in private SharedPreferences and reports an "inter_10" event once the
 * count reaches ten. The event goes to the TerraSdk event logger, and also to the galdelia tracker
 * if initGaldelia has run. A stored flag marks the event as sent, so later increments skip it.
 * initGaldelia also copies non-null attribution values into user properties prefixed "tj_". The
 * single instance keeps the Context from the first getInstance call and ignores later ones.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdelia.android.EventTracker;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AnalyticsHub;

import pck.cleankeeper.app.R;

public class AdCounter {

  private static AdCounter instance;
  private final Context context;
  private final SharedPreferences prefs;
  private EventTracker galdelia;

  private AdCounter(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("ad_cnt_prefs", Context.MODE_PRIVATE);
  }

  // Reports the tenth full-screen ad once; the flag keeps it from being sent again
  private void sendInterstitialEvent() {
    TerraSdk.getInstance().getEventLogger().logEvent("inter_10");
    if (galdelia != null) {
      galdelia.trackEvent("inter_10");
    }
    prefs.edit().putBoolean("evnt_was_sent", true).apply();
  }

  public static AdCounter getInstance(Context context) {
    if (instance == null) {
      instance = new AdCounter(context);
    }
    return instance;
  }

  public int incrementAdCounter() {
    // The count persists across launches: a stored 9 becomes 10 here, which meets the threshold
    // and sends the event if the flag is unset; at 11 and beyond the flag blocks it.
    int count = prefs.getInt("fs_ad_cntr", 0);
    count = count + 1;
    prefs.edit().putInt("fs_ad_cntr", count).apply();
    boolean eventWasSent = prefs.getBoolean("evnt_was_sent", false);
    if (count >= 10 && !eventWasSent) {
      sendInterstitialEvent();
    }
    return count;
  }

  /**
   * Until this runs galdelia is null and the tenth-ad event goes to the analytics logger only.
   */
  public void initGaldelia() {
    galdelia = EventTracker.getInstance(context, context.getString(R.string.galdelia_sdk));
    galdelia.connect();
    galdelia.getAttributionInfo(attrs -> {
      if (attrs == null) {
        return;
      }
      AnalyticsHub analytics = TerraSdk.getInstance().getEventLogger();
      for (String attr : attrs.keySet()) {
        if (attrs.get(attr) != null) {
          analytics.setUserProperty("tj_" + attr, attrs.get(attr));
        }
      }
    });
  }
}
