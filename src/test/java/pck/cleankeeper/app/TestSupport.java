package pck.cleankeeper.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.install.InstallIdStore;
import com.zhuinden.simplestack.navigator.Navigator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * What the tests share: the main looper's waits, TerraSdk started afresh for a test's application,
 * the settings that point the SDK's server and the tracker at local ports, the app's first-run and
 * navigation state, and a recorder of what the SDK logs.
 */
public final class TestSupport {
    /** The test run's own settings: the pom points both at a port on this machine. */
    private static final String BACKEND_URL = System.getProperty("terra.api.base.url");
    private static final String TRACKER_URL = System.getProperty("galdelia.base.url");

    private TestSupport() {
    }

    /** Runs the main looper's tasks that are due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for this long of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it), for at most 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * TerraSdk is a process singleton that keeps the first test's application: when it holds
     * another application than this test's, it starts afresh, as in a new process.
     */
    public static void freshSdk() throws Exception {
        if (getField(TerraSdk.class, TerraSdk.getInstance(), "appContext") != RuntimeEnvironment.getApplication()) {
            restartSdk();
        }
    }

    /** Starts TerraSdk afresh for this test's application, as a new process would. */
    public static void restartSdk() throws Exception {
        setField(TerraSdk.class, null, "instance", null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts:
     * androidx.startup's InitializationProvider runs the initializers the manifest names.
     */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Points the SDK's server (terra.api.base.url) and the tracker (galdelia.base.url) at these URLs. */
    public static void pointServersAt(String backendUrl, String trackerUrl) {
        System.setProperty("terra.api.base.url", backendUrl);
        System.setProperty("galdelia.base.url", trackerUrl);
    }

    /** Back to the test run's own settings. */
    public static void clearServerUrls() {
        pointServersAt(BACKEND_URL, TRACKER_URL);
    }

    /** The first run does not wait for the install referrer (see PlayStore). */
    public static void markReferrerChecked() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashInterPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("referrer_settings_has_checked", true).commit();
    }

    /** The key on top of the activity's navigation history. */
    public static Object topKey(Activity activity) {
        List<Object> history = Navigator.getBackstack(activity).getHistory();
        return history.get(history.size() - 1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alarm scheduled for the receiver, or null. */
    public static ShadowAlarmManager.ScheduledAlarm scheduledAlarm(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Reads a field of the type (target null for a static one). */
    public static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Sets a field of the type (target null for a static one). */
    public static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** An analytics handler beside Firebase's and Yandex's that keeps what the SDK logs. */
    public static final class Recorder extends InstallIdStore {
        public final List<String> events = new CopyOnWriteArrayList<>();
        private final List<Bundle> params = new CopyOnWriteArrayList<>();
        public final Map<String, String> properties = Collections.synchronizedMap(new HashMap<>());

        public Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        /** A recorder added to the SDK's analytics hub. */
        public static Recorder added() {
            Recorder recorder = new Recorder();
            TerraSdk.getInstance().getEventLogger().addHandler(recorder);
            return recorder;
        }

        @Override
        public synchronized void logEventWithParams(String eventName, Bundle params) {
            this.params.add(params == null ? null : new Bundle(params));
            events.add(eventName);
        }

        @Override
        public void logEvent(String eventName) {
            logEventWithParams(eventName, null);
        }

        @Override
        public void setUserProperty(String propertyName, String propertyValue) {
            properties.put(propertyName, propertyValue);
        }

        public int count(String name) {
            return Collections.frequency(events, name);
        }

        /** The parameters the event was last logged with. */
        public Bundle last(String name) {
            return params.get(events.lastIndexOf(name));
        }

        /** Where the event was first logged with these parameters (as the Bundle prints them), or -1. */
        public int indexOf(String name, String printedParams) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).equals(name) && String.valueOf(params.get(i)).equals(printedParams)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
