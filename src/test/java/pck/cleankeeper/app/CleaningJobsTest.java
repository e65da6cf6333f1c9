package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.await;
import static pck.cleankeeper.app.TestSupport.idle;
import static pck.cleankeeper.app.TestSupport.markReferrerChecked;
import static pck.cleankeeper.app.TestSupport.restartSdk;
import static pck.cleankeeper.app.TestSupport.scheduledAlarm;
import static pck.cleankeeper.app.TestSupport.text;
import static pck.cleankeeper.app.TestSupport.topKey;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.StoreAnswers;
import com.google.android.gms.ads.AdActivity;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.alarms.BoostAlarm;
import com.lanbelix.sdk.alarms.CoolAlarm;
import com.lanbelix.sdk.alarms.JunkAlarm;
import com.lanbelix.sdk.billing.PurchaseServer;
import com.lanbelix.sdk.junk.AppScanTask;
import com.lanbelix.sdk.junk.JunkComponents;
import com.lanbelix.sdk.junk.JunkManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.navigations.ActionKey;
import pck.cleankeeper.app.navigations.MainKey;
import pck.cleankeeper.app.navigations.ResultKey;

/**
 * Issue 4: the cleaning jobs (memory boost, battery saver, CPU cooler, junk clean), the action and
 * result screens and the chained steps, started the way Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleaningJobsTest.ShadowFreeingActivityManager.class)
public class CleaningJobsTest {

    private static final String GAME = "com.example.game";
    private static final long MIB = 1024 * 1024;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityHost host;

    /**
     * Android frees the memory of a background process it kills; Robolectric's ActivityManager
     * keeps its readings as set, so this one adds a killed package's memory back to the free memory.
     */
    @Implements(ActivityManager.class)
    public static class ShadowFreeingActivityManager extends ShadowActivityManager {
        static final Map<String, Long> processes = new HashMap<>();

        @RealObject
        ActivityManager activityManager;

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            Long size = processes.remove(packageName);
            if (size != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                info.availMem += size;
                setMemoryInfo(info);
            }
        }
    }

    /**
     * A device with 4000 MiB of memory, 1000 MiB free, one installed game holding 300 MiB in the
     * background, the battery at 50% and 42 °C; then the SDK starts afresh, as in a new process
     * (TerraSdk is a process singleton that would keep the first test's application).
     */
    @Before
    public void device() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000 * MIB;
        memory.availMem = 1000 * MIB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowFreeingActivityManager.processes.clear();
        ShadowFreeingActivityManager.processes.put(GAME, 300 * MIB);
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.nonLocalizedLabel = "Game";
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(3_000_000);
        }
        game.applicationInfo.sourceDir = game.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        restartSdk();
        await(() -> !sdk().getAppScanTask().getApps().isEmpty());
        markReferrerChecked();
    }

    private static JunkComponents sdk() {
        return TerraSdk.getInstance().getJunkComponents();
    }

    private MainActivity start() throws Exception {
        host = new ActivityHost(new Intent(app, MainActivity.class));
        host.run(2000);
        return host.front();
    }

    /** Selects a page of the main screen as the bottom navigation does. */
    private static void page(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        idle(500);
    }

    /**
     * Job 1: used/total memory and percent; the button frees memory, shows it, and once the
     * interstitial's own activity has closed, the result is on screen.
     */
    @Test
    public void memoryBoost() throws Exception {
        MainActivity activity = start();
        assertEquals("74%", text(activity, R.id.text_procents));
        assertEquals("3145 MB", text(activity, R.id.busy));
        assertEquals("4.2GB", text(activity, R.id.total_memory));

        activity.findViewById(R.id.memory_clean_button).performClick();
        host.runUntilInFront(AdActivity.class);
        assertEquals("314 MB", text(activity, R.id.freed_memory));
        assertEquals("67 %", text(activity, R.id.text_procents));
        host.run(2000);
        assertSame(activity, host.front());
        assertEquals(ResultKey.create(R.string.cleaned_successfully, 0), topKey(activity));
        assertEquals(app.getString(R.string.cleaned_successfully), text(activity, R.id.toolbar_title));
        assertFalse(sdk().getJunkCleaner().needsBoost());
    }

    /** On a 320x570 screen (a page of 320x408) the memory dial sits between the background's marks. */
    @Test
    @Config(qualifiers = "w320dp-h570dp")
    public void memoryDialSitsBetweenTheMarks() throws Exception {
        MainActivity activity = start();
        View dial = activity.findViewById(R.id.dial);
        int center = (dial.getTop() + dial.getBottom()) / 2;
        assertTrue(activity.findViewById(R.id.progress_bar_3).getBottom() <= center);
        assertTrue(center <= activity.findViewById(R.id.progress_bar_4).getBottom());
    }

    /** Job 2: hours in each mode; each button runs the action with its mode, ends on the result. */
    @Test
    public void batterySaver() throws Exception {
        MainActivity activity = start();
        page(activity, R.id.nav_battery);
        assertEquals("5 hours", text(activity, R.id.text_energy_hours));
        assertEquals("5 hours", text(activity, R.id.text_hour_normal_economy));
        assertEquals("7 hours", text(activity, R.id.text_hour_adaptive_economy));
        assertEquals("9 hours", text(activity, R.id.text_hour_ultra_economy));

        int[][] buttonAndScreenTimeout = {{R.id.btn_normal, 60000}, {R.id.btn_adaptive, 30000}, {R.id.btn_ultra, 15000}};
        for (int[] mode : buttonAndScreenTimeout) {
            Thread.sleep(1000); // the buttons drop clicks within a second of the last (wall clock)
            activity.findViewById(mode[0]).performClick();
            host.run(10000);
            assertEquals(ResultKey.create(R.string.battery_saver_get_name, 0), topKey(activity));
            assertEquals(mode[1], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
            activity.onBackPressed();
            host.run(500);
        }
    }

    /** Job 3: temperature and app list; when critical the button cools and ends on the result. */
    @Test
    public void cpuCooler() throws Exception {
        MainActivity activity = start();
        page(activity, R.id.nav_cpu);
        assertEquals("42.0°", text(activity, R.id.temperature_n));
        assertEquals(app.getString(R.string.cpu_h), text(activity, R.id.temperature_text));
        ListView list = activity.findViewById(R.id.sensor_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Game", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals("3 MB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());

        activity.findViewById(R.id.btn_frost).performClick();
        host.run(10000);
        assertEquals(ResultKey.create(R.string.cpu_cleaner_name, 0), topKey(activity));
        assertFalse(ShadowFreeingActivityManager.processes.containsKey(GAME));
    }

    /** Job 4: the sizes; the button scans and ends on the result; zeros until JunkAlarm. */
    @Test
    public void junkClean() throws Exception {
        MainActivity activity = start();
        page(activity, R.id.nav_clean);
        int total = size(activity, R.id.casheText) + size(activity, R.id.residual) + size(activity, R.id.temporary) + size(activity, R.id.garbageText);
        assertTrue(total > 0);
        assertEquals(total, size(activity, R.id.busySystem));

        activity.findViewById(R.id.autostart_button).performClick();
        host.run(10000);
        assertEquals(ResultKey.create(R.string.storage_clean_name, 0), topKey(activity));
        for (int i = 0; i < 100 && sdk().getJunkManager().needsCleaning(); i++) {
            Thread.sleep(50);
        }
        activity.onBackPressed();
        idle(500);
        page(activity, R.id.nav_clean);
        assertEquals("0 MB", text(activity, R.id.busySystem));
        assertEquals("0 MB", text(activity, R.id.casheText));

        fireAlarm(JunkAlarm.class);
        assertTrue(size(activity, R.id.busySystem) > 0);
    }

    /** Job 5: the result button starts the next step as goToStep says; after the third, main. */
    @Test
    public void chainedSteps() throws Exception {
        MainActivity activity = start();
        activity.requestResultFragment(R.string.cpu_cleaner_name, false, 0);
        idle(500);
        for (int step = 1; step <= 3; step++) {
            activity.findViewById(R.id.result_action_button).performClick();
            idle(100);
            ActionKey action = (ActionKey) topKey(activity);
            assertEquals("frost_Id_String", action.getActionId());
            assertEquals(step, action.getParams().getInt("step"));
            host.run(10000);
            assertEquals(ResultKey.create(R.string.cpu_cleaner_name, step), topKey(activity));
        }
        activity.findViewById(R.id.result_action_button).performClick();
        idle(500);
        assertEquals(MainKey.create(), topKey(activity));
    }

    private static int size(MainActivity activity, int id) {
        return Integer.parseInt(text(activity, id).replace(" MB", ""));
    }

    private void fireAlarm(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledAlarm(receiver);
        if (alarm == null) {
            throw new AssertionError(receiver.getSimpleName() + " is not scheduled");
        }
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        idle(500);
    }

    /**
     * Job 6: what the exit dialog asks (getMemoryStatus().needsBoost(), getStorageStatus()
     * .needsCleaning()) follows the jobs and the alarms that reset them; the junk scan reports its
     * progress with the path of each app it looks at.
     */
    @Test
    public void exitChoiceFollowsMemoryAndJunkState() throws Exception {
        assertTrue(sdk().getMemoryStatus().needsBoost());
        assertTrue(sdk().getStorageStatus().needsCleaning());

        sdk().getJunkCleaner().clean();
        List<String> progress = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        sdk().getJunkManager().startScan(new JunkManager.ScanListener() {
            @Override
            public void onProgress(int percent, String path) {
                progress.add(percent + " " + path);
            }

            @Override
            public void onComplete() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        String apk = app.getPackageManager().getApplicationInfo(GAME, 0).sourceDir;
        assertTrue(progress.toString(), progress.stream().anyMatch(line -> line.endsWith(" " + apk)));
        assertTrue(progress.get(progress.size() - 1).startsWith("100 "));
        assertFalse(sdk().getMemoryStatus().needsBoost());
        assertFalse(sdk().getStorageStatus().needsCleaning());

        fireAlarm(BoostAlarm.class);
        assertTrue(sdk().getMemoryStatus().needsBoost());
        assertFalse(sdk().getStorageStatus().needsCleaning());
        fireAlarm(JunkAlarm.class);
        assertTrue(sdk().getStorageStatus().needsCleaning());
    }

    /** A reading is critical from 35 °C, except while a cooling lasts, which CoolAlarm ends. */
    @Test
    public void coolingLastsUntilCoolAlarm() {
        AppScanTask cpu = sdk().getAppScanTask();
        List<Boolean> critical = new ArrayList<>();
        cpu.addListener("test", (degrees, isCritical) -> critical.add(isCritical));
        cpu.start();
        fireAlarm(CoolAlarm.class);
        assertEquals(Arrays.asList(true, false, true), critical);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 349));
        assertFalse(cpu.isCritical(cpu.getTemperature()));
    }

    /**
     * Without the permission to change system settings a battery mode opens the system screen that
     * grants it, and runs once the user is back with it granted.
     */
    @Test
    public void batteryModeWaitsForSettingsPermission() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = start();
        activity.findViewById(R.id.btn_ultra).performClick();
        idle(500);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(MainKey.create(), topKey(activity));
        host.leave();

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        host.comeBack();
        idle(500);
        assertEquals("extreme", ((ActionKey) topKey(activity)).getParams().getString("mode"));
    }

    /** Back during the ring asks first; stopping goes back to the main screen and does no work. */
    @Test
    public void stoppingAnActionSkipsItsWork() throws Exception {
        MainActivity activity = start();
        page(activity, R.id.nav_cpu);
        activity.findViewById(R.id.btn_frost).performClick();
        // Robolectric runs a whole animation within one idle: step up to the ring's start
        while (activity.findViewById(R.id.task_progress) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10000);
        assertEquals(MainKey.create(), topKey(activity));
        assertTrue(ShadowFreeingActivityManager.processes.containsKey(GAME));
    }

    /** Leaving in the second between the ring's end and the work, the action goes on on return. */
    @Test
    public void leavingAfterTheRingStillEndsOnTheResult() throws Exception {
        MainActivity activity = start();
        page(activity, R.id.nav_cpu);
        activity.findViewById(R.id.btn_frost).performClick();
        idle(5500);
        assertTrue(topKey(activity) instanceof ActionKey);
        host.leave();
        idle(2000);
        host.comeBack();
        host.run(10000);
        assertEquals(ResultKey.create(R.string.cpu_cleaner_name, 0), topKey(activity));
        assertFalse(ShadowFreeingActivityManager.processes.containsKey(GAME));
    }

    /**
     * A buyer's boost shows no ad and stays on the main screen, which the buyer may leave again;
     * no step of the main thread takes a second of real time meanwhile.
     */
    @Test
    public void premiumBoostSkipsTheAdAndAllowsLeaving() throws Exception {
        try (PurchaseServer server = new PurchaseServer()) {
            MainActivity activity = start();
            StoreAnswers.update(activity.getPresenter(), 0, StoreAnswers.purchase("one_time_offer", "token-1"));
            await(() -> activity.getAdHelper().isPremium());
            activity.findViewById(R.id.memory_clean_button).performClick();
            long longestStep = 0;
            for (int step = 0; step < 100; step++) {
                long begin = System.nanoTime();
                idle(100);
                longestStep = Math.max(longestStep, System.nanoTime() - begin);
            }
            assertTrue(longestStep < TimeUnit.SECONDS.toNanos(1));
            assertEquals("314 MB", text(activity, R.id.freed_memory));
            assertEquals(MainKey.create(), topKey(activity));
            activity.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
