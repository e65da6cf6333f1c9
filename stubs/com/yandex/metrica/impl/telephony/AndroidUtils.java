// Stand-in for an internal class of Yandex Metrica (com.yandex.metrica.impl.telephony), not the
// library's code: only the members this project calls, written from ActiveSubscriptions.
package com.yandex.metrica.impl.telephony;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class AndroidUtils {

    /** A call made on a system service. */
    public interface ServiceCall<S, R> {
        R call(S service) throws Throwable;
    }

    private AndroidUtils() {
    }

    /**
     * Runs the call on the named system service. Null when the service is missing or the call
     * fails (for example without the permission it needs); the failure is logged with whatFor.
     */
    public static <S, R> R callSystemService(ServiceCall<S, R> call, Context context, String service,
                                             String whatFor, String serviceName) {
        try {
            S manager = (S) context.getSystemService(service);
            if (manager == null) {
                Log.w("AndroidUtils", serviceName + " is not available for " + whatFor);
                return null;
            }
            return call.call(manager);
        } catch (Throwable e) {
            Log.w("AndroidUtils", "Failed " + whatFor + " with " + serviceName, e);
            return null;
        }
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
