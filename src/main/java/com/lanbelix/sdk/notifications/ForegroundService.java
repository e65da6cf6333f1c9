/*
 * Runs a foreground service whose ongoing notification shows a custom widget with four status
 * icons (boost, battery, cool, junk) and a close button. On creation it takes four notifier
 * components and the tracker settings from the SDK singleton, creates the channel, posts the
 * notification and registers one listener per notifier. Each callback updates one flag in the
 * shared WidgetState and rebuilds the whole notification, which is reposted only after
 * onStartCommand sets the running flag. onDestroy clears that flag and removes the listeners by
 * the keys they were added under.
 */
package com.lanbelix.sdk.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lanbelix.sdk.R;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.battery.util.AppStateChecker;
import com.lanbelix.sdk.junk.AppScanTask;
import com.lanbelix.sdk.junk.JunkCleaner;
import com.lanbelix.sdk.junk.JunkManager;
import com.lanbelix.sdk.junk.JunkScanner;
import com.lanbelix.sdk.trigger.NotificationTracker;

public class ForegroundService extends Service {

    /**
     * Holds the on/off flag for each icon; every rebuild reads all four, so a change from one
     * callback keeps the others as they were.
     */
    private final WidgetState state = new WidgetState();
    private NotificationTracker settings;
    private NotificationManager notificationManager;
    private AppScanTask coolNotifier;
    private JunkCleaner boostNotifier;
    private JunkScanner batteryNotifier;
    private JunkManager junkNotifier;

    private void onJunkChanged(JunkManager.JunkStats stats) {
        // Any nonzero total size turns the junk icon on; a zero total turns it off.
        state.junk = stats.getTotalSize() != 0;
        refreshNotification();
    }

    /**
     * Set only by onStartCommand and cleared in onDestroy; while false, callbacks still change
     * state but post nothing.
     */
    private boolean running = false;

    private void onCoolChanged(float temp, boolean critical) {
        // Only the critical flag matters; the temperature value is not used.
        state.cool = critical;
        refreshNotification();
    }

    private void setIconImage(RemoteViews views, int viewId, int resId, int fallbackResId, boolean condition) {
        int selectedResId = condition ? resId : fallbackResId;

        // On Android 12 and later the icon is tinted from the tracker's day or night colors; older
        // versions show the resource untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Tint depends on both the day/night theme and the item's state
            Icon icon = Icon.createWithResource(getApplicationContext(), selectedResId);
            if (getResources().getConfiguration().isNightModeActive()) {
                icon.setTint(condition ? settings.getNightTintOn() : settings.getNightTintOff());
            } else {
                icon.setTint(condition ? settings.getDayTintOn() : settings.getDayTintOff());
            }
            views.setImageViewIcon(viewId, icon);

        } else {
            views.setImageViewResource(viewId, selectedResId);
        }
    }


    private void onBoostChanged(boolean needsBoost) {
        state.boost = needsBoost;
        refreshNotification();
    }


    private void refreshNotification() {
        if (running) {
            // Uses the same id 1523 as startForeground, so this replaces the service's own
            // notification instead of adding a second one.
            notificationManager.notify(1523, buildNotification());
        }
    }

    private void startForegroundNotification() {
        startForeground(1523, buildNotification());
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Device protection",
                    NotificationManager.IMPORTANCE_LOW
            );
            // Sound and vibration are cleared on the channel as well as on the builder, because
            // from Android 8 the channel's settings govern alerting.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private RemoteViews buildWidgetViews() {

        // The layout comes from the tracker settings, so every view id used below must exist in
        // that layout.
        int layout = settings.getWidgetLayout();
        RemoteViews views = new RemoteViews(getPackageName(), layout);

        // Each clickable area opens the same target activity, told apart only by the action string
        // it carries.
        views.setOnClickPendingIntent(R.id.idRateLayout, createActionIntent("boost1"));
        views.setOnClickPendingIntent(R.id.idButtonNever, createActionIntent("battery1"));
        views.setOnClickPendingIntent(R.id.idTextTitle, createActionIntent("cpu1"));
        views.setOnClickPendingIntent(R.id.idTextSubtitle, createActionIntent("clean1"));
        views.setOnClickPendingIntent(R.id.idButtonLater, createActionIntent("close_widget"));

        setIconImage(
                views,
                R.id.idRateDialog,
                settings.getBoostIconOn(),
                settings.getBoostIconOff(),
                state.boost
        );

        setIconImage(
                views,
                R.id.idButtonClose,
                settings.getBatteryIconOn(),
                settings.getBatteryIconOff(),
                state.battery
        );

        setIconImage(
                views,
                R.id.idButtonRateNow,
                settings.getCoolIconOn(),
                settings.getCoolIconOff(),
                state.cool
        );

        setIconImage(
                views,
                R.id.idTextBody,
                settings.getJunkIconOn(),
                settings.getJunkIconOff(),
                state.junk
        );

        // Passing the close icon for both states with a false condition always shows it with the
        // "off" tint.
        setIconImage(
                views,
                R.id.idButtonLater,
                settings.getCloseIcon(),
                settings.getCloseIcon(),
                false
        );

        return views;
    }

    private PendingIntent createActionIntent(String action) {
        // All widget actions share request code 0, so their PendingIntents differ only by action;
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        Intent intent = new Intent(this, settings.getTargetActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        intent.putExtra("fromWidget", true);

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification buildNotification() {

        RemoteViews views = buildWidgetViews();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                        .setSmallIcon(settings.getNotificationIcon())
                        .setSound(null)
                        .setVibrate(null)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCustomContentView(views);

        // The decorated style, which wraps the custom view in the system header, is applied only
        // when AppStateChecker.isEnabled returns true and the device runs Android 7 or later.
        if (AppStateChecker.isEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        }

        return builder.build();
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8 this list is limited to the caller's own services, which is enough since
        // only this class name is looked for.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ForegroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void onBatteryChanged(JunkScanner.UsageSnapshot snapshot, int minutes) {
        // Integer division by 60 gives whole hours, so 179 minutes gives 2 and lights the icon,
        // while 180 gives 3 and turns it off.
        state.battery = (minutes / 60) < 3;
        refreshNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boostNotifier = TerraSdk.getInstance().getJunkComponents().getJunkCleaner();
        batteryNotifier = TerraSdk.getInstance().getJunkComponents().getJunkScanner();
        coolNotifier = TerraSdk.getInstance().getJunkComponents().getAppScanTask();
        junkNotifier = TerraSdk.getInstance().getJunkComponents().getJunkManager();
        settings = TerraSdk.getInstance().getNotificationTracker();
        createChannel();
        // Building the notification reads settings and the notification manager, so this must
        // follow the assignments above.
        startForegroundNotification();

        // These string keys must match the ones passed to removeListener in onDestroy.
        boostNotifier.addListener("boostNot", this::onBoostChanged);
        batteryNotifier.addListener("saveNot", this::onBatteryChanged);
        coolNotifier.addListener("coolNot", this::onCoolChanged);
        junkNotifier.addListener("junkNot", this::onJunkChanged);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        boostNotifier.removeListener("boostNot");
        batteryNotifier.removeListener("saveNot");
        coolNotifier.removeListener("coolNot");
        junkNotifier.removeListener("junkNot");
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reposts the notification and logs another widget_shown event.
        startForegroundNotification();
        running = true;

        TerraSdk.getInstance().getEventLogger().logEvent("widget_shown");
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    private static class WidgetState {
        private boolean boost, battery, cool, junk;
    }
}
