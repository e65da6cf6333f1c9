package pck.cleankeeper.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.galdelia.android.EventTracker;
import com.galdelia.android.identifiers.Utils;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.install.InstallIdStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import pck.cleankeeper.app.utilits.AdCounter;
import server.BackendServer;
import server.TrackerServer;

/**
 * Issue 8's tests: the two stand-in servers started for each test and pointed at by the settings,
 * an analytics handler that records what the SDK logs, and a wait that runs the main looper.
 */
public abstract class ServerTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer backend;
    protected TrackerServer tracker;
    protected final Recorder analytics = new Recorder(app);

    @Before
    public void startServers() throws Exception {
        // TerraSdk is a process singleton: when it still holds an earlier test's application, start
        // it afresh for this one, as a new process would.
        Field context = TerraSdk.class.getDeclaredField("appContext");
        context.setAccessible(true);
        if (context.get(TerraSdk.getInstance()) != app) {
            setStatic(TerraSdk.class, "instance", null);
            app.onCreate();
        }
        backend = BackendServer.start();
        tracker = TrackerServer.start();
        System.setProperty("terra.api.base.url", backend.url());
        System.setProperty("galdelia.base.url", tracker.url());
        TerraSdk.getInstance().getEventLogger().addHandler(analytics);
        freshTrackerClient();
    }

    /**
     * The tracker client, its worker thread (maybe still busy with earlier tests' startups) and
     * AdCounter are process singletons: start each test from fresh ones, and leave fresh ones.
     */
    private static void freshTrackerClient() throws Exception {
        setStatic(EventTracker.class, "_instance", null);
        setStatic(Utils.class, "workerThread", null);
        ((AtomicBoolean) getStatic(EventTracker.class, "connected")).set(false);
        setStatic(AdCounter.class, "instance", null);
    }

    @After
    public void stopServers() throws Exception {
        System.clearProperty("terra.api.base.url");
        System.clearProperty("galdelia.base.url");
        backend.close();
        tracker.close();
        setStatic(TerraSdk.class, "instance", null);
        freshTrackerClient();
    }

    /**
     * Runs the main looper until the condition holds, for at most 30 s.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * An analytics handler beside Firebase's and Yandex's that keeps what it is given.
     */
    protected static final class Recorder extends InstallIdStore {
        final List<String> events = new CopyOnWriteArrayList<>();
        final Map<String, Bundle> params = new ConcurrentHashMap<>();
        final Map<String, String> properties = new ConcurrentHashMap<>();

        Recorder(Application app) {
            super(app);
        }

        @Override
        public void logEventWithParams(String eventName, Bundle params) {
            events.add(eventName);
            this.params.put(eventName, new Bundle(params));
        }

        @Override
        public void logEvent(String eventName) {
            events.add(eventName);
        }

        @Override
        public void setUserProperty(String propertyName, String propertyValue) {
            properties.put(propertyName, propertyValue);
        }
    }
}
