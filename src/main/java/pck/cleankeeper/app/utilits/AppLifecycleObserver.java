/*
 * Forwards each of the six lifecycle callbacks of the LifecycleOwner it is registered with to the
 * analytics hub as a named event, such as app_on_start or app_on_destroy. It keeps no state
 * besides the hub and sends no parameters, so events arrive in the order the owner's lifecycle
 * dispatches them.
 */
package pck.cleankeeper.app.utilits;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanbelix.sdk.analytics.AnalyticsHub;

public class AppLifecycleObserver implements DefaultLifecycleObserver {
  private final AnalyticsHub analytics;

  public AppLifecycleObserver(AnalyticsHub analytics) {
    this.analytics = analytics;
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    analytics.logEvent("app_on_start");
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    analytics.logEvent("app_on_pause");
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    analytics.logEvent("app_on_stop");
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    analytics.logEvent("app_on_create");
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    analytics.logEvent("app_on_resume");
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    analytics.logEvent("app_on_destroy");
  }
}
