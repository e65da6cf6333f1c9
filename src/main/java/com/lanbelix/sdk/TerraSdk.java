/*
 * Keeps one process-wide SDK object that wires up analytics, push notifications, install-referrer
 * tracking, a foreground service and rating logic for the host app. initialize must run first and
 * creates the instance from the application context. initSdk then builds the components, requests
 * the Firebase messaging token and takes four providers from the caller's InitCallback. Some
 * getters create their object lazily, while the others return null until initSdk has run.
 */
package com.lanbelix.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanbelix.sdk.ads.NotificationConfig;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.analytics.InstallReferrerTracker;
import com.lanbelix.sdk.analytics.RemoteConfigHelper;
import com.lanbelix.sdk.analytics.RetentionTracker;
import com.lanbelix.sdk.analytics.SourcePrefs;
import com.lanbelix.sdk.api.ApiClient;
import com.lanbelix.sdk.apps.AppInfoManager;
import com.lanbelix.sdk.battery.BatteryNotifier;
import com.lanbelix.sdk.junk.JunkComponents;
import com.lanbelix.sdk.notifications.ForegroundService;
import com.lanbelix.sdk.push.NotificationScheduler;
import com.lanbelix.sdk.trigger.NotificationTracker;
import com.lanbelix.sdk.trigger.StorageBridge;
import com.lanbelix.sdk.trigger.TriggerConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

public class TerraSdk {
    private final Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static TerraSdk instance;
    private RateManager rateManager;
    private AnalyticsHub eventLogger;
    private TriggerConfig coreConfig;
    private NotificationTracker notificationTracker;
    private JunkComponents junkComponents;
    private SourcePrefs sourcePrefs;
    private ApiClient apiClient;
    private RetentionTracker retentionTracker;
    private NotificationScheduler pushManager;

    private TerraSdk(Context context) {
        this.appContext = context;
    }

