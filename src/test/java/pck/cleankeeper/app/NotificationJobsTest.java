/*
 * Robolectric tests that drive the SDK's notification paths the way Android would: the foreground
 * widget service and its RemoteViews taps, the boot broadcast, battery broadcasts that post alert
 * 405 and open the charging screen, JunkAlarm and the daily AlarmReceiver, and pushed messages
 * that post notification 3548. Each test runs after TestSupport.freshSdk, and tests that talk to
 * the backend start their own BackendServer, which tearDown closes. The helpers tap, battery and
 * push each turn one user or system event into the single intent or notification it produced, so
 * the assertions can compare one event at a time.
 */
package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.await;
import static pck.cleankeeper.app.TestSupport.idle;
import static pck.cleankeeper.app.TestSupport.markReferrerChecked;
import static pck.cleankeeper.app.TestSupport.scheduledAlarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.alarms.JunkAlarm;
import com.lanbelix.sdk.junk.JunkManager;
import com.lanbelix.sdk.notifications.AlarmReceiver;
import com.lanbelix.sdk.notifications.ForegroundService;
import com.lanbelix.sdk.push.PushMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import pck.cleankeeper.app.activ.ChargingActivity;
import pck.cleankeeper.app.activ.MainActivity;
import server.BackendServer;

/**
 * Issue 7: the widget notification, boot, battery alerts with the charging screen, alarms and push
 * notifications, each started the way Android would start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationJobsTest {

    /**
     * Each test reads notifications from this same manager through its shadow, so they include
     * whatever the SDK's services and receivers posted in this process.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Only alarms and push start a server. JUnit builds a new instance for each test, so this is
     * null in every other test, and tearDown checks that before closing.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshSdk();
    }

    @After
    public void tearDown() {
        // Runs for every test, including those that never set the base URL property.
        TestSupport.clearServerUrls();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void widget() {
        // The same call comes before every MainActivity launch in this file.
        markReferrerChecked();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main looper run long enough for the activity to queue the start of the widget
        // service, which the next line pops.
        idle(10000);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1 drive onStartCommand, which is the call that posts the foreground
        // notification read below.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        Notification widget = shadowOf(service).getLastForegroundNotification();
        // 1523 is also the id the test reads back from the NotificationManager at the refresh
        // further down.
        assertEquals(1523, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((widget.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);

        // No junk scan yet, so the junk icon is on; a finished scan turns it off.
        int on = ContextCompat.getColor(app, R.color.main_color_primary);
        int off = ContextCompat.getColor(app, R.color.main_color_secondary);
        // iconColour reads the first opaque pixel of the icon. Before any scan it must match the
        // primary colour.
        assertEquals(on, iconColour(widget, com.lanbelix.sdk.R.id.idTextBody));
        JunkManager junk = TerraSdk.getInstance().getJunkComponents().getJunkManager();
        // After the scan is marked done and the stats are refreshed, the widget is read again from
        // the manager under id 1523 rather than from the service's last foreground call.
        junk.setScanDone(true);
        junk.refreshStats();
        widget = shadowOf(notifications).getNotification(1523);
        assertEquals(off, iconColour(widget, com.lanbelix.sdk.R.id.idTextBody));

        // The views are inflated once, and every tap in the loop below clicks a region of this one
        // copy.
        View views = widget.contentView.apply(app, new FrameLayout(app));
        ViewPager pages = main.get().findViewById(R.id.view_pager);
        // Regions and actions pair up by index. The expected page is 3 - i, so clean1 opens page
        // 3, cpu1 page 2, battery1 page 1 and boost1 page 0.
        int[] regions = {com.lanbelix.sdk.R.id.idTextSubtitle, com.lanbelix.sdk.R.id.idTextTitle,
                com.lanbelix.sdk.R.id.idButtonNever, com.lanbelix.sdk.R.id.idRateLayout};
        String[] actions = {"clean1", "cpu1", "battery1", "boost1"};
        for (int i = 0; i < regions.length; i++) {
            // newIntent hands the tap's intent to the already running activity instead of building
            // a new one.
            main.newIntent(tap(views, regions[i], actions[i]));
            idle();
            assertEquals(actions[i], 3 - i, pages.getCurrentItem());
        }

        // A close_widget tap raises a dialog. Its negative button must stop the widget service and
        // store widget_start as true in widget_prefs.
        main.newIntent(tap(views, com.lanbelix.sdk.R.id.idButtonLater, "close_widget"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).getBoolean("widget_start", false));
    }

    /** Clicks a region of the widget and returns the intent it starts, which must carry the action. */
    private Intent tap(View views, int region, String action) {
        // The click fires the region's pending intent. getNextStartedActivity removes that intent
        // from the queue, so each call to tap consumes exactly one started activity.
        views.findViewById(region).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** The colour the widget's icon draws in (its tint tells on from off): its first opaque pixel. */
    private int iconColour(Notification widget, int id) {
        // The icon is drawn into a 16x16 bitmap; the class runs with native graphics, so drawing
        // yields real pixel values.
        View views = widget.contentView.apply(app, new FrameLayout(app));
        Drawable icon = ((ImageView) views.findViewById(id)).getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 16, 16);
        icon.draw(new Canvas(bitmap));
        // Scans row by row, where i % 16 is x and i / 16 is y; for example, i = 17 is the pixel
        // (1, 1). If all 256 pixels are transparent, the method returns 0.
        for (int i = 0; i < 256; i++) {
            if (bitmap.getPixel(i % 16, i / 16) != 0) {
                return bitmap.getPixel(i % 16, i / 16);
            }
        }
        return 0;
    }

    @Test
    public void widgetTapStartsTheApp() {
        // Only onCreate runs here, so the foreground notification must already exist after
        // creation alone.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        View views = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        // idTextTitle carries cpu1, which is page 2 in the widget test's loop as well.
        Intent tap = tap(views, com.lanbelix.sdk.R.id.idTextTitle, "cpu1");
        markReferrerChecked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bootStartsTheWidget() {
        // The broadcast reaches the app's registered receiver, which must start the widget
        // service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void batteryAlertsOpenTheChargingScreen() {
        // Sets the stored install time to two days ago before any battery broadcast. commit writes
        // synchronously, so the value is stored before the first broadcast.
        app.getSharedPreferences("app_install", Context.MODE_PRIVATE).edit()
                .putLong("app_install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        // A level of 25 out of 100 posts an alert, the same reading again posts none, and a lower
        // level of 15 posts one again. Connecting power posts once, and a second connection posts
        // nothing.
        assertNotNull(battery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 25).putExtra(BatteryManager.EXTRA_SCALE, 100)));
        assertNull(battery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 25).putExtra(BatteryManager.EXTRA_SCALE, 100)));
        assertNotNull(battery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100)));
        Notification charging = battery(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNotNull(charging);
        assertNull(battery(new Intent(Intent.ACTION_POWER_CONNECTED)));

        // The first saved intent of the full-screen intent is the one that opens the charging
        // screen.
        Intent open = shadowOf(charging.fullScreenIntent).getSavedIntents()[0];
        ChargingActivity screen = Robolectric.buildActivity(ChargingActivity.class, open).setup().get();
        TextView body = screen.findViewById(R.id.charging_body);
        assertTrue(body.getText().length() > 0);
        // The body shown must equal the ACTIVITY_BODY extra carried in the intent.
        assertEquals(open.getStringExtra("ACTIVITY_BODY"), body.getText().toString());
        assertEquals(app.getString(R.string.from_green), ((TextView) screen.findViewById(R.id.charging_button)).getText().toString());
        Drawable icon = ((ImageView) screen.findViewById(R.id.charging_icon)).getDrawable();
        assertEquals(app.getDrawable(R.drawable.charging_card_title).getConstantState(), icon.getConstantState());
        assertNotNull(screen.findViewById(R.id.charging_container));

        // The button must start MainActivity, finish the charging screen and remove alert 405.
        screen.findViewById(R.id.charging_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(notifications).getNotification(405));
    }

    /** Delivers a battery broadcast and returns the alert it posts, if any. */
    private Notification battery(Intent intent) {
        // Cancelling everything first means a non-null result can only come from this broadcast,
        // and null means it posted nothing.
        notifications.cancelAll();
        app.sendBroadcast(intent);
        idle();
        return shadowOf(notifications).getNotification(405);
    }

    @Test
    public void alarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        JunkManager junk = TerraSdk.getInstance().getJunkComponents().getJunkManager();
        // The listener does nothing; only the JunkAlarm that the scan schedules is checked.
        junk.startScan(new JunkManager.ScanListener() {
            @Override
            public void onProgress(int progress, String path) {
            }

            @Override
            public void onComplete() {
            }
        });
        await(() -> scheduledAlarm(JunkAlarm.class) != null);
        assertFalse(junk.needsCleaning());
        // Firing the alarm directly must turn needsCleaning back to true.
        alarms.fireAlarm(scheduledAlarm(JunkAlarm.class));
        idle();
        assertTrue(junk.needsCleaning());

        server = BackendServer.start();
        System.setProperty("terra.api.base.url", server.url());
        // token_success is stored as false before the daily alarm fires.
        app.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).edit().putBoolean("token_success", false).commit();
        ShadowAlarmManager.ScheduledAlarm daily = scheduledAlarm(AlarmReceiver.class);
        // The daily alarm must be due one day from now, within a tolerance of 60,000 ms.
        assertEquals(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), daily.getTriggerAtMs(), 60_000);
        alarms.fireAlarm(daily);
        idle();
        // Firing the alarm must make exactly one fcm call to the server, and the alarm must be
        // scheduled again afterwards.
        await(() -> server.calls("fcm").size() == 1);
        assertNotNull(scheduledAlarm(AlarmReceiver.class));
    }

    @Test
    public void push() throws Exception {
        server = BackendServer.start();
        System.setProperty("terra.api.base.url", server.url());
        // An 8x8 PNG in the cache directory stands as the pushed icon, passed by its path.
        File icon = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSupport.createProviders();
        Bundle data = new Bundle();
        data.putString("icon", icon.getPath());
        data.putString("title", "Title");
        data.putString("body", "Body");
        data.putString("uuid", "push-1");
        data.putString("action", "clean1");
        // The message is built from the bundle and handed straight to onMessageReceived. The
        // notification is awaited rather than read at once.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        await(() -> shadowOf(notifications).getNotification(3548) != null);
        Notification push = shadowOf(notifications).getNotification(3548);
        assertEquals("Title", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", push.extras.getString(Notification.EXTRA_TEXT));

        // Launching MainActivity with the tap's saved intent must report a push-click whose uuid
        // is push-1.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        markReferrerChecked();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        await(() -> server.calls("push-click").size() == 1);
        assertEquals("push-1", server.calls("push-click").get(0).body.get("uuid").getAsString());
    }

    /** Hands the service a pushed message and waits for its notification. */
    private Notification push(Bundle data) throws Exception {
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Every push reuses id 3548, so the wait also matches the title. Otherwise a notification
        // left by an earlier push would end the wait too soon.
        await(() -> shadowOf(notifications).getNotification(3548) != null
                && data.getString("title").equals(shadowOf(notifications).getNotification(3548).extras.getString(Notification.EXTRA_TITLE)));
        return shadowOf(notifications).getNotification(3548);
    }

    /** A push shows without an icon, or with a font colour but no gradient, and its tap carries its own uuid. */
    @Test
    public void everyPushShowsAndItsTapCarriesItsOwnData() throws Exception {
        TestSupport.createProviders();
        Bundle plain = new Bundle();
        plain.putString("title", "No icon");
        plain.putString("uuid", "push-1");
        // A push with only a title and a uuid, no icon, must still show, and its tap intent must
        // carry its own uuid.
        Notification first = push(plain);
        assertEquals("push-1", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("uuid"));

        File icon = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle coloured = new Bundle();
        coloured.putString("icon", icon.getPath());
        coloured.putString("title", "Font colour only");
        coloured.putString("fontColor", "#FFFFFF");
        coloured.putString("uuid", "push-2");
        // The second push has a font colour and an icon; its tap must carry push-2, not the first
        // push's uuid.
        Notification second = push(coloured);
        assertEquals("push-2", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("uuid"));
    }
}
