package com.lanbelix.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lanbelix.sdk.DayConstants;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.apps.AppInfoManager;
import com.lanbelix.sdk.battery.receiver.BatteryNotificationSender;
import com.lanbelix.sdk.battery.receiver.PushNotifier;
import com.lanbelix.sdk.notifications.AlarmReceiver;
import com.lanbelix.sdk.trigger.TriggerConfig;

/**
 * Push side of the SDK: hands the device token to the server, runs the daily alarm and reacts to
 * apps being installed or removed.
 */
public class NotificationScheduler {

    private final Context context;

    private final AppInfoManager appInfoManager;

    private final DailyAlarm dailyAlarm = new DailyAlarm();

    private final InstallTracker installTracker = new InstallTracker();

    public NotificationScheduler(Context context, AppInfoManager appInfoManager) {
        this.context = context;
        this.appInfoManager = appInfoManager;
    }

    /**
     * Sends the token unless this same token was already accepted by the server.
     */
    public void sendToken(String token) {
        TokenStore tokenStore = new TokenStore(context, token);
        if (tokenStore.isTokenPending()) {
            TerraSdk.getInstance().getApiClient().sendDeviceToken(tokenStore, token);
        }
    }

    public void scheduleDailyAlarm() {
        AlarmScheduler.scheduleBroadcast(context, AlarmReceiver.class, 23150, DayConstants.ONE_DAY_MILLIS);
    }

    public DailyAlarm getDailyAlarm() {
        return dailyAlarm;
    }

    public InstallTracker getInstallTracker() {
        return installTracker;
    }

    /**
     * Called for a removed package: refreshes the app list and shows the uninstall prompt with a
     * random entry of the uninstall events. An app update (removed and added again) is skipped.
     */
    public void onPackageRemoved(Intent intent) {
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        appInfoManager.loadApps();
        TriggerConfig config = TerraSdk.getInstance().getCoreConfig();
        PushNotifier notifier = new PushNotifier();
        String[] events = context.getResources().getStringArray(config.getUninstallEventsArrayId());
        new BatteryNotificationSender(notifier).showAppUninstallPrompt(context, notifier.pickRandom(events));
    }

    public class DailyAlarm {

        /**
         * Schedules the next day's alarm and hands on the current token if the server has not yet
         * accepted it.
         */
        public void handleAlarm(Context context) {
            scheduleDailyAlarm();
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d("TerraSDK", "Firebase token: " + task.getResult());
                    sendToken(task.getResult());
                }
            });
        }
    }

    public class InstallTracker {

        public void onAppInstalled() {
            appInfoManager.loadApps();
        }
    }
}
