package com.lanbelix.sdk.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

import com.lanbelix.sdk.ConsentFlags;
import com.lanbelix.sdk.DayConstants;
import com.lanbelix.sdk.push.BatteryPrefs;

import java.util.concurrent.TimeUnit;

public class BatteryMonitor {

    private final Context context;
    private final BatteryReceiver receiver = new BatteryReceiver();
    private BatteryCallback callback;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    public void register(BatteryCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        context.registerReceiver(receiver, filter);
    }

    public interface BatteryCallback {
        void onPowerConnected();
        void onBatteryLow();
        void onBatteryLevelWarning();
    }

    public class BatteryReceiver extends BroadcastReceiver {

        private void handleBatteryIntent(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            String action = intent.getAction();
            Log.d("BATTERY_RECEIVER1",action);
            int eventType = -1;
            switch (action) {

                case Intent.ACTION_BATTERY_CHANGED: eventType = 0; break;
                case Intent.ACTION_BATTERY_LOW: eventType = 1; break;
                case Intent.ACTION_POWER_CONNECTED: eventType = 3; break;
            }

            if(eventType==0){
                SharedPreferences sp = context.getSharedPreferences("app_install", Context.MODE_PRIVATE);
                long installTime = sp.getLong("app_install_time", System.currentTimeMillis());

                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                float batteryPct = (level * 100) / (float) scale;

                BatteryPrefs prefs = new BatteryPrefs(context);

                // Each alert is shown at most once per interval and not right after install
                boolean canShowWarning = (System.currentTimeMillis() - prefs.getLastWarningAlertTime() >= DayConstants.ONE_DAY_MILLIS);

                boolean canShowCritical = (System.currentTimeMillis() - prefs.getLastCriticalAlertTime() >= DayConstants.ONE_DAY_MILLIS);
                boolean installedRecently = (System.currentTimeMillis() - installTime < TimeUnit.HOURS.toMillis(1));
                if (batteryPct > 30) {
                    prefs.setCriticalArmed(true);
                    prefs.setWarningArmed(true);
                }
                if (batteryPct > 20 && batteryPct <= 30 && prefs.isWarningArmed() && canShowWarning && !installedRecently) {
                    callback.onBatteryLevelWarning();
                    prefs.setWarningArmed(false);
                    prefs.setLastWarningAlertTime(System.currentTimeMillis());
                }
                if (batteryPct <= 20 && prefs.isCriticalArmed() && canShowCritical && !installedRecently) {
                    callback.onBatteryLow();
                    prefs.setCriticalArmed(false);
                    prefs.setLastCriticalAlertTime(System.currentTimeMillis());
                }
            }


            if (eventType == 3 && callback != null) {

        if (ConsentFlags.isEnabled()) {
            callback.onPowerConnected();
            return;
        }
                Log.d("BATTERY_RECEIVE1", "Connect 1");
                SharedPreferences sp = context.getSharedPreferences("app_install", Context.MODE_PRIVATE);
                long installTime = sp.getLong("app_install_time", System.currentTimeMillis());
                BatteryPrefs prefs = new BatteryPrefs(context);
                boolean canShowOnce = (System.currentTimeMillis() - prefs.getLastPowerAlertTime() > TimeUnit.HOURS.toMillis(24));
                boolean installedRecently = (System.currentTimeMillis() - installTime < TimeUnit.HOURS.toMillis(2));
                if (canShowOnce && !installedRecently) {
                    Log.d("BATTERY_RECEIVE1", "Connect 2");
                    callback.onPowerConnected();
                    prefs.setLastPowerAlertTime(System.currentTimeMillis());
                }
            }


            if (eventType == 1 && callback != null) {
                Log.d("BATTERY_RECEIVER","Battery low");
                callback.onBatteryLow();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
             handleBatteryIntent(context, intent);
        }
    }
}
