package pck.cleankeeper.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.TrackerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, with Robolectric as the host: the application, the
 * manifest's content providers and the launcher activity, then every activity the app starts
 * (ActivityHost), with the main looper running until the main screen shows. The Play Store
 * answers the install referrer of an organic install, as it does on a device, and the stand-in
 * servers (stubs/server) answer for the app's backend and the attribution tracker, on this
 * machine. Prints the texts on the screen and writes a screenshot to target/screenshot.png. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static BackendServer backend;
    private static TrackerServer tracker;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = BackendServer.start();
        tracker = TrackerServer.start();
        TestSupport.pointServersAt(backend.url(), tracker.url());
    }

    @AfterClass
    public static void stopServers() {
        backend.close();
        tracker.close();
    }

    @Test
    public void launch() throws Exception {
        TestSupport.createProviders();
        PlayStore.answerReferrer("utm_source=google-play&utm_medium=organic");
        // The device's memory (Robolectric reports none): 4 GB, 1.5 GB of it free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        ActivityHost host = new ActivityHost(intent);
        host.run(10000);
        Activity activity = host.front();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
