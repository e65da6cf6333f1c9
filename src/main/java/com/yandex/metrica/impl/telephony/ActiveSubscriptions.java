/*
 * Reads the device's active SIM subscriptions from the system SubscriptionManager. Each one
 * becomes a SimSubscription holding its country and network codes, its data-roaming flag and its
 * carrier name.
 */
package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@TargetApi(23)
@DoNotInline
public final class ActiveSubscriptions {

    public static final ActiveSubscriptions INSTANCE = new ActiveSubscriptions();

    private ActiveSubscriptions() {
    }

    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> subInfoList = AndroidUtils.callSystemService(
                (SubscriptionManager manager) -> manager.getActiveSubscriptionInfoList(), context,
                Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list", "SubscriptionManager");
        if (subInfoList != null) {
            // The list is pre-sized to the subscription count, so adding one entry per
            // subscription never grows it.
            List<SimSubscription> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subInfoList, 10));

            for (SubscriptionInfo subInfo : subInfoList) {
                CharSequence carrierName = subInfo.getCarrierName();
                // From Android Q the country and network codes come through
                // SubscriptionInfoCompat, and older versions box the int getters. Roaming is true
                // only for DATA_ROAMING_ENABLE, and a null carrier name stays null.
                result.add(new SimSubscription(AndroidUtils.isApiAtLeast(Build.VERSION_CODES.Q)
                        ? SubscriptionInfoCompat.getMcc(subInfo)
                        : Integer.valueOf(subInfo.getMcc()), AndroidUtils.isApiAtLeast(Build.VERSION_CODES.Q)
                        ? SubscriptionInfoCompat.getMnc(subInfo)
                        : Integer.valueOf(subInfo.getMnc()), subInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE, carrierName != null
                        ? carrierName.toString()
                        : null));
            }

            return result;
        } else {
            // A null subscription list yields an empty list, so callers never receive null.
            return CollectionsKt.emptyList();
        }
    }
}
