package pck.cleankeeper.app.utilits;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanbelix.sdk.analytics.AnalyticsHub;

/**
 * Sends one analytics event for each lifecycle callback of the observed owner, named by the
 * callback it comes from.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {
  private final AnalyticsHub analytics;

  public AppLifecycleObserver(AnalyticsHub analytics) {
    this.analytics = analytics;
  }

  @Override
  public void bBfiLj3SWaIJxW3HaTSBXoz29nQ(LifecycleOwner owner) {
    analytics.logEvent("app_on_start");
  }

  @Override
  public void hCUjBd9PWUexMh516U(LifecycleOwner owner) {
    analytics.logEvent("app_on_pause");
  }

  @Override
  public void k4KSA0R7NEiFZ2dDMIQ8Jb5(LifecycleOwner owner) {
    analytics.logEvent("app_on_stop");
  }

  @Override
  public void uCTJwSdghPSozW8wq(LifecycleOwner owner) {
    analytics.logEvent("app_on_create");
  }

  @Override
  public void vPaAaTsGrahnT(LifecycleOwner owner) {
    analytics.logEvent("app_on_resume");
  }

  @Override
  public void wty0s8102MUzx8(LifecycleOwner owner) {
    analytics.logEvent("app_on_destroy");
  }
}
