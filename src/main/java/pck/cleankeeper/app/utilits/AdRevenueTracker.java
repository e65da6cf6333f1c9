/*
 * Forwards paid-impression callbacks for AdMob interstitial, app-open and banner ads to the
 * AppsFlyer ad-revenue AdMob wrapper. toggleTracking has to run first: it starts AppsFlyer,
 * initializes ad-revenue tracking for AdMob and stores the wrapper. Until then adMobWrapper is
 * null and every paid callback drops its event. Each callback posts the recording to the main
 * thread through mainExecutor. Any exception the wrapper throws there is sent to Crashlytics
 * rather than propagated.
 */
package pck.cleankeeper.app.utilits;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.adnetworks.admob.AppsFlyerAdMobWrapper;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.analytics.SourcePrefs;
import com.lanbelix.sdk.ads.AdImpressionTracker;

import java.util.concurrent.Executor;

public class AdRevenueTracker implements AdImpressionTracker.PaidListener {

  private final Context context;
  private final SourcePrefs settings;
    private final Executor mainExecutor;
  /**
   * Set true only by the start branch of toggleTracking; while it is true, toggleTracking returns
   * without doing anything.
   */
  private boolean started;

  /**
   * Null until toggleTracking initializes ad revenue; the three paid callbacks test it to decide
   * whether to record at all.
   */
  private AppsFlyerAdMobWrapper adMobWrapper;


  public AdRevenueTracker(Context context, SourcePrefs settings) {
      // Main-thread executor taken once from the context, so impressions reported from any thread
      // are recorded on the main thread.
      this.mainExecutor = ContextCompat.getMainExecutor(context);
    this.context = context;
    this.settings = settings;
  }


  /**
   * Runs on the main thread; a failure inside the wrapper is reported to Crashlytics and the
   * impression is lost.
   */
  private void recordAppOpenImpression(final AppOpenAd ad,
                                       final AdValue value) {
    try {
        adMobWrapper.recordImpression(ad, value);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Same handling as the app-open case, for banner views.
   */
  private void recordBannerImpression(final AdView ad,
                                      final AdValue value) {
    try {
        adMobWrapper.recordImpression(ad, value);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Same handling as the app-open case, for interstitials.
   */
  private void recordInterstitialImpression(final InterstitialAd ad,
                                            final AdValue value) {
    try {
        adMobWrapper.recordImpression(ad, value);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  @Override
  public void onInterstitialPaid(@NonNull InterstitialAd ad,
                                 @NonNull String adUnitId,
                                 @NonNull AdValue value,
                                 @Nullable ResponseInfo responseInfo) {
    // The null check runs on the calling thread before posting; the lambda captures ad and value
    // for the later call.
    if (adMobWrapper != null) {
        mainExecutor.execute(() -> recordInterstitialImpression(ad, value));
    }
  }

  /**
   * Does nothing once started. Otherwise an empty conversion id from settings starts tracking and
   * sets started, so later calls return at once; a non-empty id stops AppsFlyer and leaves started
   * false.
   */
  public void toggleTracking() {
      if (started) {
          return;
      }
      if (TextUtils.isEmpty(settings.getConversionId())) {
          AppsFlyerLib.getInstance()
                  .start(context);
          // The cast needs the application context to be an Application; anything else throws
          // ClassCastException.
          final AppsFlyerAdRevenue.Builder builder = new AppsFlyerAdRevenue.Builder((Application) context.getApplicationContext());
          builder.addNetworks(AppsFlyerAdRevenueWrapperType.GOOGLE_ADMOB);
          builder.adEventListener(event -> {
              event.getAdNetworkEventType();
              event.getAdNetworkActionName();
              event.getAdNetworkPayload();
              event.getAdNetworkName();
          });
          AppsFlyerAdRevenue.initialize(builder.build());
          // The wrapper is read only after initialize, so it comes from the configuration just
          // built.
          adMobWrapper = AppsFlyerAdRevenue.adMobWrapper();
          started = true;
      } else {
          // adMobWrapper keeps whatever value it already had, so the paid callbacks' null check
          // does not change in this branch.
          AppsFlyerLib.getInstance()
                  .stop(true, context);
          started = false;
      }
  }

  @Override
  public void onAppOpenPaid(@NonNull AppOpenAd ad,
                            @NonNull String adUnitId,
                            @NonNull AdValue value,
                            @Nullable ResponseInfo responseInfo) {
    if (adMobWrapper != null) {
        mainExecutor.execute(() -> recordAppOpenImpression(ad, value));
    }
  }

  @Override
  public void onBannerPaid(@NonNull AdView ad,
                           @NonNull String adUnitId,
                           @NonNull AdValue value,
                           @Nullable ResponseInfo responseInfo) {
    if (adMobWrapper != null) {
        mainExecutor.execute(() -> recordBannerImpression(ad, value));
    }
  }

}
