/*
 * Makes a Play Store package, its referrer service and that service's bind intent filter known to
 * Robolectric's package manager, and maps binds to that component onto an in-process stub. Call
 * answerReferrer before the code under test binds, so the referrer client gets the given string.
 */
package pck.cleankeeper.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part that Robolectric lacks: the Play Store app with its install-referrer service,
 * which the Play Install Referrer library binds to. It answers with the given referrer string.
 */
public final class PlayStore {
    private static final String PACKAGE = "com.android.vending";
    private static final ComponentName SERVICE = new ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    private PlayStore() {
    }

    public static void answerReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = 80837300;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        packageManager.addServiceIfNotPresent(SERVICE);
        // Without this filter an intent carrying the bind action resolves to no service, and the
        // referrer client never reaches the stub.
        packageManager.addIntentFilterForService(SERVICE, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", 0);
                details.putLong("install_begin_timestamp_seconds", 0);
                return details;
            }
        });
    }
}
