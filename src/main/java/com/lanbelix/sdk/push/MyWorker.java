/*
 * Shows one push notification from the worker's input data. doWork asks Glide for the icon named
 * by the "icon" key, and the load callbacks pass the bitmap, or null when loading fails, to
 * showNotification. showNotification builds the tap intent and pending intent and makes sure the
 * channel exists. It then picks the gradient custom layout when a font colour is given, or the
 * standard layout otherwise, and posts the result under one fixed notification id.
 */
package com.lanbelix.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.R;
import com.lanbelix.sdk.TerraSdk;

import java.util.Objects;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A one-element array lets the anonymous Glide target store the bitmap, since Java lambdas
        // and inner classes can only capture effectively final locals.
        Bitmap[] bitmap = new Bitmap[1];
        // The icon is loaded through Glide, and the notification is posted once it has loaded or
        // failed to load.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(getInputData().getString("icon"))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        bitmap[0] = resource;
                        try {
                            showNotification(getInputData().getString("title"),
                                    getInputData().getString("body"),
                                    bitmap[0],
                                    getInputData().getString("fontColor"),
                                    getInputData().getString("bgColorFrom"),
                                    getInputData().getString("bgColorTo"),
                                    getInputData().getString("uuid"),
                                    getInputData().getString("url"),
                                    getInputData().getString("action")
                            );
                        } catch (OutOfMemoryError e) {
                            // If building the notification with the icon runs out of memory, the
                            // error and the icon source are reported, and the same notification is
                            // posted again with no icon.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Bundle bundle = new Bundle();
                            bundle.putString("icon", getInputData().getString("icon"));
                            TerraSdk.getInstance().getEventLogger().logEventWithParams("throwable_icon", bundle);
                            showNotification(getInputData().getString("title"),
                                    getInputData().getString("body"),
                                    null,
                                    getInputData().getString("fontColor"),
                                    getInputData().getString("bgColorFrom"),
                                    getInputData().getString("bgColorTo"),
                                    getInputData().getString("uuid"),
                                    getInputData().getString("url"),
                                    getInputData().getString("action")
                            );
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        // Without an icon the notification is still shown, with no image.
                        onResourceReady(null, null);
                    }
                });
        // Success is returned whether or not the icon loads, because the failure callback still
        // posts the notification.
        return Result.success();
    }

    /**
     * Each input string may be null. uuid is checked for null only, url and action must also be
     * non-empty, and fontColor decides which of the two builders runs.
     */
    private void showNotification(String title, String text, Bitmap img, String fontColor, String bgColorFrom,
                                  String bgColorTo, String uuid, String url, String action)
    {
        // The tap target is the activity the widget config (the notification tracker) opens.
        Intent intent = new Intent(getApplicationContext(), TerraSdk.getInstance().getNotificationTracker().getTargetActivity());
        if (uuid != null) {
            intent.putExtra("uuid", uuid);
        }

        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
        }

        if (action != null && !action.isEmpty()) {
            intent.setAction(action);
        }

        // These two flags are always set, whatever the payload carries.
        intent.putExtra("fromNotification", true);

        intent.putExtra("serverNotify", true);

        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id comes from a string resource and serves as both the channel id and its
        // visible name.
        String channelId = getApplicationContext().getString(R.string.stringRateMessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // On Android O and newer, posting needs an existing channel. Re-creating a channel
            // with the same id does not change the importance a user has already set.
            Objects.requireNonNull(nm).createNotificationChannel(notificationChannel);
        }
        // CLEAR_TOP reuses an instance of the target activity already in the task and clears the
        // activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android 12 on, a pending intent must declare its mutability, so FLAG_IMMUTABLE is
        // added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 3548 together with FLAG_UPDATE_CURRENT means each new notification
            // replaces the pending intent's extras, and FLAG_ONE_SHOT lets it fire only once.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 3548, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 3548, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A font color selects the custom gradient layout; otherwise the standard notification is used
        NotificationCompat.Builder mBuilder;
        // Any runtime exception from the gradient builder, such as a colour parse failure, sends
        // control to the simple builder below.
        if (fontColor != null && !fontColor.isEmpty()) {
            try {
                mBuilder = buildGradientNotification(channelId, img, title, text, fontColor, bgColorFrom, bgColorTo, pendingIntent);
            } catch (RuntimeException e) {
                // A missing or malformed colour falls back to the standard notification.
                mBuilder = buildSimpleNotification(channelId, img, title, text, pendingIntent);
            }
        } else {
            mBuilder = buildSimpleNotification(channelId, img, title, text, pendingIntent);
        }
        // Every notification uses id 3548, so a new push replaces the one still showing instead of
        // adding a second.
        Objects.requireNonNull(nm).notify(3548, mBuilder.build());
    }

    /**
     * Builds a custom-view notification whose background is a left-to-right gradient from
     * bgColorFrom to bgColorTo, with title and text tinted in fontColor.
     */
    private NotificationCompat.Builder buildGradientNotification(
            String channelId, Bitmap img, String title, String text,
            String fontColor, String bgColorFrom, String bgColorTo, PendingIntent pendingIntent) {

        RemoteViews contentView;
        // Color.parseColor throws on a null or malformed colour; showNotification then uses the
        // standard notification instead.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(bgColorFrom), Color.parseColor(bgColorTo)});
        gd.setCornerRadius(0f);

        // The gradient is drawn into a bitmap 180 pixels high whose width comes from the default
        // display's size, because RemoteViews can take a bitmap but not a drawable.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Bitmap mutableBitmap = Bitmap.createBitmap(size.y, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gd.draw(canvas);

        // The title goes into idWidgetButton and the body into idAppIcon, both tinted with
        // fontColor. The gradient bitmap goes into idWidgetRoot and the icon, possibly null, into
        // idNotificationIcon.
        contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.rateDialogLayout);
        contentView.setCharSequence(R.id.idWidgetButton, "setText", title);
        contentView.setTextColor(R.id.idWidgetButton, Color.parseColor(fontColor));
        contentView.setCharSequence(R.id.idAppIcon, "setText", text);
        contentView.setTextColor(R.id.idAppIcon, Color.parseColor(fontColor));
        contentView.setImageViewBitmap(R.id.idWidgetRoot, mutableBitmap);
        contentView.setImageViewBitmap(R.id.idNotificationIcon, img);

        NotificationCompat.Builder builder;
        // The two branches differ only in setPriority. Before Android O there are no channels, so
        // the priority on the builder decides how intrusive the notification is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder
                    .setSmallIcon(R.drawable.rateDialogIcon)
                    .setCustomContentView(contentView)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationManager.IMPORTANCE_DEFAULT);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder
                    .setSmallIcon(R.drawable.rateDialogIcon)
                    .setCustomContentView(contentView)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(NotificationManager.IMPORTANCE_DEFAULT);
        }
        return builder;
    }

    /**
     * Builds the standard notification. img is the large icon and is null when the icon failed to
     * load or ran out of memory.
     */
    private NotificationCompat.Builder buildSimpleNotification(
            String channelId, Bitmap img, String title, String text, PendingIntent pendingIntent) {

        // The default notification sound is set on the builder. From Android O on, the channel's
        // sound setting takes precedence.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder
                .setSmallIcon(R.drawable.rateDialogIcon)
                .setLargeIcon(img)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent);

        return builder;
    }
}
