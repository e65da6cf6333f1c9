/*
 * Shows a narrow card at the top of the screen, filled from intent extras with a body text, a
 * button label and an icon. Dragging it, tapping it or pressing its button dismisses it. Each
 * dismissal finishes the activity and, when a positive notifyID extra came with the intent,
 * cancels that notification on versions above P. A tap or the button also opens MainActivity; a
 * drag only dismisses.
 */
package pck.cleankeeper.app.activ;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lanbelix.sdk.battery.BatteryNotifier;
import com.lanbelix.sdk.battery.util.ScreenUtils;

public class ChargingActivity extends Activity {
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BATTERY_RECEIVER", "CHARGING_ACTIVITY_SHOW");
        // Stays 0 when there is no intent; with an intent but no extra it becomes -1, and either
        // value cancels no notification.
        int notifyID = 0;
        if (getIntent() != null) {
            notifyID = getIntent().getIntExtra("notifyID", -1);
            Log.d("BATTERY_RECEIVE1", "notifyID: " + notifyID);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558564);
        configureWindow();
        final View rootView = getWindow().getDecorView().getRootView();
        final int finalNotifyID = notifyID;
        // The listener sits on the decor view, so touches anywhere in the window reach it;
        // finalNotifyID exists because a lambda needs an effectively final copy.
        rootView.setOnTouchListener((v, event) ->
                handleTouch(rootView, finalNotifyID, v, event));
        setupContent();
    }

    private boolean dragging = false;
    private boolean handleTouch(View rootView, int notifyId, View v, MotionEvent event) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // widthPixels / 2 is integer division, done before the result becomes a float. Example: a
        // 1080 px screen and a 1000 px window give rightLimit 540 and leftLimit 40.
        float rightLimit = displayMetrics.widthPixels / 2;
        float viewSize = rootView.getWidth();
        float leftLimit = rightLimit - (viewSize / 2);

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float rawX = event.getRawX();
            if (rawX - viewSize < leftLimit) {
                // Centres the window under the finger, clamped to at most leftLimit; duration 0
                // makes it follow the finger at once.
                rootView.animate().x(Math.min(leftLimit, rawX - (viewSize / 2))).setDuration(0).start();
            }
            if (rawX + viewSize > viewSize) {
                rootView.animate().x(Math.min(rawX - (viewSize / 2), viewSize)).setDuration(0).start();
            }
            dragging = true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging) {
                dismissWithNotification(notifyId);
            } else {
                dismissWithNotification(notifyId);
                startActivity(new Intent(this, MainActivity.class));
                v.performClick();
            }
            dragging = false;
        }
        // Returning true consumes every event, so the rest of the gesture, through ACTION_UP,
        // keeps arriving here.
        return true;
    }

    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(18);
        getWindow().setLayout(params.width,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(params);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    private void setupContent() {
        container = findViewById(2131362365);
        ImageView icon = findViewById(2131362371);
        TextView content = findViewById(2131362374);
        TextView button = findViewById(2131362368);
        if (getIntent() != null) {
            content.setText(getIntent().getStringExtra("ACTIVITY_BODY"));
            button.setText(getIntent().getStringExtra("ACTIVITY_BUTTON"));

            int iconId = getIntent().getIntExtra("ACTIVITY_ICON", -1);
            if (iconId != -1) {
                icon.setImageDrawable(ContextCompat.getDrawable(this, iconId));
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(this, 2131231151));
            }
        }

        button.setOnClickListener(v -> onButtonClick(v));

    }

    private void onButtonClick(View v) {
        int notifyId = 0;
        if (getIntent() != null) {
            // Reads the extra again rather than reusing onCreate's local value; a missing extra
            // gives -1, which cancels nothing.
            notifyId = getIntent().getIntExtra("notifyID", -1);
        }
        dismissWithNotification(notifyId);
        startActivity(new Intent(this, MainActivity.class));
    }

    private void dismissWithNotification(int notifyId) {
        // finish runs first, so the card closes even when the cancel is skipped; the notification
        // manager is taken from BatteryNotifier's context.
        finish();
        if (notifyId > 0) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                NotificationManagerCompat.from(BatteryNotifier.getContext())
                        .cancel(notifyId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled here and onBackPressed below is empty, so back does not
        // close the card; only touch or the button dismiss it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }
}
