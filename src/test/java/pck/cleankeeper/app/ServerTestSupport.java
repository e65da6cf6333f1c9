package pck.cleankeeper.app;

import static pck.cleankeeper.app.TestSupport.freshSdk;
import static pck.cleankeeper.app.TestSupport.getField;
import static pck.cleankeeper.app.TestSupport.setField;

import android.app.Application;

import com.galdelia.android.EventTracker;
import com.galdelia.android.identifiers.Utils;
import com.lanbelix.sdk.TerraSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import pck.cleankeeper.app.utilits.AdCounter;
import server.BackendServer;
import server.TrackerServer;

/**
 * Issue 8's tests: the two stand-in servers started for each test and pointed at by the settings,
 * and an analytics handler that records what the SDK logs.
 */
public abstract class ServerTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer backend;
    protected TrackerServer tracker;
    protected TestSupport.Recorder analytics;

    @Before
    public void startServers() throws Exception {
        freshSdk();
        backend = BackendServer.start();
        tracker = TrackerServer.start();
        TestSupport.pointServersAt(backend.url(), tracker.url());
        analytics = TestSupport.Recorder.added();
        freshTrackerClient();
    }

    /**
     * The tracker client, its worker thread (maybe still busy with earlier tests' startups) and
     * AdCounter are process singletons: start each test from fresh ones, and leave fresh ones.
     */
    private static void freshTrackerClient() throws Exception {
        setField(EventTracker.class, null, "_instance", null);
        setField(Utils.class, null, "workerThread", null);
        ((AtomicBoolean) getField(EventTracker.class, null, "connected")).set(false);
        setField(AdCounter.class, null, "instance", null);
    }

    @After
    public void stopServers() throws Exception {
        TestSupport.clearServerUrls();
        backend.close();
        tracker.close();
        setField(TerraSdk.class, null, "instance", null);
        freshTrackerClient();
    }
}
