/*
 * Posts one high-priority custom-layout notification for device events: app uninstall, low
 * battery, a battery-level alert and power connection changes. Each public show method picks a
 * launch activity, loads a message and a button label, fills a launch intent with extras, clears
 * this app's notifications and wraps the intent in a PendingIntent. It then builds the layout
 * through buildRemoteViews and posts through showNotification. Layout view IDs, colours, string
 * arrays and activities all come from the TriggerConfig held by TerraSdk. Every notification uses
 * ID 405 and PendingIntent request code 56215, so each new post replaces the previous one.
 */
package com.lanbelix.sdk.battery.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanbelix.sdk.R;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.battery.util.AppStateChecker;
import com.lanbelix.sdk.trigger.TriggerConfig;

import java.util.Random;

public class PushNotifier {

    /**
     * Posts the already built layout under the fixed ID 405, so a later call replaces any earlier
     * notification from this class rather than stacking.
     */
    private void showNotification(Context context, NotificationManagerCompat notificationManager,
                                  RemoteViews notificationLayout,
                                  PendingIntent pendingIntent) {
        String channelId = "10213";
        // Channels only exist from Android O. Calling createNotificationChannel again with the
        // same ID does not reset the importance the user may have changed later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "noti_push_channel",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Remind Push Notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }


        NotificationCompat.Builder builder;
        // On Xiaomi devices or while Do Not Disturb is on, the caller's PendingIntent becomes the
        // tap action. A separate PendingIntent becomes the full-screen intent. The other branch
        // swaps these roles.
        if (AppStateChecker.isXiaomiDevice(context) || isDoNotDisturbOn(context)) {
            TerraSdk.getInstance().getEventLogger().logEvent("activity_push_calling_xiaomi_or_dnd");
            Intent fullScreenIntent = new Intent();
            fullScreenIntent.putExtra("fromNotification", true);
            // Without FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists for
            // request code 56215 is returned as it is. The only extra here never changes, so the
            // reuse has no visible effect.
            PendingIntent fullScreenPendingIntent = PendingIntent
                    .getActivity(context, 56215, fullScreenIntent,
                            PendingIntent.FLAG_IMMUTABLE);

            builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.rateDialogIcon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                    .setCustomContentView(notificationLayout)

                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .setContentIntent(pendingIntent)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setAutoCancel(true);

            // The decorated style wraps the custom view in the system header, and it is applied
            // only for Xiaomi devices on Android N or later.
            if (AppStateChecker.isXiaomiDevice(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        } else {
            TerraSdk.getInstance().getEventLogger().logEvent("activity_push_calling_other");

            // In this branch the tap always opens the main activity from config. The caller's
            // PendingIntent, which may target another activity, is used only as the full-screen
            // intent.
            Intent contentIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getMainActivity());
            contentIntent.putExtra("fromNotification", true);
            PendingIntent contentPendingIntent = PendingIntent
                    .getActivity(context, 56215, contentIntent,
                            PendingIntent.FLAG_IMMUTABLE);

            builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.rateDialogIcon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(contentPendingIntent)
                    .setCustomContentView(notificationLayout)

                    .setFullScreenIntent(pendingIntent, true)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setAutoCancel(true);
        }

        // The null check is a guard only, because every caller passes the result of
        // NotificationManagerCompat.from.
        if (notificationManager != null) {

            notificationManager.notify(405, builder.build());

        }
    }

    /**
     * From Android S, the icon is loaded as an Icon and tinted with darkTint in night mode or
     * lightTint otherwise. Older versions set the plain resource with no tint, so the drawable's
     * own colours show.
     */
    private void setNightAwareIcon(Context context, RemoteViews notificationLayout, int lightTint, int darkTint, int imageViewId, int iconResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Icon icon = Icon.createWithResource(context, iconResId);
            if (context.getResources().getConfiguration().isNightModeActive()) {
                icon.setTint(darkTint);
            } else {
                icon.setTint(lightTint);
            }
            notificationLayout.setImageViewIcon(imageViewId, icon);
        } else {
            notificationLayout.setImageViewResource(imageViewId, iconResId);
        }
    }

