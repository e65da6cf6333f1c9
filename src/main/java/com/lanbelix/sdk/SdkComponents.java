package com.lanbelix.sdk;

import com.lanbelix.sdk.analytics.InstallReferrerTracker;
import com.lanbelix.sdk.apps.AppInfoManager;

import java.util.Arrays;
import java.util.List;

/**
 * The components TerraSdk starts during initSdk, in the order they are started.
 */
public final class SdkComponents {

    private SdkComponents() {
    }

    public static List<Initializable> collect(AppInfoManager appInfoManager,
                                              InstallReferrerTracker referrerTracker) {
        return Arrays.asList(appInfoManager, referrerTracker);
    }
}
