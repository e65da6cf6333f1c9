/*
 * Runs the app's single screen: on the first resume it installs a simplestack navigator rooted at
 * the main key, shows a splash with timer-driven progress, requests consent and then shows an
 * app-open ad or an interstitial before hiding the splash. A later resume after more than five
 * minutes away repeats the splash-and-ad step. Screen changes requested by fragments, intents and
 * buttons are posted to the toolbar and become backstack changes that FragmentStateChanger
 * applies; it reports back through onFragmentChanged, whose NavigationState drives the toolbar,
 * settings button, premium view and banner. Deferred work is tied to pause and resume through the
 * resumed flag and two runnable queues, and a thread started on each pause finishes the activity
 * after five minutes in the background.
 */
package pck.cleankeeper.app.activ;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.billing.BillingManager;
import com.lanbelix.sdk.ads.AdManager;
import com.lanbelix.sdk.ads.AppOpenAdUtil;
import com.lanbelix.sdk.ads.ConsentGate;
import com.lanbelix.sdk.ads.ConsentManager;
import com.lanbelix.sdk.ads.InterstitialLoader;
import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.History;
import com.zhuinden.simplestack.StateChange;
import com.zhuinden.simplestack.StateChanger;
import com.zhuinden.simplestack.navigator.Navigator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pck.cleankeeper.app.App;
import pck.cleankeeper.app.BackPressHandler;
import pck.cleankeeper.app.R;
import pck.cleankeeper.app.locale.LanguageItem;
import pck.cleankeeper.app.locale.LanguageRepository;
import pck.cleankeeper.app.fragments.MainFragment;
import pck.cleankeeper.app.navigations.ActionKey;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.BaseKey;
import pck.cleankeeper.app.navigations.FragmentStateChanger;
import pck.cleankeeper.app.navigations.MainKey;
import pck.cleankeeper.app.navigations.NavigationState;
import pck.cleankeeper.app.navigations.OfferKey;
import pck.cleankeeper.app.navigations.ResultKey;
import pck.cleankeeper.app.navigations.SubsKey;
import pck.cleankeeper.app.utilits.AdCounter;
import pck.cleankeeper.app.utilits.AdLoaderHolder;
import pck.cleankeeper.app.utilits.DialogUtils;
import pck.cleankeeper.app.utilits.IntPreferences;
import pck.cleankeeper.app.utilits.LogHelper;
import pck.cleankeeper.app.utilits.OfferTimer;
import pck.cleankeeper.app.utilits.RateDialogHelper;

/**
 * Serves as the backstack's state changer through handleStateChange, as the listener told of each
 * fragment swap through onFragmentChanged, as a billing pause listener through onPaused, and as a
 * ConsentGate whose isEnabled reports whether the activity is resumed.
 */
public class MainActivity extends BaseActivity implements BillingManager.PauseListener, StateChanger, FragmentStateChanger.FragmentChangeListener, ConsentGate {

    // Runnables queued while paused run on the next resume; those queued while resumed run on the next pause.
    private final Queue<Runnable> pausedQueue = new ArrayDeque<>();
    private final Queue<Runnable> resumedQueue = new ArrayDeque<>();
/**
 * Public switch checked by showExitDialog; while it is false, a back press at the root with no
 * splash showing does nothing.
 */
public boolean canExit = true;
    @BindView(R.id.toolbar) @SuppressLint("NonConstantResourceId") Toolbar toolbar;
    /**
     * Set by allowInterstitial and cleared on every pause; a safe result navigation is deferred
     * only while this is true.
     */
    private boolean interstitialAllowed;
    private FragmentStateChanger fragmentStateChanger;
    /**
     * True between onResume and onPause; it picks the queue in runWhenResumed and decides whether
     * handleIntent may dispatch an action at once.
     */
    private boolean resumed = false;
    /**
     * Wall-clock time of the last pause; it stays 0 until the first pause, and isTimeoutExpired
     * treats 0 as not expired.
     */
    private long mLastPauseTime = 0;
    /**
     * Set once by startFlow so the navigator is installed only on the first resume; later resumes
     * take the timeout branch instead.
     */
    private boolean flowStarted = false;
    /**
     * Splash progress in percent, held within 0 to 100 by updateSplashProgress.
     */
    private int splashProgress = 0;
    @BindView(R.id.drawer_layout) @SuppressLint("NonConstantResourceId") DrawerLayout drawerLayout;
    @BindView(R.id.bannerView) @SuppressLint("NonConstantResourceId") FrameLayout bannerView;
    @BindView(R.id.mainFragmentContainer) @SuppressLint("NonConstantResourceId") ViewGroup mainFragmentContainer;
    @BindView(R.id.splash_group) @SuppressLint("NonConstantResourceId") Group splashGroup;
    @BindView(R.id.splash_image) @SuppressLint("NonConstantResourceId") ImageView splashImage;
    @BindView(R.id.splash_progress_bar) @SuppressLint("NonConstantResourceId") ProgressBar splashProgressBar;
    @BindView(R.id.splash_progress_text) @SuppressLint("NonConstantResourceId") TextView splashProgressText;
    @BindView(R.id.toolbar_group) @SuppressLint("NonConstantResourceId") RelativeLayout toolbarGroup;
    @BindView(R.id.premium) @SuppressLint("NonConstantResourceId") LinearLayout premium;
    @BindView(R.id.settings_button) @SuppressLint("NonConstantResourceId") ImageView settingsButton;
    @BindView(R.id.nav_view) @SuppressLint("NonConstantResourceId") NavigationView navView;
    @BindView(R.id.toolbar_timer) @SuppressLint("NonConstantResourceId") TextView toolbarTimer;
    @BindView(R.id.toolbar_title) @SuppressLint("NonConstantResourceId") TextView toolbarTitle;
    private BillingManager presenter;
    private AdManager adHelper;
    private ConsentManager consentManager;
    /**
     * Read in onCreate before has_visited is written, so it stays false for the whole first
     * session; shouldShowInterstitial depends on that.
     */
    private boolean hasVisited;
    private OfferTimer countdownTimer;
    private RateDialogHelper rateDialogHelper;
    private ArrayList<LanguageItem> countries;
    private SharedPreferences languagePrefs;
    /**
     * Taken from the current fragment in onFragmentChanged and null until the first fragment is
     * shown, which is why callers go through getNavState.
     */
    private NavigationState navState;
    /**
     * Kept in a field so the same Runnable instance is posted again for each tick.
     */
    private final Runnable splashTicker = this::updateSplashProgress;
    /**
     * Intent action held for the next onResume when it arrives before the activity is resumed and
     * the flow has started; only the latest one is kept.
     */
    private String pendingAction = null;
    /**
     * When true, onSplashShown skips the start-up ad and hides the splash at once.
     */
    private boolean actionShowing = false;
    /**
     * Timer thread from the last onPause; onResume interrupts it, waits for it and clears it.
     */
    private Thread forceCloseThread = null;