    /**
     * Reads the global zen_mode setting, where 0 means off and any positive value counts as on. If
     * the setting is missing, mode stays 0 and the method reports false after printing the stack
     * trace.
     */
    private boolean isDoNotDisturbOn(Context context) {
        int mode = 0;
        try {
            mode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return mode > 0;
    }

    /**
     * Reuses setNightAwareIcon for a second image. The view is given by
     * getNotificationSecondButtonId, the drawable by getNotificationThirdButtonId, and the tints
     * by getActionButtonId and getDismissButtonId.
     */
    private void applyTextColors(Context context, RemoteViews notificationLayout, TriggerConfig triggerConfig) {
        setNightAwareIcon(context, notificationLayout, triggerConfig.getActionButtonId(),
                triggerConfig.getDismissButtonId(), triggerConfig.getNotificationSecondButtonId(), triggerConfig.getNotificationThirdButtonId());
        // The button text colour changes only from Android S. On older versions the colour set in
        // the layout file stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (context.getResources().getConfiguration().isNightModeActive()) {
                // The int from getCounterViewId or getPermissionViewId is passed straight to
                // TextView.setTextColor, so it is used as a colour value, not as a view ID.
                notificationLayout.setInt(triggerConfig.getNotificationButtonId(), "setTextColor",
                        triggerConfig.getCounterViewId());
            } else {
                notificationLayout.setInt(triggerConfig.getNotificationButtonId(), "setTextColor",
                        triggerConfig.getPermissionViewId());
            }
        }
    }

    /**
     * Inflates the configured trigger layout for this package and fills the body text, the main
     * icon and the button label. Colours are applied last by applyTextColors, after the text and
     * icon views already hold their content.
     */
    private RemoteViews buildRemoteViews(Context context, String bodyText, String buttonText, int iconId) {
        TriggerConfig triggerConfig = TerraSdk.getInstance().getCoreConfig();
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), triggerConfig.getTriggerLayoutId());
        notificationLayout.setCharSequence(triggerConfig.getNotificationTextId(), "setText", bodyText);

        setNightAwareIcon(context, notificationLayout, triggerConfig.getStatusTextId(),
                triggerConfig.getContentViewId(), triggerConfig.getNotificationIconViewId(), iconId);
        notificationLayout.setCharSequence(triggerConfig.getNotificationButtonId(), "setText", buttonText);
        applyTextColors(context, notificationLayout, triggerConfig);
        return notificationLayout;
    }

    // Handle uninstall event
    public void showUninstallNotification(Context context, String notificationWord) {


        Intent launchIntent;

        // Xiaomi devices and Do Not Disturb mode launch the main activity; every other case
        // launches the configured target activity. The same test is repeated inside
        // showNotification to choose the notification style.
        if (AppStateChecker.isXiaomiDevice(context) || isDoNotDisturbOn(context)) {
            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getMainActivity());
        } else {

            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getTargetActivity());
        }

        TriggerConfig triggerConfig = TerraSdk.getInstance().getCoreConfig();

        String buttonText = context.getString(
                TerraSdk.getInstance().getCoreConfig().getTimeTextId());
        // Semicolons in the raw message turn into spaces, so "a;b" is shown as "a b". The same
        // text goes into both the intent extras and the layout.
        String bodyText = notificationWord.replace(";", " ");
        int iconId = triggerConfig.getSubtitleTextId();

        // The extras let the launched activity show the same body, button and icon as the
        // notification. The notifyID value 405 matches the ID used by showNotification.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("DEVICE_EVENT", "APP_UNINSTALL");
        launchIntent.putExtra("ACTIVITY_BODY", bodyText);
        launchIntent.putExtra("ACTIVITY_BUTTON", buttonText);
        launchIntent.putExtra("ACTIVITY_ICON", iconId);
        launchIntent.putExtra("notifyID", 405);
        launchIntent.putExtra("fromNotification", true);
        // A PendingIntent is matched by action and component, not by extras. The action therefore
        // keeps this event's PendingIntent apart from the others that share request code 56215.
        launchIntent.setAction("clean1");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Removes every notification this app has posted, not just earlier ones from this class,
        // before the new one is shown.
        notificationManager.cancelAll();

        PendingIntent pendingIntent;

        // From Android S a mutability flag is required, so FLAG_IMMUTABLE is added there.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists
        // with this call's values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews notificationLayout = buildRemoteViews(context, bodyText, buttonText, iconId);

        showNotification(context, notificationManager, notificationLayout, pendingIntent);

        // The analytics event is logged only after the post call returns. If anything earlier
        // throws, nothing is logged.
        TerraSdk.getInstance().getEventLogger().logEvent("activity_uninstall_push");
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void showBatteryLowNotification(Context context) {
        Intent launchIntent;

        if (AppStateChecker.isXiaomiDevice(context) || isDoNotDisturbOn(context)) {
            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getMainActivity());
        } else {

            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getTargetActivity());
        }

        TriggerConfig triggerConfig = TerraSdk.getInstance().getCoreConfig();

        // The message is chosen at random from the configured string array for battery events. Its
        // button label comes from getProgressBarId, which is read as a string resource.
        String notificationWord = pickRandom(context.getResources().getStringArray(
                triggerConfig.getBatteryEventsArrayId()));
        String buttonText = context.getString(triggerConfig.getProgressBarId());
        String bodyText = notificationWord.replace(";", " ");
        int iconId = triggerConfig.getIconViewId();

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("DEVICE_EVENT", "BATTERY_LOW");
        launchIntent.putExtra("ACTIVITY_BODY", bodyText);
        launchIntent.putExtra("ACTIVITY_BUTTON", buttonText);
        launchIntent.putExtra("ACTIVITY_ICON", iconId);
        launchIntent.putExtra("notifyID", 405);
        launchIntent.putExtra("fromNotification", true);
        // Uses the same action and component as showThirtyLowBatteryNotification. Because of that,
        // both methods share a single PendingIntent, and whichever call came last decides its
        // extras.
        launchIntent.setAction("battery1");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancelAll();

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews notificationLayout = buildRemoteViews(context, bodyText, buttonText, iconId);

        showNotification(context, notificationManager, notificationLayout, pendingIntent);

        TerraSdk.getInstance().getEventLogger().logEvent("activity_low_battery_push");
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void showChargingNotification(Context context) {
        Intent launchIntent;

        if (AppStateChecker.isXiaomiDevice(context) || isDoNotDisturbOn(context)) {
            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getMainActivity());
        } else {

            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getTargetActivity());
        }

        TriggerConfig triggerConfig = TerraSdk.getInstance().getCoreConfig();

        // The message comes from the power-connection array, and the button label uses the same
        // getTimeTextId string as the uninstall notification.
        String notificationWord = pickRandom(context.getResources().getStringArray(
                triggerConfig.getPowerConnectionEventsArrayId()));
        String buttonText = context.getString(TerraSdk.getInstance().getCoreConfig().getTimeTextId());
        String bodyText = notificationWord.replace(";", " ");
        int iconId = triggerConfig.getIconViewId();

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is tagged DEVICE_DISCONNECTED with action boost1 whichever way the power
        // changed, because this method does not look at the charging state.
        launchIntent.putExtra("DEVICE_EVENT", "DEVICE_DISCONNECTED");
        launchIntent.putExtra("ACTIVITY_BODY", bodyText);
        launchIntent.putExtra("ACTIVITY_BUTTON", buttonText);
        launchIntent.putExtra("ACTIVITY_ICON", iconId);
        launchIntent.putExtra("fromNotification", true);
        launchIntent.setAction("boost1");
        launchIntent.putExtra("notifyID", 405);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancelAll();

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews notificationLayout = buildRemoteViews(context, bodyText, buttonText, iconId);

        showNotification(context, notificationManager, notificationLayout, pendingIntent);

        TerraSdk.getInstance().getEventLogger().logEvent("activity_charging_push");
    }

    /**
     * Returns one element chosen uniformly at random, using a new Random on each call. A
     * three-element array yields index 0, 1 or 2. An empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public String pickRandom(String[] array) {
        Random random = new Random();
        int index = random.nextInt(array.length);
        return array[index];
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void showThirtyLowBatteryNotification(Context context) {
        Intent launchIntent;

        if (AppStateChecker.isXiaomiDevice(context) || isDoNotDisturbOn(context)) {
            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getMainActivity());
        } else {
            launchIntent = new Intent(context,
                    TerraSdk.getInstance().getCoreConfig().getTargetActivity());
        }

        TriggerConfig triggerConfig = TerraSdk.getInstance().getCoreConfig();

        // Differs from showBatteryLowNotification only in the string array it draws from and in
        // the analytics event name. The extras, the action and the icon are the same.
        String notificationWord = pickRandom(context.getResources().getStringArray(
                triggerConfig.getBatteryLevelEventsArrayId()));
        String buttonText = context.getString(triggerConfig.getProgressBarId());
        String bodyText = notificationWord.replace(";", " ");
        int iconId = triggerConfig.getIconViewId();

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("DEVICE_EVENT", "BATTERY_LOW");
        launchIntent.putExtra("ACTIVITY_BODY", bodyText);
        launchIntent.putExtra("ACTIVITY_BUTTON", buttonText);
        launchIntent.putExtra("ACTIVITY_ICON", iconId);
        launchIntent.putExtra("notifyID", 405);
        launchIntent.putExtra("fromNotification", true);
        launchIntent.setAction("battery1");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancelAll();

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent},
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(context, 56215, new Intent[]{launchIntent},
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews notificationLayout = buildRemoteViews(context, bodyText, buttonText, iconId);

        showNotification(context, notificationManager, notificationLayout, pendingIntent);

        // The event name contains a double underscore, and any analytics query has to match it
        // character for character.
        TerraSdk.getInstance().getEventLogger().logEvent("activity__thirty_low_battery_push");
    }

}
