package com.galdelia.android.params;

import android.content.Context;
import android.util.Log;

import com.galdelia.android.identifiers.OaidRequester;
import com.galdelia.android.identifiers.Reflection;
import com.galdelia.android.params.contract.ParamsSource;

import java.util.Map;

/**
 * Reads the advertising ids once, when built: the Google advertising id through reflection (the
 * Play services library is optional), and the OAID when the Google one is unavailable. The
 * lookups block, so it must be built off the main thread.
 */
public class AdvertisingIdParams extends ParamsSource {
    private String advertisingId;
    private Boolean limitAdTracking;
    private String oaid;

    public AdvertisingIdParams(Context context) {
        try {
            Object info = Reflection.invokeStaticMethod(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                    "getAdvertisingIdInfo",
                    new Class[]{Context.class},
                    context);
            if (info != null) {
                advertisingId = (String) Reflection.invokeInstanceMethod(info, "getId", null);
                limitAdTracking = (Boolean) Reflection.invokeInstanceMethod(info, "isLimitAdTrackingEnabled", null);
            }
        } catch (Exception e) {
            Log.d("GaldeliaSDK", "Advertising id unavailable: " + e.getMessage());
        }
        if (advertisingId == null) {
            try {
                oaid = new OaidRequester(context).getOaid();
            } catch (Exception e) {
                Log.d("GaldeliaSDK", "OAID unavailable: " + e.getMessage());
            }
        }
    }

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        if (advertisingId != null) {
            params.put("advertising_id", advertisingId);
        }
        if (limitAdTracking != null) {
            params.put("limit_ad_tracking", limitAdTracking ? "1" : "0");
        }
        if (oaid != null) {
            params.put("oaid", oaid);
        }
        return params;
    }
}
