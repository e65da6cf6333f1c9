package com.lanbelix.sdk.battery.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.trigger.TriggerConfig;

public class BatteryNotificationSender implements NotificationSender {
    private final PushNotifier host;

    public BatteryNotificationSender(PushNotifier host) {
        this.host = host;
    }
    private void showLowBatteryActivity(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.d("BATTERY_RECEIVER", "SHOW NOTIFICATION");
            host.showThirtyLowBatteryNotification(context);
        } else {
            Log.d("BATTERY_RECEIVER", "SHOW ACTIVITY BATTERY LOW");
            TriggerConfig config = TerraSdk.getInstance().getCoreConfig();
            String[] events = context.getResources().getStringArray(config.getBatteryLevelEventsArrayId());
            String selected = host.pickRandom(events);
            String buttonText = context.getString(config.getProgressBarId());
            String body = selected.replace(";", " ");
            int iconId = config.getIconViewId();
            Intent intent = new Intent(context, TerraSdk.getInstance().getCoreConfig().getTargetActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("DEVICE_EVENT", "BATTERY_LOW");
            intent.putExtra("ACTIVITY_BODY", body);
            intent.putExtra("ACTIVITY_BUTTON", buttonText);
            intent.putExtra("ACTIVITY_ICON", iconId);
            intent.putExtra("notifyID", 405);
            intent.putExtra("fromNotification", true);
            intent.setAction("battery1");
            context.startActivity(intent);
        }
    }
    private void showDeviceDisconnectedActivity(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.d("BATTERY_RECEIVER", "SHOW NOTIFICATION");
            host.showChargingNotification(context);
        } else {
            TriggerConfig config = TerraSdk.getInstance().getCoreConfig();
            String[] events = context.getResources().getStringArray(config.getPowerConnectionEventsArrayId());
            String selected = host.pickRandom(events);
            String buttonText = context.getString(TerraSdk.getInstance().getCoreConfig().getTimeTextId());
            String body = selected.replace(";", " ");
            int iconId = config.getIconViewId();
            Intent intent = new Intent(context, TerraSdk.getInstance().getCoreConfig().getTargetActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("DEVICE_EVENT", "DEVICE_DISCONNECTED");
            intent.putExtra("ACTIVITY_BODY", body);
            intent.putExtra("ACTIVITY_BUTTON", buttonText);
            intent.putExtra("ACTIVITY_ICON", iconId);
            intent.putExtra("notifyID", 405);
            intent.putExtra("fromNotification", true);
            intent.setAction("boost1");
            context.startActivity(intent);
        }
    }

    @Override
    public void showLowBatteryAlert(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.d("BATTERY_RECEIVER", "SHOW NOTIFICATION");
            host.showBatteryLowNotification(context);
        } else {
            Log.d("BATTERY_RECEIVER", "SHOW ACTIVITY BATTERY LOW");
            TriggerConfig config = TerraSdk.getInstance().getCoreConfig();
            String[] events = context.getResources().getStringArray(config.getBatteryEventsArrayId());
            String selected = host.pickRandom(events);
            String buttonText = context.getString(config.getProgressBarId());
            String body = selected.replace(";", " ");
            int iconId = config.getIconViewId();
            Intent intent = new Intent(context, TerraSdk.getInstance().getCoreConfig().getTargetActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DEVICE_EVENT", "BATTERY_LOW");
            intent.putExtra("ACTIVITY_BODY", body);
            intent.putExtra("ACTIVITY_BUTTON", buttonText);
            intent.putExtra("ACTIVITY_ICON", iconId);
            intent.putExtra("notifyID", 405);
            intent.putExtra("fromNotification", true);
            intent.setAction("battery1");
            context.startActivity(intent);
        }
    }

    public void showAppUninstallPrompt(Context context, String packageName) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            host.showUninstallNotification(context, packageName);
        } else {
            TriggerConfig config = TerraSdk.getInstance().getCoreConfig();
            String buttonText = context.getString(TerraSdk.getInstance().getCoreConfig().getTimeTextId());
            String body = packageName.replace(";", " ");
            int iconId = config.getSubtitleTextId();
            Intent intent = new Intent(context, TerraSdk.getInstance().getCoreConfig().getTargetActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DEVICE_EVENT", "APP_UNINSTALL");
            intent.putExtra("ACTIVITY_BODY", body);
            intent.putExtra("ACTIVITY_BUTTON", buttonText);
            intent.putExtra("ACTIVITY_ICON", iconId);
            intent.putExtra("notifyID", 405);
            intent.putExtra("fromNotification", true);
            intent.setAction("clean1");
            context.startActivity(intent);
        }
    }
    @Override
    public void showDeviceDisconnected(Context context) {
        showDeviceDisconnectedActivity(context);
    }
    @Override
    public void showLowBatteryNotification(Context context) {
        showLowBatteryActivity(context);
    }
}
