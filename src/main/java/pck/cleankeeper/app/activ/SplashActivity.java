/*
 * Waits for the SDK's install details before moving on to MainActivity. Each onResume subscribes
 * on an IO thread and gets the result on the main thread. Success toggles revenue tracking, stores
 * the referrer 'aovsi' value and opens MainActivity; failure opens MainActivity directly. onPause
 * disposes the subscription, so a paused activity gets no callback and the next resume starts a
 * new fetch.
 */
package pck.cleankeeper.app.activ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.InstallReferrerTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import pck.cleankeeper.app.utilits.AdLoaderHolder;
import pck.cleankeeper.app.utilits.IntPreferences;

public class SplashActivity extends Activity {
    private IntPreferences referrerPrefs;
    /**
     * Read from the SDK singleton when the activity object is constructed, before onCreate runs.
     */
    private final InstallReferrerTracker referrerTracker = TerraSdk.getInstance().getInstallReferrerTracker();
    private Disposable pendingConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);
        referrerPrefs = new IntPreferences(this);
    }

    private void parseReferrerParams() {
        Map<String, String> params = TerraSdk.getInstance().getSourcePrefs().getReferrerParams();
        // With no 'aovsi' key nothing is stored. A null or non-numeric value stores 0: '3' stores
        // 3, while 'x' logs an error and stores 0.
        if (params.containsKey("aovsi")) {
            int value = 0;
            String rawValue = params.get("aovsi");
            if (rawValue != null) {
                try {
                    value = Integer.parseInt(rawValue);
                } catch (Exception e) {
                    Log.e(InstallReferrerTracker.class.getSimpleName(), "parseReferrerParams crs error");
                }
            }
            // Guards against the activity having been destroyed, because onDestroy clears
            // referrerPrefs.
            if (referrerPrefs != null) {
                referrerPrefs.setCount(value);
            }
        }
    }

    @Override
    protected void onDestroy() {
        referrerPrefs = null;
        super.onDestroy();
    }

    /**
     * Errors still lead on to MainActivity, so a failed lookup does not leave the user on the
     * splash.
     */
    private void onLoadFailed(Throwable error) throws Exception {
        openMainActivity();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Copies the incoming intent's extras, so data passed to the splash reaches MainActivity.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    private void initialize() throws Exception {
        AdLoaderHolder.getInstance().getRevenueTracker(this).toggleTracking();
        parseReferrerParams();
        openMainActivity();
    }

    @Override
    protected void onPause() {
        if (pendingConfig != null) {
            pendingConfig.dispose();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchConfig();
    }

    private void fetchConfig() {
        // Kept so that onPause can dispose it.
        pendingConfig = referrerTracker
                .observeInstallDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initialize,
                        error -> onLoadFailed(error));
    }

}
