/*
 * The constructor reads the package name and its versionName once. addParams() then writes both
 * into the caller's map, together with the fixed platform "android" and the current Build release
 * and model, and returns that same map so calls can be chained.
 */
package com.galdelia.android.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdelia.android.params.contract.ParamsSource;

import java.util.Map;

/**
 * Describes the app and the device: bundle_id and platform (both signed by Utils.hmacSign),
 * app_version, os_version and device_model.
 */
public class DeviceParams extends ParamsSource {
    private final String bundleId;
    private String appVersion;

    public DeviceParams(Context context) {
        this.bundleId = context.getPackageName();
        try {
            // If the package is not found or any runtime error occurs, appVersion stays null, and
            // addParams then leaves out app_version instead of sending an empty value.
            this.appVersion = context.getPackageManager().getPackageInfo(bundleId, 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            this.appVersion = null;
        }
    }

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        params.put("bundle_id", bundleId);
        params.put("platform", "android");
        if (appVersion != null) {
            params.put("app_version", appVersion);
        }
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        return params;
    }
}
