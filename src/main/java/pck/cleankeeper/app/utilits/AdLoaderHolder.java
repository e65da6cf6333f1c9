package pck.cleankeeper.app.utilits;

import android.content.Context;

import com.lanbelix.sdk.TerraSdk;

/**
 * Eagerly created singleton that builds one AdRevenueTracker on first request.
 */
public class AdLoaderHolder {

  private static final AdLoaderHolder instance = new AdLoaderHolder();
  private AdRevenueTracker loader;

  private AdLoaderHolder() {
  }

  public static AdLoaderHolder getInstance() {
    return instance;
  }

  /**
   * The context from the first call is kept; later contexts are ignored.
   */
  public AdRevenueTracker getLoader(Context context) {
    if (loader == null) {
      loader = new AdRevenueTracker(context, TerraSdk.getInstance().getSourcePrefs());
    }
    return loader;
  }
}