    /**
     * Restarts the splash from 0% and starts the ticker chain; called on the first non-premium
     * start and on a resume after the timeout.
     */
    private void resetSplash() {
        splashProgress = 0;
        splashProgressBar.setProgress(0);
        splashProgressText.setText("0%");
        splashGroup.setVisibility(View.VISIBLE);
        splashTicker.run();
    }

    private void startBoostAction() {
        launchAction("Memory_Id_String", false, null);
    }

    private void startClearAction() {
        launchAction("System_Id_String", false, null);
    }

    /**
     * Replaces the current top with the offer screen, so the history does not grow: [Main, Result]
     * becomes [Main, Offer], and [Main] has its root replaced. goTo only runs on an empty history.
     */
    private void navigateToOffer() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        if (backstack.getHistory().size() >= 1) {
            backstack.replaceTop(OfferKey.create(), StateChange.FORWARD);
        } else {
            backstack.goTo(OfferKey.create());
        }
    }

    /**
     * Runs once the referrer settings have loaded on a first start; storing the flag lets later
     * starts in startFlow request consent straight away without that wait.
     */
    private void onConsentChecked(SharedPreferences prefs) {
        prefs.edit().putBoolean("referrer_settings_has_checked", true).apply();
        consentManager.requestConsentInfo( new ConsentManager.CallbackAdapter(this::onSplashShown));
        checkReferrer();
    }

    /**
     * Registering as a pause listener is what routes billing pauses to onPaused.
     */
    private void initPresenter() {
        presenter = getAdHelper().getBillingManager();
        presenter.init();
        presenter.addPauseListener(MainActivity.this);
    }

    /**
     * With safe set and an interstitial allowed, the navigation is deferred through
     * runWhenResumed; in every other case it navigates immediately. The Bundle sent with the event
     * carries no values.
     */
    private void showResultFragment(final int actionType, final int step, boolean safe) {
        Runnable event = () -> navigateToResult(actionType, step);
        Bundle logEvent = new Bundle();

        if (safe && interstitialAllowed) {
            LogHelper.log("Safe is " + safe);
            LogHelper.log("Is going to show inter " + interstitialAllowed);
            runWhenResumed(event);
        } else {
            LogHelper.log("Run runnable result fragment" + interstitialAllowed);
            TerraSdk.getInstance().getEventLogger().logEventWithParams("run_runnable_result_fragment", logEvent);
            event.run();
        }
    }

    private boolean isSplashVisible() {
        return splashGroup.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onBackPressed() {
        // Does nothing at all while the current navigation state disables back.
        if (getNavState().getBackEnabled()) {
            FragmentManager fm = getSupportFragmentManager();
            // Finds the fragment by the tag of the top key, so the history must not be empty here;
            // a BackPressHandler that returns true consumes the press.
            Fragment fragment = fm.findFragmentByTag(((BaseKey) Navigator.getBackstack(MainActivity.this).getHistory().get(Navigator.getBackstack(MainActivity.this).getHistory().size() - 1)).getTag());
            if (fragment instanceof BackPressHandler) {
                if (((BackPressHandler) fragment).onBackPressed()) {
                    return;
                }
            }


             // Navigator.onBackPressed returns false when the history cannot go back any further,
             // that is at the root; the exit path then runs unless the splash still covers the
             // screen.
             if (!Navigator.onBackPressed(this) && !isSplashVisible()) {
                showExitDialog();
            }
        }
    }

    private void showExitDialog() {
        if (canExit) {
            // Checks the memory prompt before the storage prompt when both apply. In each dialog
            // the first button starts the matching action, the second finishes the activity and
            // the third callback does nothing; with nothing to clean, the activity finishes
            // without asking.
            if (TerraSdk.getInstance().getJunkComponents().getMemoryStatus().needsBoost()) {
                DialogUtils.showConfirmDialog(this, 2131820660, 2131820590, this::startBoostAction, 2131820657, this::finish, () -> {//noop
                });
            } else if (TerraSdk.getInstance().getJunkComponents().getStorageStatus().needsCleaning()) {
                DialogUtils.showConfirmDialog(this, 2131820659, 2131820590, this::startClearAction, 2131820657, this::finish, () -> {//noop
                });
            } else {
                finish();
            }
        }
    }

    /**
     * The runnable never runs immediately: it always waits for the next lifecycle transition,
     * whichever state the activity is in.
     */
    private void runWhenResumed(Runnable runnable) {
        if (resumed) {
            resumedQueue.add(runnable);
        } else {
            pausedQueue.add(runnable);
        }
    }

    /**
     * True when an action screen already shows, which makes dispatchAction drop incoming actions.
     */
    private boolean isActionOnTop() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        return backstack.getHistory().top() instanceof ActionKey;
    }

    private void initLanguagePrefs() {
        languagePrefs = getSharedPreferences("MyLanguage",  MODE_PRIVATE);
    }



    /**
     * Maps a few country codes to language codes and lowercases anything else; for example "US"
     * gives "en", "UA" gives "uk" and "DE" gives "de". Matching is case-sensitive, so "us" passes
     * through as "us", and a null argument throws NullPointerException.
     */
    public static String toLanguageCode(String country){
        if (country.equals("US")) country = "en";
        if (country.equals("RU")) country = "ru";
        if (country.equals("KZ")) country = "kk";
        if (country.equals("UA")) country = "uk";
        if (country.equals("ES")) country = "es";
        country = country.toLowerCase();
        return country;
    }

    /**
     * Reads the navigation state on each call, so the state from getNavState's fallback applies
     * until a fragment has reported one.
     */
    public void updateToolbarVisibility() {
        if (getNavState().getToolbarShown()) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }


    }

    /**
     * Actions from a relaunching intent follow the same dispatch-or-defer rule as the launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TerraSdk.getInstance().getEventLogger().logEvent("main_activity_on_new_intent");
        handleIntent(intent);
    }

    /**
     * Callback of the consent request made in startFlow or onConsentChecked; the start-up ad is
     * chosen here, and the splash is hidden once that ad step ends.
     */
    private void onSplashShown() {
        // The consent lookup has finished here, so AppLovin gets its result.
        AppLovinPrivacySettings.setHasUserConsent(ConsentManager.isConsentGiven(MainActivity.this), MainActivity.this);
        TerraSdk.getInstance().getEventLogger().logEvent("show_splash_inter_oncreate");
        getAdHelper().getBannerHelper().updateBanner(consentManager.getConsentState(), getAdHelper().isPremium(), navState.getBannerShown(), null, navState.getBannerReloaded());

        // Premium users, or a screen with an action already showing, skip the ad and hide the
        // splash straight away.
        if (actionShowing || getAdHelper().isPremium()) {
            proceedAfterAd("start_flow_consent", true);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Logs the elapsed time if the whole app goes to the background while the ad is still
        // pending; every ad callback removes the observer, so later pauses are not reported.
        final DefaultLifecycleObserver loadListener = new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner owner) {
                long timeToLoad = System.currentTimeMillis() - startTime;
                final Bundle bundle = new Bundle();
                bundle.putLong("time_since_loading_started", timeToLoad);

                TerraSdk.getInstance().getEventLogger().logEventWithParams("app_start_psd_bf_spl_loaded", bundle);
            }
        };

        ProcessLifecycleOwner.get().getLifecycle().addObserver(loadListener);

        IntPreferences prefs = new IntPreferences(MainActivity.this);
        // A stored count of exactly 1 selects the app-open ad; every other count takes the
        // interstitial path.
        if (prefs.getCount() == 1) {
            getAdHelper().getAppOpenAdUtil().showAd(new AppOpenAdUtil.AdCloseListener() {
                @Override
                public void onAdFailed() {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                    proceedAfterAd("start_flow_ad_failed", false);
                }

                @Override
                public void onAdClosed() {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                    proceedAfterAd("start_flow_ad_closed", false);
                }
            });
        } else {
            getAdHelper().getInterstitialLoader().showInterstitial(true, new InterstitialLoader.InterstitialListener() {
                @Override
                public void onAdFailed() {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                    proceedAfterAd("start_flow_ad_failed", false);
                }

                @Override
                public void onAdClosed() {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                    proceedAfterAd("start_flow_ad_closed", false);
                }

                @Override
                public void onAdShown() {
                    // A shown interstitial only stops the timing log and counts the ad; the splash
                    // stays until onAdClosed or onAdFailed.
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                    AdCounter.getInstance(MainActivity.this).incrementAdCounter();
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSplashProgress(){
        // nextInt(2) adds 0 or 1 per tick and ticks come every 100 ms, so 100% takes at least 10 s
        // and about 20 s on average. Only this timer moves the bar, and posting stops once it
        // reaches 100.
        splashProgress = Math.min(100, splashProgress + new Random().nextInt(2));
        splashProgressBar.setProgress(splashProgress);
        splashProgressText.setText(splashProgress + "%");
        if (splashProgress < 100) {
            splashProgressBar.postDelayed(splashTicker, 100);
        }
    }

    /**
     * Same replace-top rule as navigateToOffer, applied to the subscription screen.
     */
    private void openSubscriptions() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        if (backstack.getHistory().size() >= 1) {
            backstack.replaceTop(SubsKey.create(), StateChange.FORWARD);
        } else {
            backstack.goTo(SubsKey.create());
        }
    }

    /**
     * Logs the source and premium flag before hiding; the premium argument is only logged.
     */
    private void hideSplash(String source, boolean premium) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putBoolean("premium", premium);
        TerraSdk.getInstance().getEventLogger().logEventWithParams("hide_splash", bundle);
        splashGroup.setVisibility(View.GONE);
    }

    /**
     * Clears everything above the root and then swaps the root for a fresh MainKey, so the history
     * ends as one main screen: [Main, Result] becomes [Main] after jumpToRoot, and replaceTop then
     * replaces that key.
     */
    private void openMain() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        if (backstack.getHistory().size() > 1) {
            backstack.jumpToRoot();
        }
        backstack.replaceTop(MainKey.create(), StateChange.FORWARD);
    }
    private void startFlow() {
        LogHelper.log("Start flow");
        flowStarted = true;
        // Has to exist before install, because installing the navigator hands the first state
        // change to handleStateChange, which passes it to this changer.
        fragmentStateChanger =  new FragmentStateChanger(getSupportFragmentManager(), R.id.nav_host_fragment_content_main, this);
        Navigator.Installer configuration = Navigator.configure();
        configuration.setStateChanger(MainActivity.this);
        configuration.install(MainActivity.this, mainFragmentContainer, History.single(MainKey.create()));
        // Builds the rate helper up front when rating is enabled; otherwise getRateDialogHelper
        // builds it on first use.
        if (TerraSdk.getInstance().getRateManager().isRateEnabled()) {
           getRateDialogHelper();
        }
        if (!getAdHelper().isPremium()) {
            resetSplash();
            TerraSdk.getInstance().notifySplashStarted();
            // The flag lives in SplashInterPrefs: on a first start, consent waits for the referrer
            // settings to load; afterwards it is requested directly.
            final SharedPreferences prefs = getSharedPreferences("SplashInterPrefs",  MODE_PRIVATE);
            boolean hasChecked = prefs.getBoolean("referrer_settings_has_checked", false);
            if (hasChecked) {
                consentManager.requestConsentInfo(new ConsentManager.CallbackAdapter(this::onSplashShown));
                checkReferrer();
            } else {
                TerraSdk.getInstance().getInstallReferrerTracker().loadReferrerSettings(() -> onConsentChecked(prefs));
            }
        } else {
            // Premium users get no splash ad and no consent request on this path.
            hideSplash("start_flow", true);
        }
    }

    /**
     * An empty tracking id marks the install as organic and starts the Galdelia attribution in
     * AdCounter.
     */
    private void checkReferrer() {
        if (TextUtils.isEmpty(TerraSdk.getInstance().getSourcePrefs().getTrackingId())) {
            AdCounter.getInstance(this).initGaldelia();
        }
    }

    private void handleIntent(Intent intent) {
        LogHelper.log("onNewIntent()");
        // Every intent goes to the SDK first; only a non-empty action can lead to a dispatch.
        TerraSdk.getInstance().processIntent(MainActivity.this, intent);
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Dispatching needs a resumed activity and an installed navigator; otherwise the
            // action waits in pendingAction for onResume and replaces any earlier one.
            if (resumed && flowStarted) {
                dispatchAction(action);
            } else { pendingAction = action; }
        }
    }

    /**
     * Built on first use and reused afterwards.
     */
    public RateDialogHelper getRateDialogHelper() {
        if (rateDialogHelper == null) {
            rateDialogHelper = new RateDialogHelper(MainActivity.this);
        }
        return rateDialogHelper;
    }

    private void setupCountryMenu() {
        Menu menu = navView.getMenu();
        languagePrefs = getSharedPreferences("MyLanguage", MODE_PRIVATE);
        // Uses the stored country and falls back to the device locale's country; if no item name
        // matches, the menu icon is left unchanged.
        String code = languagePrefs.getString("country", Locale.getDefault().getCountry());
        ArrayList<LanguageItem> items = LanguageRepository.getInstance(this).getItems();
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(code, items.get(i).getName())) {
                    MenuItem item = menu.findItem(R.id.nav_country);
                    item.setIcon(items.get(i).getIconRes());
                }
            }
    }

    /**
     * Returns null after recording a non-fatal report when there is no root key or the root is not
     * a MainKey; it can also return null when no fragment carries that tag, so callers must handle
     * null.
     */
    public MainFragment getMainFragment() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        BaseKey root = backstack.getHistory().root();
        if (root == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is null"));
            return null;
        }
        if (!(root instanceof MainKey)) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is not MainFragment. Key is "+ root.getClass().getSimpleName()));
            return null;
        }
        return (MainFragment) getSupportFragmentManager().findFragmentByTag(root.getTag());
    }

    public void goToStep(String currentRoute, int step) {
        // A step of 3 or more ends the flow with a back press; otherwise the next action gets step
        // + 1. For goToStep("boost1", 1) the bundle holds step 2 and Memory_Id_String is launched.
        // An unknown route launches nothing, though onStepStarted has already run.
        if (step >= 3) {
            onBackPressed();
            return;
        }
        getAdHelper().onStepStarted();
        Bundle bundle = new Bundle();
        bundle.putInt("step", step + 1);

        String action = null;
        switch (currentRoute) {
            case "battery1":
                action = "energy_Id_String";
                bundle.putString("mode", "normal");
                break;

            case "boost1":
                action ="Memory_Id_String";
                break;

            case "clean1":
                action = "System_Id_String";
                break;

            case "cpu1":
                action = "frost_Id_String";
                break;
        }

        if (action != null) {
            launchAction(action, false, bundle);
        }
    }
    public void updateSettingsButton() {
        NavigationState navigationState = getNavState();
        // Off the root, the button shows a fixed drawable when back is enabled and is hidden and
        // disabled when it is not; on the root it shows the state's action icon, or hides when
        // that icon is 0. The premium view is refreshed in every case.
        if (!isRootScreen()) {
            if (navigationState.getBackEnabled()) {
                settingsButton.setImageDrawable(ContextCompat.getDrawable(this, 2131230869));
                settingsButton.setEnabled(true);
                settingsButton.setVisibility(View.VISIBLE);
            } else {
                settingsButton.setImageResource(0);
                settingsButton.setVisibility(View.INVISIBLE);
                settingsButton.setEnabled(false);
            }
        } else if (getNavState().getActionIconRes() != 0) {
            settingsButton.setImageDrawable(ContextCompat.getDrawable(this, getNavState().getActionIconRes()));
            settingsButton.setEnabled(true);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            settingsButton.setImageResource(0);
            settingsButton.setEnabled(false);
            settingsButton.setVisibility(View.INVISIBLE);
        }updatePremiumView();
    }

    private void updatePremiumView() {
        // Premium users get one fixed timer text, and non-premium users get another once the
        // countdown has expired; while it runs, the text is left to the timer. countdownTimer must
        // be set, so this works only between onCreate and onDestroy.
        premium.setVisibility(getNavState().getPremiumShown() ? View.VISIBLE : View.GONE);
        if (getAdHelper().isPremium()) {
            toolbarTimer.setText(2131820748);
        } else if (countdownTimer.isExpired()) {
            toolbarTimer.setText(2131820950);
        }
    }
    public void setToolbarTitleRes(@StringRes int resId) {
        toolbarTitle.setText(resId);
    }


    /**
     * Arguments are reordered: safe goes last, so (2, true, 3) calls showResultFragment(2, 3,
     * true). The post defers the call until after the current frame.
     */
    public void requestResultFragment(int actionType, boolean safe, int step) {
        TerraSdk.getInstance().getEventLogger().logEvent("try_show_result_fragment");
        toolbar.post(() -> showResultFragment(actionType, step, safe));
    }

    public boolean isRootScreen() {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        // An empty history also counts as the root screen.
        return backstack.getHistory().size() <= 1;
    }




    public void onPremiumTapped() {
        // Premium users are never sent to the offer; the post runs the backstack change after the
        // current message.
        if (!getAdHelper().isPremium()) {
            toolbar.post(this::navigateToOffer);
        }
    }

    public void showMainScreen() {
        toolbar.post(this::openMain);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.log("MainActivity.onCreate()");
        TerraSdk.getInstance().getEventLogger().logEvent("main_activity_on_create");
        // Theme and forced light mode are set before setContentView inflates the layout.
        setTheme(2131886675);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        initLanguagePrefs();
        countdownTimer = new OfferTimer(this);
        hasVisited = languagePrefs.getBoolean("has_visited", false);
        // has_visited marks the first launch: the rate manager is told once and the flag is
        // written right away, while hasVisited keeps the old value for this session.
        if (!hasVisited) {
            TerraSdk.getInstance().getRateManager().onFirstVisit();
            languagePrefs.edit().putBoolean("has_visited", true).apply();
        }

        final SharedPreferences sharedPref = getSharedPreferences("app_install", MODE_PRIVATE);
        long installationTime = sharedPref.getLong("app_install_time", 0);
        // Records the install time only once; commit writes it synchronously.
        if(installationTime == 0){
            getSharedPreferences("app_install", MODE_PRIVATE).edit().putLong("app_install_time", System.currentTimeMillis()).commit();
        }
        setContentView(2131558430);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);


        consentManager = new ConsentManager(this, TerraSdk.getInstance().getEventLogger());

        toolbar.setTitle(2131820870);
        setupCountryMenu();
        setSupportActionBar(toolbar);
        // Locked closed, so user gestures cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Here the launch intent's action is always deferred, because resumed is still false.
        handleIntent(getIntent());


        // Empties the container before the banner helper attaches its view.
        bannerView.removeAllViews();

        getAdHelper().getBannerHelper().attachBanner(bannerView);
        initPresenter();

        TerraSdk.getInstance().getRateManager().onAppOpened();
        premium.setOnClickListener(view -> onPremiumClick(view));
        settingsButton.setOnClickListener(view -> onSettingsClick(view));
    }

    private void onPremiumClick(View view) {
        // Taps are ignored until billing reports ready; a running countdown opens the offer
        // screen, otherwise the subscription screen opens.
        if (!presenter.isReady()) {
            return;
        }

        if (countdownTimer.isRunning()) {
            onPremiumTapped();
        } else {
            openSubscriptionsDelayed();
        }
    }

    private void onSettingsClick(View view) {
        // Off the root the button acts as back; on the root it runs the current screen's callback,
        // if there is one.
        if (!isRootScreen()) {
            onBackPressed();
        } else {
            if (navState.getCallback() != null) {
                navState.getCallback().run();
            }
        }
    }



    @Override protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown and the background-close thread, then releases billing and banner
        // resources.
        countdownTimer.cancel();
        countdownTimer = null;
        if (forceCloseThread != null) {
            forceCloseThread.interrupt();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (getAdHelper().getBannerHelper() != null) {
            getAdHelper().getBannerHelper().destroy();
        }
    }

    public void onPostBack() {
        // The rate dialog is shown only when rating is enabled.
        if (TerraSdk.getInstance().getRateManager().isRateEnabled()) {
            getRateDialogHelper().showRateDialog(this);
        }
    }

    /**
     * Starts a background thread that finishes the activity after five minutes unless onResume or
     * onDestroy interrupts it first. An interrupt during sleep lands in the catch block, so finish()
     * is skipped.
     */
    @Override protected void onPause() {
        // Read by isTimeoutExpired when the activity next resumes.
        mLastPauseTime = System.currentTimeMillis();
        // Finishes the activity if it stays in the background for five minutes.
        forceCloseThread = new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(TimeUnit.MINUTES.toMillis(5));
                    TerraSdk.getInstance().getEventLogger().logEvent("forcibly_close_activity");
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        forceCloseThread.start();
        resumed = false;
        // An interstitial permission never survives a pause, so allowInterstitial must be called
        // again after resuming.
        interstitialAllowed = false;

        // Drains the runnables queued while resumed, so they run before super.onPause().
        // resumed is already false here, so anything they queue goes to pausedQueue and
        // waits for the next resume.
        while (true) {
            Runnable runnable = resumedQueue.poll();
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
        if (getAdHelper().getBannerHelper() != null) {
            getAdHelper().getBannerHelper().pause();
        }


        super.onPause();
    }

    @Override public void onPaused() {
        // Billing pause callback; refreshes the banner with the current consent, premium and
        // screen state.
        getAdHelper().getBannerHelper().updateBanner(consentManager.getConsentState(), getAdHelper().isPremium(), navState.getBannerShown(), null, navState.getBannerReloaded());
    }

    @Override protected void onPostResume() {
        // Runs after the fragments have resumed; resumed is already true, so runnables queued
        // while draining go to resumedQueue and wait for the next pause.
        super.onPostResume();
        while (true) {
            Runnable runnable = pausedQueue.poll();
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
    }

    @Override protected void onResume() {
        super.onResume();

        if(forceCloseThread != null){
            if (forceCloseThread.isAlive()){
                try {
                    forceCloseThread.interrupt();
                    // join waits for the old timer thread to end, so it is gone before this
                    // session continues.
                    forceCloseThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            forceCloseThread = null;
        }
        LogHelper.log("MainActivity.onResume()");
        TerraSdk.getInstance().getEventLogger().logEvent("main_activity_on_resume");
        resumed = true;
        // Restarts the countdown display on every resume unless the user is premium.
        refreshToolbarTimer();

        if (getAdHelper().getBannerHelper() != null) {
            getAdHelper().getBannerHelper().resume();
        }
        TerraSdk.getInstance().getRetentionTracker().onActivityResumed();
        // The first resume starts the flow; later ones replay the splash and ad only after the
        // timeout in isTimeoutExpired.
        if (!flowStarted) {
            startFlow();
        } else if (isTimeoutExpired(mLastPauseTime)) {
            TerraSdk.getInstance().getEventLogger().logEvent("show_splash_inter_onresume");
            resetSplash();
            if (getAdHelper().isPremium()) {
                hideSplash("onresume", true);
            } else {
                final long startTime = System.currentTimeMillis();
                final DefaultLifecycleObserver loadListener = new DefaultLifecycleObserver() {
                    @Override
                    public void onPause(LifecycleOwner owner) {
                        long timeToLoad = System.currentTimeMillis() - startTime;
                        final Bundle bundle = new Bundle();
                        bundle.putLong("time_since_loading_started", timeToLoad);

                        TerraSdk.getInstance().getEventLogger().logEventWithParams("app_rsm_psd_bf_spl_loaded", bundle);
                    }
                };

                ProcessLifecycleOwner.get().getLifecycle().addObserver(loadListener);
                IntPreferences prefs = new IntPreferences(MainActivity.this);
                // Same count rule as at start-up, where 1 selects the app-open ad. This branch
                // hides the splash directly, while the interstitial branch goes through
                // proceedAfterAd, which also refreshes the banner.
                if (prefs.getCount() == 1) {
                    getAdHelper().getAppOpenAdUtil().showAd(new AppOpenAdUtil.AdCloseListener() {
                        @Override
                        public void onAdFailed() {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                            hideSplash("onresume_failed", false);
                        }

                        @Override
                        public void onAdClosed() {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                            hideSplash("onresume_closed", false);
                        }
                    });
                }
                else{
                    getAdHelper().getInterstitialLoader().showInterstitial(true, new InterstitialLoader.InterstitialListener() {
                        @Override
                        public void onAdFailed() {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                            proceedAfterAd("onresume_failed", false);
                        }

                        @Override
                        public void onAdClosed() {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                            proceedAfterAd("onresume_closed", false);
                        }

                        @Override
                        public void onAdShown() {
                            ProcessLifecycleOwner.get().getLifecycle().removeObserver(loadListener);
                            AdCounter.getInstance(MainActivity.this).incrementAdCounter();
                        }
                    });
                }
            }
        }

        // Consumes the deferred action. Pending fragment transactions run first so the root
        // fragment can be found by its tag; if that fragment handles a back press the action is
        // dropped, otherwise it is dispatched, and the action is cleared either way.
        if (!TextUtils.isEmpty(pendingAction)) {
            FragmentManager fm = getSupportFragmentManager();
            fm.executePendingTransactions();
            Fragment fragment = fm.findFragmentByTag(((BaseKey) Navigator.getBackstack(MainActivity.this).getHistory().get(0)).getTag());
            if (fragment instanceof BackPressHandler) {
                if (!((BackPressHandler) fragment).onBackPressed()) {
                    dispatchAction(pendingAction);
                }
            } else {
                dispatchAction(pendingAction);
            }
            pendingAction = null;
        }
    }

    private void proceedAfterAd(String source, boolean premium) {
        // Refreshes the banner before hiding the splash; used by the paths that end an ad step.
        getAdHelper().getBannerHelper().updateBanner(consentManager.getConsentState(), getAdHelper().isPremium(), navState.getBannerShown(), null, navState.getBannerReloaded());
        hideSplash(source, premium);
    }

    private void navigateToAction(String actionKey, boolean interAfterAction, Bundle extras) {
        Backstack backstack = Navigator.getBackstack(MainActivity.this);
        // On the root the action is pushed, so [Main] becomes [Main, Action]; deeper, the top is
        // replaced and the depth stays the same, so [Main, Result] becomes [Main, Action].
        if (backstack.getHistory().size() > 1) {
            backstack.replaceTop(ActionKey.create(actionKey, interAfterAction, extras), StateChange.FORWARD);
        } else {
            backstack.goTo(ActionKey.create(actionKey, interAfterAction, extras));
        }
    }

    private void dispatchAction(String pendingAction) {
        // The action is dropped when an action screen is already on top, when the main fragment
        // cannot be found or when its navigation is hidden.
        if (isActionOnTop()) return;

        MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            if (mainFragment.isNavHidden()) return;

            mainFragment.handleStartAction(pendingAction);
        }
    }

    private void navigateToResult(int actionType, int step) {
        Backstack backstack = null;
        try {
            backstack = Navigator.getBackstack(MainActivity.this);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // With no backstack, or with no state changer attached, the activity is recreated instead
        // of navigating, and any failure is recorded.
        if (backstack == null || !backstack.hasStateChanger()) {
            try {
                recreate();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return;
        }

        // Premium users go back to the root instead of seeing a result; others follow the same
        // push-or-replace rule as navigateToAction.
        if (getAdHelper().isPremium()) {
            backstack.jumpToRoot();
        } else {
            if (backstack.getHistory().size() > 1) {
                backstack.replaceTop(ResultKey.create(actionType, step), StateChange.FORWARD);
            } else {
                backstack.goTo(ResultKey.create(actionType, step));
            }
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {

        // Runs after each fragment swap, and the fragment must be a BaseFragment; its navigation
        // state becomes the one that every later toolbar, button and banner update reads.
        BaseFragment baseFragment = (BaseFragment) fragment;
        toolbarTitle.setText(baseFragment.getTitleResId());
        navState = baseFragment.getNavigationState();
        getAdHelper().getBannerHelper().updateBanner(consentManager.getConsentState(), getAdHelper().isPremium(), navState.getBannerShown(), null, navState.getBannerReloaded());
        updateSettingsButton();
        updateToolbarVisibility();
    }
    public NavigationState getNavState() {
        // Before any fragment has reported, returns a fresh state built from four false flags.
        if (navState == null) return new NavigationState(false, false, false, false);

        return navState;
    }
    @Override
    public boolean isEnabled() { return resumed; }

    public void showCountryDialog() {
        languagePrefs = getSharedPreferences("MyLanguage", MODE_PRIVATE);
        final SharedPreferences.Editor edit = languagePrefs.edit();

        // Refilled each time the dialog opens, and onCountrySelected resolves the chosen index
        // against this list.
        countries = LanguageRepository.getInstance(this).getItems();

        String[] items = new String[countries.size()];
        for (int i =0; i < countries.size(); i++) {
            // Each entry reads as the item's code, a space and its description.
            items[i] = countries.get(i).getCode() + " " + countries.get(i).getDescription();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131820753);
        builder.setItems(items, (dialogInterface, which) -> {
            onCountrySelected(edit, dialogInterface, which);
        });
        builder.create();
        builder.show();
    }

    /**
     * clear() removes every key in MyLanguage but has_visited, which is kept, before the chosen
     * country is stored. recreate() then applies the new choice.
     */
    private void onCountrySelected(SharedPreferences.Editor edit, DialogInterface dialogInterface, int which) {
        edit.clear();
        edit.putBoolean("has_visited", languagePrefs.getBoolean("has_visited", false));
        edit.putString("country", countries.get(which).getName());
        edit.apply();
        recreate();
    }

    public void openSubscriptionsDelayed(){
        toolbar.post(this::openSubscriptions);
    }

    public boolean isTimeoutExpired(long lastPauseTime) {
        if (lastPauseTime == 0) return false;
        long diff = System.currentTimeMillis() - lastPauseTime;
        // Minutes are truncated before the comparison, so only absences of six full minutes or
        // more count: 5 min 59 s gives 5 and returns false, while 6 min gives 6 and returns true.
        long diffValue = TimeUnit.MILLISECONDS.toMinutes(diff);
        return diffValue > 5;
    }

    public BillingManager getPresenter() {
        return presenter;
    }

    private void refreshToolbarTimer() {
        AdManager adHelper = getAdHelper();
        // Premium users leave the timer untouched; others see the premium view, and while time
        // remains the countdown writes into the toolbar text with showPremiumBanner as its
        // callback.
        if (adHelper.isPremium()) {
            return;
        } else {
            showPremiumBanner();
            if (!countdownTimer.isExpired()) {
                countdownTimer.startCountdown(toolbarTimer, this::showPremiumBanner);
            }
        }
    }

    private void showPremiumBanner() {
        premium.setVisibility(View.VISIBLE);
        // Once the countdown has expired, this also switches the timer text through
        // updatePremiumView.
        if (countdownTimer.isExpired()) {
            updatePremiumView();
        }
    }

    public AdManager getAdHelper() {
        // Created once on first use and then shared by every ad, banner and billing call in this
        // activity.
        if (adHelper == null) {
            adHelper = new AdManager(this, this, AdLoaderHolder.getInstance().getRevenueTracker(getApplicationContext()));
        }
        return adHelper;
    }

    public void allowInterstitial() {
        // Allows the next safe result navigation to be deferred; onPause resets it.
        interstitialAllowed = true;
    }

    public boolean shouldShowInterstitial() {
        // True only during the first session, and only when the install source has attribution.
        return !hasVisited && TerraSdk.getInstance().getSourcePrefs().hasAttribution();
    }

    public void launchAction(String actionKey, boolean interAfterAction, Bundle extras) {
        // Posted so the backstack change runs after the current message instead of during the
        // caller's work.
        toolbar.post(() -> navigateToAction(actionKey, interAfterAction, extras));
    }

    public App getApp() {
        return (App) getApplication();
    }

    @Override protected void onStart() {
        super.onStart();

        // When the tracker asks for it, the postback is sent with the stored tracking id and
        // source; only success marks it as sent, and a failure is just logged.
        if (TerraSdk.getInstance().getInstallReferrerTracker().shouldSendPostback()) {
            TerraSdk.getInstance().getApiClient().sendPostback(
                    TerraSdk.getInstance().getSourcePrefs().getTrackingId(),
                    TerraSdk.getInstance().getSourcePrefs().getTrackingSource(),
                    "event1",
                    () ->

                    {
                        TerraSdk.getInstance().getEventLogger().logEvent("postback_succeeded");
                        TerraSdk.getInstance().getInstallReferrerTracker().markPostbackSent();
                    },
                    () -> TerraSdk.getInstance().getEventLogger().logEvent("postback_failed")
            );
        }
    }

    @Override public void handleStateChange(StateChange stateChange, StateChanger.Callback completionCallback) {
        // A new top key equal to the current one completes at once and leaves the fragments
        // untouched.
        if (stateChange.isTopNewKeyEqualToPrevious()) {
            completionCallback.stateChangeComplete();
            return;
        }

        fragmentStateChanger.applyStateChange(stateChange);
        // The callback completes synchronously once the fragments are swapped; the settings button
        // is then refreshed because the root or non-root state may have changed.
        completionCallback.stateChangeComplete();

        updateSettingsButton();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

}
