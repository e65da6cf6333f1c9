package pck.cleankeeper.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Android's part for the app's activities, with the main looper running: an activity that
 * an activity of the app starts comes in front, and the one it covers is paused and stopped
 * (finished where the manifest gives it no history); when the one in front finishes, it is paused
 * and the one below it is resumed. A screen of another app (a system screen) is not run: it is
 * left in Robolectric's list of started activities for the test, which plays the user there.
 */
public final class ActivityHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public ActivityHost(Intent intent) throws Exception {
        start(intent);
    }

    /** Starts the activity the intent names in front of the others, as the launcher or a tap does. */
    public void start(Intent intent) throws Exception {
        ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (covered != null) {
            covered.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (covered != null) {
            covered.stop();
            if (covered.get().isFinishing() || hasNoHistory(covered.get())) {
                covered.destroy();
                stack.remove(covered);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T front() {
        return (T) stack.get(stack.size() - 1).get();
    }

    /** The user leaves the app (home, or another app's screen): the activity in front stops. */
    public void leave() {
        stack.get(stack.size() - 1).pause().stop();
    }

    /** The user comes back to the app: the activity in front starts and resumes again. */
    public void comeBack() {
        stack.get(stack.size() - 1).restart().resume();
    }

    /**
     * Runs the main looper for this long of its clock, in steps of 100 ms, starting each activity
     * that the app's activities ask for and closing each one that finishes.
     */
    public void run(long millis) throws Exception {
        for (long run = 0; run < millis; run += 100) {
            TestSupport.idle(100);
            step();
        }
    }

    /** Runs the main looper until an activity of this type is in front, for at most 10 s. */
    public void runUntilInFront(Class<? extends Activity> type) throws Exception {
        for (int i = 0; i < 100 && !type.isInstance(front()); i++) {
            run(100);
        }
    }

    private void step() throws Exception {
        // Robolectric keeps one list of the activities started from any of the app's contexts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
        if (!front.get().isFinishing()) {
            return;
        }
        front.pause();
        // The one below comes back in a later message of the looper, as it does on a device.
        TestSupport.idle();
        stack.remove(front);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        front.stop().destroy();
    }

    private static boolean hasNoHistory(Activity activity) throws PackageManager.NameNotFoundException {
        ComponentName name = new ComponentName(activity, activity.getClass());
        return (activity.getPackageManager().getActivityInfo(name, 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0;
    }
}
