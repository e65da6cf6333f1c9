/*
 * Looks up an advertising identifier once, when the object is built, and keeps it for getOaid. The
 * Huawei ad-ID source is tried first and the MSA SDK second, and each is used only when its class
 * can be found by reflection. The two Boolean flags record which of those lookups succeeded.
 */
package com.galdelia.android.identifiers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * This class tries to retrieve the OAID and store it.
 *
 */
public class OaidRequester {
    private String oaid;
    Boolean huaweiAvailable = false;
    Boolean msaAvailable = false;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public OaidRequester(Context context) throws Exception {

        // With no context, nothing is looked up, so oaid stays null and both flags stay false.
        if (context == null) {
            Log.e("OaidRequester", "invalid input param");
            return;
        }

        requestOaid(context);
    }

    private void loadHuaweiAdId(Context context) throws Exception {
        // A null result leaves oaid null, so requestOaid goes on to try MSA.
        final Object huaweiAdInfo = HuaweiAdIdHelper.getAdIdInfo(context, 3);
        if (huaweiAdInfo == null) {
            Log.d("OaidRequester", "Huawei AdId request failed");
            return;
        }

        oaid = HuaweiAdIdHelper.getId(huaweiAdInfo);
        boolean setLatOnly = HuaweiAdIdHelper.isLimitAdTrackingEnabled(huaweiAdInfo);
    }

    private void loadMsaOaid(Context context) throws InterruptedException {
        Object msaHelperClass = Reflection.classForName("com.bun.miitmdid.core.MdidSdkHelper");
        msaAvailable = msaHelperClass != null;

        if (msaAvailable) {
            // InterruptedException from this call is not caught and reaches the constructor's
            // caller.
            oaid = new MsaOaidClient(context).getOaid(3000L);
        }
        Log.d("OaidRequester", "MSA OAID: " + oaid);
    }

    private void requestOaid(Context context) throws Exception {
        Object adIdClient = Reflection.classForName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
        huaweiAvailable = adIdClient != null;
        // TextUtils.isEmpty treats null and an empty string the same way.
        if (huaweiAvailable && TextUtils.isEmpty(oaid)) {
            loadHuaweiAdId(context);
        }
        Log.d("OaidRequester", "HUAWEI AdId: " + oaid);

        // The MSA fallback runs only when oaid is still null after the Huawei step.
        if (oaid == null) {
            loadMsaOaid(context);
        }
    }

    /**
     * Returns the stored oaid
     *
     * @return the oaid, or null if it could not be retrieved
     */
    public String getOaid() {
        return oaid;
    }
}
