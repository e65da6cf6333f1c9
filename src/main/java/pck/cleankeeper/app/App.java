/*
 * Application entry point that sets up analytics and the TerraSdk when a process starts. onCreate
 * activates Yandex Metrica and a global RxJava error handler in every process, then runs the full
 * SDK setup only in the main process: AppsFlyer init, ConsentFlags disabled, Firebase and Yandex
 * handlers on the SDK's event hub, SDK start and two process-lifecycle observers. As the SDK's
 * InitCallback, the class answers its four provider calls with configs built fresh by the private
 * create methods, which read layouts, ids, drawables, strings and colours from this app's
 * resources.
 */
package pck.cleankeeper.app;

import android.app.Application;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerLib;
import com.lanbelix.sdk.ConsentFlags;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.analytics.install.FirebaseEventTracker;
import com.lanbelix.sdk.ads.NotificationConfig;
import com.lanbelix.sdk.trigger.NotificationTracker;
import com.lanbelix.sdk.trigger.StorageBridge;
import com.lanbelix.sdk.trigger.TriggerConfig;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;

import pck.cleankeeper.app.activ.ChargingActivity;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.AppLifecycleObserver;
import pck.cleankeeper.app.utilits.YandexAnalyticsTracker;

public class App extends Application implements LifecycleObserver, TerraSdk.InitCallback {
    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("PCK", "App.onCreate()");

        // Metrica is activated before the main-process check, so it is already active when the
        // else branch reports an event from a secondary process.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Installed before any SDK setup, so Rx errors raised during initialization already reach
        // this handler.
        installRxErrorHandler();

        // initCore runs in every process; the initialize, getInstance and initSdk sequence below
        // runs only when isMainProcess is true.
        TerraSdk.initCore(this);

        if (TerraSdk.isMainProcess(this)) {
            // initialize is called before getInstance, whose result is kept as sdk for the rest of
            // this block.
            TerraSdk.initialize(this);
            TerraSdk sdk = TerraSdk.getInstance();

            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);

            ConsentFlags.setEnabled(false);

            AnalyticsHub hub = sdk.getEventLogger();
            // Both trackers are attached to the SDK's event hub before initSdk is called.
            hub.addHandler(new FirebaseEventTracker(this));
            hub.addHandler(new YandexAnalyticsTracker(this));

            sdk.initSdk(this);

