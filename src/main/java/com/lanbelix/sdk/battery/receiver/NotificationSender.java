package com.lanbelix.sdk.battery.receiver;

import android.content.Context;

public interface NotificationSender {
    void showDeviceDisconnected(Context context);
    void showLowBatteryNotification(Context context);
    void showLowBatteryAlert(Context context);

}