    /**
     * Only the first call creates the instance, and later calls keep it even when they pass
     * another context. The application context is stored, so the static field holds no activity.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new TerraSdk(context.getApplicationContext());
        }
    }


    /**
     * Hashes the string's bytes, taken in the platform default charset, with MD5 and returns them
     * as lowercase hex.
     */
    public static String md5Hex(String input) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder result = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes one or two hex digits with no zero padding: 0x0A adds "a" and
                // 0xAB adds "ab", so the result can be shorter than 32 characters.
                result.append(Integer.toHexString(b & 0xFF));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string when the runtime has no MD5 provider.
            return "";
        }
    }

    // Gives each process its own WebView data directory; called in every process.
    public static void initCore(Context context) {
        // The suffix can only be set from Android 9, and it must be set before the process creates
        // any WebView. On older versions nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(md5Hex(getProcessName(context)));
        }
    }

    /**
     * Because getProcessName falls back to the package name, a failed lookup also counts as the
     * main process.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static TerraSdk getInstance() {
        return instance;
    }

    /**
     * Calls init on each component in list order; an exception from one stops the rest.
     */
    private void initAll(List<Initializable> components) {
        for (Initializable comp : components) {
            comp.init();
        }
    }

    /**
     * Returns the name of the running process whose pid matches this one. When the
     * ActivityManager, its process list or a match is missing, it returns the package name
     * instead.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am == null) {
            return context.getPackageName();
        }

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return context.getPackageName();
        }

        int currentPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            if (proc.pid == currentPid) {
                return proc.processName;
            }
        }
        return context.getPackageName();
    }

    /**
     * Only a successful task reaches the push scheduler, and a failed one is dropped silently.
     * pushManager is set in initSdk before the token is requested.
     */
    private void onFirebaseTokenComplete(Task<String> task) {
        if (task.isSuccessful()) {
            Log.d("TerraSDK", "Firebase token: " + task.getResult());
            pushManager.sendToken(task.getResult());
        }
    }

    public RetentionTracker getRetentionTracker() {
        if (retentionTracker == null) {
            // sourcePrefs is only set by initSdk; calling this earlier passes null.
            retentionTracker = new RetentionTracker(appContext, getEventLogger(), getApiClient(), sourcePrefs);
        }
        return retentionTracker;
    }

    private InstallReferrerTracker installReferrerTracker;

    /**
     * Null until initSdk has run.
     */
    public InstallReferrerTracker getInstallReferrerTracker() {
        return installReferrerTracker;
    }

    public void stopForegroundService() {
        Intent intent = new Intent(appContext, ForegroundService.class);
        appContext.stopService(intent);
    }

    public StorageBridge getStorageBridge() {
        return storageBridge;
    }

    /**
     * Like the notification tracker, storage bridge and ads config, this stays null until initSdk
     * reads it from the callback.
     */
    public TriggerConfig getCoreConfig() {
        return coreConfig;
    }

    /**
     * Each extra is checked on its own, so one intent can log several events, report a push click
     * and open a url.
     */
    public void processIntent(Activity activity, Intent intent) {
        if (intent.hasExtra("fromNotification")) {
            Log.d("TerraSDK", "Opened from notification");
            TerraSdk.getInstance().getEventLogger().logEvent("opened_notification");
        }

        if (intent.hasExtra("fromWidget")) {
            Log.d("TerraSDK", "Opened from widget");
            TerraSdk.getInstance().getEventLogger().logEvent("opened_widget");
        }

        // Relies on the static instance; processIntent is called after initialize.
        if (intent.hasExtra("uuid")) {
            Log.d("TerraSDK", "onNewIntent1: " + intent.getStringExtra("uuid"));
            TerraSdk.getInstance().getApiClient().sendPushClick(intent.getStringExtra("uuid"));
        }
        if (intent.hasExtra("url")) {
            Log.d("TerraSDK", "onNewIntent1: " + intent.getStringExtra("url"));
            TerraSdk.getInstance().getEventLogger().logEvent("opened_push_url");
            String url = intent.getStringExtra("url");
            // The url opens in whatever app handles ACTION_VIEW; if no app does, the error is only
            // printed.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            try {
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifySplashStarted() {
        getEventLogger().logEvent("splash_started");
    }

    /**
     * Starts the service and logs the event only while widget_start is false, and this class reads
     * that flag but never writes it.
     */
    public void startWidgetFromNotification() {
        if (!isWidgetStarted()) {
            startForegroundService();
            getEventLogger().logEvent("start_widget_from_notification");
        }
    }

    private RemoteConfigHelper widgetManager;

    public RemoteConfigHelper getWidgetManager() {
        if (widgetManager == null) {
            widgetManager = new RemoteConfigHelper();
        }
        return widgetManager;
    }

    public NotificationTracker getNotificationTracker() {
        return notificationTracker;
    }

    public boolean isWidgetStarted() {
        SharedPreferences prefs = appContext.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("widget_start", false);
    }

    public JunkComponents getJunkComponents() {
        return junkComponents;
    }

    public SourcePrefs getSourcePrefs() {
        return sourcePrefs;
    }

    /**
     * Built on first use, and the event logger is created before it if needed.
     */
    public ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient(appContext, getEventLogger());
        }
        return apiClient;
    }

    /**
     * Order matters: the source prefs must exist before the referrer tracker and push manager,
     * which later code uses.
     */
    public void initSdk(InitCallback initCallback) {
        // Firebase is initialized first because the messaging token request below depends on it.
        FirebaseApp.initializeApp(appContext);
        sourcePrefs = new SourcePrefs(appContext);
        installReferrerTracker = new InstallReferrerTracker(appContext, getEventLogger(), getApiClient(), sourcePrefs);
        AppInfoManager appInfoManager = new AppInfoManager(appContext);

        pushManager = new NotificationScheduler(appContext, appInfoManager);
        junkComponents = new JunkComponents(appContext, appInfoManager);

        // Only the app info manager and the referrer tracker go through initAll. The scheduler and
        // the junk components get no init call here.
        List<Initializable> components = SdkComponents.collect(
                appInfoManager,
                installReferrerTracker
        );
        initAll(components);

        // The token arrives asynchronously and is handled by onFirebaseTokenComplete.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFirebaseTokenComplete(task));

        pushManager.scheduleDailyAlarm();
        new BatteryNotifier(appContext);

        // Handle callback-based init for resources
        Objects.requireNonNull(
                initCallback,
                "You're stub! Init resources callback right now!"
        );

        // The providers are read only after the null check. A null callback throws after all the
        // setup above has run and leaves these four fields null.
        this.coreConfig = initCallback.getCoreProvider();
        this.notificationTracker = initCallback.getNotificationProvider();
        this.storageBridge = initCallback.getStorageProvider();
        this.adsConfig = initCallback.getAdsProvider();
    }

    /**
     * Returns at once when the service is already running.
     */
    public void startForegroundService() {
        if (ForegroundService.isServiceRunning(appContext)) {
            Log.d("TerraSDK", "Foreground service has been started already");
            return;
        }

        try {
            Intent serviceIntent = new Intent(appContext, ForegroundService.class);

            // From Android 8 the service must call startForeground soon after this start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(serviceIntent);
            } else {
                appContext.startService(serviceIntent);
            }
        } catch (RuntimeException e) {
            // A failed start is reported to Crashlytics instead of crashing the app.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private StorageBridge storageBridge;

    /**
     * Created on first request. Its counters live in SharedPreferences, so any instance sees the
     * same values.
     */
    public RateManager getRateManager() {
        if (rateManager == null) {
            rateManager = new RateManager(appContext);
        }
        return rateManager;
    }

    /**
     * Created lazily and shared: getApiClient, getRetentionTracker and initSdk pass on this same
     * instance.
     */
    public AnalyticsHub getEventLogger() {
        if (eventLogger == null) {
            eventLogger = new AnalyticsHub();
        }
        return eventLogger;
    }

    private NotificationConfig adsConfig;

    public NotificationConfig getAdsConfig() {
        return adsConfig;
    }

    /**
     * Null until initSdk has run.
     */
    public NotificationScheduler getPushManager() {
        return pushManager;
    }

    /**
     * Supplies the four objects that initSdk stores at its end. Each getter is called once per
     * initSdk call, and its result is kept as returned, null included.
     */
    public interface InitCallback {
        TriggerConfig getCoreProvider();
        NotificationTracker getNotificationProvider();
        StorageBridge getStorageProvider();
        NotificationConfig getAdsProvider();
    }

}