            // The process-wide observer receives the SDK's event logger; adding this App as a
            // second observer routes ON_START and ON_STOP to onAppForegrounded and
            // onAppBackgrounded through App_LifecycleAdapter.
            LifecycleObserver observer = new AppLifecycleObserver(TerraSdk.getInstance().getEventLogger());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        } else {
            // Secondary processes skip all SDK setup and only record that the app was started
            // there.
            YandexMetrica.reportEvent("starting_from_another_process");
        }
    }

    /**
     * Builds the config returned by getCoreProvider: the two activity classes, layout and view
     * ids, five event-name array resources, then six colours resolved against this context with
     * ContextCompat.getColor.
     */
    private TriggerConfig createTriggerConfig() {
        TriggerConfig.Builder builder = new TriggerConfig.Builder();
        builder.setMainActivity(MainActivity.class);
        builder.setTargetActivity(ChargingActivity.class);
        builder.setTriggerLayoutId(R.layout.charging_screen);
        builder.setNotificationIcon(R.drawable.fon_launch_vector);
        builder.setNotificationIconViewId(R.id.charging_background);
        builder.setNotificationTextId(R.id.charging_title_text);
        builder.setNotificationButtonId(R.id.charging_subtitle_text);
        builder.setNotificationSecondButtonId(R.id.charging_progress_bar);
        builder.setNotificationThirdButtonId(R.drawable.charging_screen_rates_and_notifications_vector_image);
        builder.setInstallEventsArrayId(R.array.install_events);
        builder.setUninstallEventsArrayId(R.array.uninstall_events);
        builder.setPowerConnectionEventsArrayId(R.array.power_connection_events);
        builder.setBatteryEventsArrayId(R.array.battery_events);
        builder.setBatteryLevelEventsArrayId(R.array.battery_level_events);
        builder.setTitleTextId(R.drawable.charging_level_bar);
        builder.setSubtitleTextId(R.drawable.charging_status_icon);
        builder.setIconViewId(R.drawable.charging_card_title);
        builder.setTimeTextId(R.string.from_green);
        builder.setProgressBarId(R.string.from_yellow);
        builder.setDateTextId(R.string.ac_connected);
        builder.setStatusTextId(ContextCompat.getColor(this, R.color.trigger_color_primary));
        builder.setContentViewId(ContextCompat.getColor(this, R.color.trigger_color_secondary));
        builder.setActionButtonId(ContextCompat.getColor(this, R.color.trigger_color_accent));
        builder.setDismissButtonId(ContextCompat.getColor(this, R.color.trigger_color_text));
        builder.setPermissionViewId(ContextCompat.getColor(this, R.color.trigger_color_border));
        builder.setCounterViewId(ContextCompat.getColor(this, R.color.trigger_color_highlight));
        return builder.build();
    }

    /**
     * Configuration for the main-screen tracker, handed to the SDK through getNotificationProvider.
     */
    private NotificationTracker createMainScreenConfig() {
        NotificationTracker.Builder builder = new NotificationTracker.Builder();
        builder.setActivity(MainActivity.class);
        builder.setIconId(R.drawable.white_settings_gear_with_blue_center_and_spinning_part);
        builder.setLayoutId(R.layout.main_screen);
        builder.setBackgroundId(R.drawable.main_cpu_icon);
        builder.setProgressId(R.drawable.main_cpu_bar);
        builder.setTimeId(R.drawable.main_card_temperature);
        builder.setDateId(R.drawable.main_card_icon);
        builder.setTitleId(R.drawable.main_card_subtitle);
        builder.setSubtitleId(R.drawable.main_card_progress_bar);
        builder.setImageId(R.drawable.main_settings_icon);
        builder.setStatusId(R.drawable.main_card_title);
        builder.setPrimaryColor(ContextCompat.getColor(this, R.color.main_color_primary));
        builder.setSecondaryColor(ContextCompat.getColor(this, R.color.main_color_secondary));
        builder.setAccentColor(ContextCompat.getColor(this, R.color.main_color_accent));
        builder.setTextColor(ContextCompat.getColor(this, R.color.main_color_text));
        builder.setCloseId(2131230893);
        return builder.build();
    }

    /**
     * Builds the config returned by getStorageProvider; it uses the same charging_screen layout
     * and the same six trigger_color colours as createTriggerConfig, so changing those resources
     * affects both configs.
     */
    private StorageBridge createChargingScreenConfig() {
        StorageBridge.Builder builder = new StorageBridge.Builder();
        builder.setActivity(ChargingActivity.class);
        builder.setLayoutId(R.layout.charging_screen);
        builder.setRootId(R.id.charging_background);
        builder.setTitleId(R.id.charging_title_text);
        builder.setSubtitleId(R.id.charging_subtitle_text);
        builder.setButtonId(R.id.charging_progress_bar);
        builder.setIconId(R.drawable.charging_screen_rates_and_notifications_vector_image);
        builder.setBackgroundId(R.drawable.fon_launch_vector);
        builder.setProgressId(R.drawable.charging_level_bar);
        builder.setCounterId(2131820848);
        builder.setTimeId(R.string.ac_connected);
        builder.setImageId(R.drawable.charging_status_icon);
        builder.setDescriptionId(R.string.from_red);
        builder.setDateId(R.string.from_green);
        builder.setCheckId(R.drawable.charging_card_title);
        builder.setStatusId(R.string.green);
        builder.setHintId(R.string.from_yellow);

        builder.setPrimaryColor(ContextCompat.getColor(this, R.color.trigger_color_primary));
        builder.setSecondaryColor(ContextCompat.getColor(this, R.color.trigger_color_secondary));
        builder.setAccentColor(ContextCompat.getColor(this, R.color.trigger_color_accent));
        builder.setTextColor(ContextCompat.getColor(this, R.color.trigger_color_text));
        builder.setBorderColor(ContextCompat.getColor(this, R.color.trigger_color_border));
        builder.setHighlightColor(ContextCompat.getColor(this, R.color.trigger_color_highlight));
        return builder.build();
    }

    /**
     * Builds the config returned by getAdsProvider; every field is a string resource read with
     * getString, so the values follow the resources chosen for the current locale and
     * configuration.
     */
    private NotificationConfig createDialogConfig() {
        NotificationConfig.NotificationConfigBuilder builder = new NotificationConfig.NotificationConfigBuilder();
        builder.setActivity(getString(R.string.network));
        builder.setLayoutId(getString(R.string.layout_id));
        builder.setIcon(getString(R.string.ic_info));
        builder.setIconId(getString(R.string.from_blaze));
        builder.setTextId(getString(R.string.notification_channel_id));
        builder.setButtonId(getString(R.string.got_it));
        builder.setContentId(getString(R.string.from_poly));
        builder.setActionId(getString(R.string.label));
        return builder.build();
    }

    /**
     * Replaces RxJava's global error handler. An UndeliverableException is unwrapped only to
     * inspect its cause: an InterruptedException, bare or wrapped, is dropped, while anything else
     * goes to the current thread's uncaught-exception handler, and requireNonNull throws a
     * NullPointerException if that handler is null. For example, a wrapper around an
     * InterruptedException is ignored, but a wrapper around an IOException is passed on as the
     * wrapper itself.
     */
    private void installRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(error -> {
            final Throwable e;

            if (error instanceof UndeliverableException) {
                e = error.getCause();
            } else {
                e = error;
            }
            if (e instanceof InterruptedException) {
                return;
            }

            final Thread currentThread = Thread.currentThread();
            final Thread.UncaughtExceptionHandler exceptionHandler = currentThread.getUncaughtExceptionHandler();

            // The original error, not the unwrapped cause, is handed on
            Objects.requireNonNull(exceptionHandler).uncaughtException(currentThread, error);
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("PCK", "App foregrounded");
        // App in foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("PCK", "App backgrounded");
        // App in background
    }

    @Override
    public TriggerConfig getCoreProvider() {
        return createTriggerConfig();
    }

    @Override
    public StorageBridge getStorageProvider() {
        return createChargingScreenConfig();
    }

    @Override
    public NotificationTracker getNotificationProvider() {
        return createMainScreenConfig();
    }

    @Override
    public NotificationConfig getAdsProvider() {
        return createDialogConfig();
    }
}
