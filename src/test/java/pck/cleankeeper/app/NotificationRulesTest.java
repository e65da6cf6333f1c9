/*
 * Robolectric tests that broadcast battery-level, power-connected and boot intents, or hand a
 * package-removed intent straight to AppUninstallReceiver, and then read back the notification
 * posted under id 405. They tell which alert it is by the ACTIVITY_BODY text its full-screen
 * intent carries. Tests move the install time back through the "app_install" preferences and move
 * alert times back through BatteryPrefs, so they can step past the post-install wait and the daily
 * limits without waiting. They also check how the tap and full-screen intents are swapped under
 * do-not-disturb or on Xiaomi devices, and that a boot broadcast starts no service.
 */
package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;

import com.lanbelix.sdk.ConsentFlags;
import com.lanbelix.sdk.notifications.AppUninstallReceiver;
import com.lanbelix.sdk.push.BatteryPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.TimeUnit;

import pck.cleankeeper.app.activ.MainActivity;

/**
 * Issue 7: the rules the battery alerts, their notification and the boot receiver follow.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        TestSupport.freshSdk();
    }

    /**
     * Stores the install time as now minus the given minutes; installedAgo(70) writes now −
     * 4,200,000 ms. commit() writes synchronously, so the value is in place before the next
     * broadcast is handled.
     */
    private void installedAgo(long minutes) {
        app.getSharedPreferences("app_install", Context.MODE_PRIVATE).edit()
                .putLong("app_install_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)).commit();
    }

    private Notification post(Intent intent) {
        // Clearing first means a null from getNotification(405) says this broadcast posted
        // nothing, rather than returning a notification left from an earlier call.
        notifications.cancelAll();
        app.sendBroadcast(intent);
        TestSupport.idle();
        return shadowOf(notifications).getNotification(405);
    }

    private Notification post(int level) {
        // With EXTRA_SCALE 100 the level reads directly as a percentage, so post(30) reports 30%.
        return post(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Which alert a broadcast posts (warning, critical or power), or null for none. */
    private String alert(Object broadcast) {
        // An Intent is broadcast as given; any other argument is cast to Integer as a battery
        // level and throws ClassCastException if it is not one.
        return kind(broadcast instanceof Intent ? post((Intent) broadcast) : post((Integer) broadcast));
    }

    /** Which alert the notification is, told by the text its charging screen shows. */
    private String kind(Notification n) {
        if (n == null) {
            return null;
        }
        String body = shadowOf(n.fullScreenIntent).getSavedIntents()[0].getStringExtra("ACTIVITY_BODY");
        String[] kinds = {"warning", "critical", "power", "uninstall"};
        int[] arrays = {R.array.battery_level_events, R.array.battery_events, R.array.power_connection_events, R.array.uninstall_events};
        for (int i = 0; i < kinds.length; i++) {
            for (String item : app.getResources().getStringArray(arrays[i])) {
                // Resource items separate their parts with ';' while the body uses spaces, so an
                // item "a;b" matches the body "a b".
                if (item.replace(";", " ").equals(body)) {
                    return kinds[i];
                }
            }
        }
        // "?" marks a notification whose body matches none of the four arrays, so the assertion
        // fails showing a value rather than null.
        return "?";
    }

    @Test
    public void warningAndCriticalShowOnceADayAndRearmAbove30() {
        installedAgo(TimeUnit.DAYS.toMinutes(2));
        // Trace: 31% posts nothing, 30% posts the warning, 25% nothing because the warning has
        // already shown, 20% the critical alert, 10% nothing for the same reason.
        assertNull(alert(31));
        assertEquals("warning", alert(30));
        assertNull(alert(25));
        assertEquals("critical", alert(20));
        assertNull(alert(10));

        // A day later each must first be re-armed above 30%.
        BatteryPrefs prefs = new BatteryPrefs(app);
        prefs.setLastWarningAlertTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        prefs.setLastCriticalAlertTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        assertNull(alert(25));
        assertNull(alert(15));
        // 31% re-arms both alerts, after which 25% posts the warning and 15% posts the critical
        // alert.
        assertNull(alert(31));
        assertEquals("warning", alert(25));
        assertEquals("critical", alert(15));

        // Re-armed within the day is not enough.
        assertNull(alert(31));
        assertNull(alert(25));
        assertNull(alert(15));
    }

    @Test
    public void alertsWaitAfterInstallAndPowerOnceADay() {
        Intent power = new Intent(Intent.ACTION_POWER_CONNECTED);
        // The trace bounds the waits: battery alerts start between 50 and 70 minutes after
        // install, and the power alert between 70 and 130.
        installedAgo(50);
        assertNull(alert(25));
        assertNull(alert(15));
        assertNull(alert(power));
        installedAgo(70);
        assertEquals("warning", alert(25));
        assertNull(alert(power));
        installedAgo(130);
        assertEquals("power", alert(power));
        // A second power connection within the day posts nothing until the last power alert time
        // is moved 25 hours back.
        assertNull(alert(power));
        new BatteryPrefs(app).setLastPowerAlertTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        assertEquals("power", alert(power));

        // The consent flag lifts the power alert's limits.
        ConsentFlags.setEnabled(true);
        try {
            assertEquals("power", alert(power));
        } finally {
            // The finally block turns consent back off even when the assertion fails, so later
            // tests do not run with the limits lifted.
            ConsentFlags.setEnabled(false);
        }
    }

    @Test
    public void removedAppPostsTheUninstallAlertButAnUpdateDoesNot() {
        // Robolectric does not route package broadcasts to manifest receivers: deliver as Android does.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        // EXTRA_REPLACING true marks the removal as part of an update, and no alert may be posted
        // for it.
        new AppUninstallReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(shadowOf(notifications).getNotification(405));
        new AppUninstallReceiver().onReceive(app, removed);
        assertEquals("uninstall", kind(shadowOf(notifications).getNotification(405)));
    }

    @Test
    public void xiaomiAndDoNotDisturbSwapTheTapAndFullScreenIntents() {
        installedAgo(TimeUnit.DAYS.toMinutes(2));
        // zen_mode 1 turns do-not-disturb on, and the 25% warning must then come with swapped
        // intents.
        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 1);
        assertSwapped(post(25));

        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 0);
        // zen_mode is reset to 0 first, so this check depends only on the manufacturer. The Xiaomi
        // notification must also use the decorated custom-view template.
        ShadowBuild.setManufacturer("Xiaomi");
        Notification n = post(15);
        assertSwapped(n);
        assertEquals(Notification.DecoratedCustomViewStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    private static void assertSwapped(Notification n) {
        // Swapped means the tap intent opens MainActivity with action "battery1" and the
        // full-screen intent has no component.
        Intent tap = shadowOf(n.contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("battery1", tap.getAction());
        assertNull(shadowOf(n.fullScreenIntent).getSavedIntent().getComponent());
    }

    @Test
    public void bootLeavesAClosedWidgetClosed() {
        // widget_start is set to true, yet the boot broadcast must leave no started service.
        app.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit().putBoolean("widget_start", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
