// Stand-in for an internal class of Yandex Metrica (com.yandex.metrica.impl.telephony), not the
// library's code: only the members this project calls, written from ActiveSubscriptions.
package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.telephony.SubscriptionInfo;

/** MCC and MNC from the API 29 string getters, as Integer; null when absent or not a number. */
@TargetApi(29)
public final class SubscriptionInfoCompat {

    private SubscriptionInfoCompat() {
    }

    public static Integer getMcc(SubscriptionInfo info) {
        return parse(info.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo info) {
        return parse(info.getMncString());
    }

    private static Integer parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
