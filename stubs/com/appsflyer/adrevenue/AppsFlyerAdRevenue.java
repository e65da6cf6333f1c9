// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue), not the library's code; only the
// members this project calls.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.adnetworks.admob.AppsFlyerAdMobWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the networks and the event listener set up by its Builder; once initialized, its AdMob
 * wrapper turns recorded impressions into events for that listener.
 */
public class AppsFlyerAdRevenue {

    private static AppsFlyerAdRevenue instance;

    private final Application application;
    private final List<AppsFlyerAdRevenueWrapperType> networks;
    private final AppsFlyerAdMobWrapper adMobWrapper;

    private AppsFlyerAdRevenue(Application application, List<AppsFlyerAdRevenueWrapperType> networks,
                               AdEventListener adEventListener) {
        this.application = application;
        this.networks = networks;
        this.adMobWrapper = new AppsFlyerAdMobWrapper(adEventListener);
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    /**
     * Null until initialize has run.
     */
    public static AppsFlyerAdMobWrapper adMobWrapper() {
        return instance == null ? null : instance.adMobWrapper;
    }

    public interface AdEventListener {
        void onAdEvent(AppsFlyerAdEvent event);
    }

    public static class Builder {

        private final Application application;
        private final List<AppsFlyerAdRevenueWrapperType> networks = new ArrayList<>();
        private AdEventListener adEventListener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder addNetworks(AppsFlyerAdRevenueWrapperType... types) {
            networks.addAll(Arrays.asList(types));
            return this;
        }

        public Builder adEventListener(AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application, new ArrayList<>(networks), adEventListener);
        }
    }
}
