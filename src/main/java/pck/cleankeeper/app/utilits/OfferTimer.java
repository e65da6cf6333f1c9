/*
 * Counts down a 12-hour offer window. Its start time is saved on first use, so the window keeps
 * running across restarts. startCountdown shows the time left in a TextView each second and runs a
 * callback at the end. isExpired and the countdown both read the same saved start time.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class OfferTimer {
    private final Context context;
    private CountDownTimer timer;
    private boolean running = false;
    private static final long offerDurationMillis = TimeUnit.HOURS.toMillis(12);

    public OfferTimer(Context context) {
        this.context = context;
    }

    /**
     * The first call saves the current time; later calls return that saved value. A stored 0
     * counts as unset.
     */
    private long getOfferStartTime() {
        SharedPreferences prefs = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);
        long start = prefs.getLong("offer_timer_start_time", 0);
        if (start == 0) {
            start = System.currentTimeMillis();
            prefs.edit().putLong("offer_timer_start_time", start).apply();
        }
        return start;
    }

    public void startCountdown(TextView textView, Runnable onFinished) {
        // Cancels any earlier countdown, so only one timer updates the view at a time.
        cancel();
        running = true;
        long now = System.currentTimeMillis();
        long start = getOfferStartTime();
        // An offer started 11 hours ago leaves 3,600,000 ms; past 12 hours the value is zero or
        // negative, and the timer finishes right away.
        long remaining = offerDurationMillis - (now - start);

        timer = new CountDownTimer(remaining, TimeUnit.SECONDS.toMillis(1)) {
            public void onTick(long ms) {
                // formatElapsedTime turns 3600 seconds into "1:00:00".
                String hms = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(ms));
                textView.setText(hms);
            }

            public void onFinish() {
                running = false;
                if (onFinished != null) onFinished.run();
            }
        }.start();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        long start = getOfferStartTime();
        // Counts as expired 10 seconds before the full window, once elapsed time reaches
        // 43,190,000 ms.
        return now - start >= offerDurationMillis - TimeUnit.SECONDS.toMillis(10);
    }

    public void cancel() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
