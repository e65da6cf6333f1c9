/*
 * Eagerly created singleton that builds one AdRevenueTracker on first request, from the given
 * Context and TerraSdk's source prefs; later calls return that tracker and ignore their Context.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;

import com.lanbelix.sdk.TerraSdk;

public class AdLoaderHolder {

  private static final AdLoaderHolder instance = new AdLoaderHolder();
  private AdRevenueTracker revenueTracker;

  private AdLoaderHolder() {
  }

  public static AdLoaderHolder getInstance() {
    return instance;
  }

  public AdRevenueTracker getRevenueTracker(Context context) {
    if (revenueTracker == null) {
      revenueTracker = new AdRevenueTracker(context, TerraSdk.getInstance().getSourcePrefs());
    }
    return revenueTracker;
  }
}
