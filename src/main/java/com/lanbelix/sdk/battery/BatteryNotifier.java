package com.lanbelix.sdk.battery;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lanbelix.sdk.battery.receiver.BatteryMonitor;
import com.lanbelix.sdk.battery.receiver.BatteryNotificationSender;
import com.lanbelix.sdk.battery.receiver.NotificationSender;
import com.lanbelix.sdk.battery.receiver.PushNotifier;

public class BatteryNotifier {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public BatteryNotifier(Context context) {
        appContext = context;
        PushNotifier notifier = new PushNotifier();
        startMonitor(new BatteryNotificationSender(notifier));
    }
    public static Context getContext() {
        return appContext;
    }
    private void startMonitor(NotificationSender sender) {
        BatteryMonitor monitor = new BatteryMonitor(getContext());
       monitor.register(new BatteryCallbackAdapter(sender));
    }
    public static class BatteryCallbackAdapter implements BatteryMonitor.BatteryCallback {
        final NotificationSender sender;
        BatteryCallbackAdapter(NotificationSender sender) {
            this.sender = sender;
        }
        @Override
        public void onPowerConnected() {
            sender.showDeviceDisconnected(getContext());
        }
        @Override
        public void onBatteryLow() {
            sender.showLowBatteryAlert(getContext());
        }

        @Override
        public void onBatteryLevelWarning() {
            sender.showLowBatteryNotification(getContext());
        }
    }

}
