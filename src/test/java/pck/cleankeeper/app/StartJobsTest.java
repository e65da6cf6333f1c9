/*
 * Robolectric tests that open MainActivity through ActivityHost, either by the launcher intent
 * (which goes through the splash and the Play Store referrer answer) or directly with the referrer
 * marked as checked. They move the main looper's clock with idle and use the Recorder's event
 * order to check that ads are shown before the splash hides. They also cover the bottom-bar pages,
 * the language dialog with its recreation, and the exit dialog's boost, clean and finish choices.
 * Each test gets an SDK for its own application and a new recorder, because TerraSdk is kept for
 * the whole process.
 */
package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.freshSdk;
import static pck.cleankeeper.app.TestSupport.idle;
import static pck.cleankeeper.app.TestSupport.markReferrerChecked;
import static pck.cleankeeper.app.TestSupport.text;
import static pck.cleankeeper.app.TestSupport.topKey;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lanbelix.sdk.TerraSdk;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.locale.LanguageItem;
import pck.cleankeeper.app.locale.LanguageRepository;
import pck.cleankeeper.app.navigations.ActionKey;

/**
 * Issue 3: start from the launcher, language choice and the exit dialog, through the app's own
 * activities. The pinned layout, string, style and drawable ids are checked where the code uses
 * them by number.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The recorder is created after freshSdk so that it is attached to the SDK instance this test
     * uses.
     */
    private TestSupport.Recorder analytics;

    @Before
    public void setUp() throws Exception {
        freshSdk();
        analytics = TestSupport.Recorder.added();
    }

    private ActivityHost startMain() throws Exception {
        // With the referrer already marked as checked, MainActivity does not wait for the Play
        // Store answer.
        markReferrerChecked();
        ActivityHost host = new ActivityHost(new Intent(app, MainActivity.class));
        host.run(2000);
        return host;
    }

    private static int splashPercent(MainActivity activity) {
        // The view shows text such as "42%"; removing "%" leaves 42, and any other character would
        // make parseInt throw.
        return Integer.parseInt(text(activity, R.id.splash_progress_text).replace("%", ""));
    }

    private static AlertDialog pressBack(MainActivity activity) {
        // Both down and up are sent so the activity receives a complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        // idle(0) runs the posted tasks that show the dialog. If no new dialog appears, this
        // returns the previous latest one, which the exit test relies on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The launcher starts the splash, which opens MainActivity once the Play Store answers. */
    private MainActivity startFromLauncher(String referrer) throws Exception {
        // The answer is queued before launching, because the splash waits for it before opening
        // MainActivity.
        PlayStore.answerReferrer(referrer);
        ActivityHost host = new ActivityHost(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        host.run(2000);
        assertEquals(MainActivity.class, host.front().getClass());
        return host.front();
    }

    @Test
    public void launcherOpensMainWhoseSplashCountsUpAndHidesAfterTheAdThenTheBottomBarSwitchesPages() throws Exception {
        MainActivity activity = startFromLauncher("utm_source=google-play&utm_medium=organic");
        assertEquals(R.style.AppTheme, activity.getThemeResId());

        // The stand-in interstitial is shown in its activity and closes, and only then the splash hides.
        int impression = analytics.indexOf("ad_impression_mine", "Bundle[{adType=INTERSTITIAL, placementId=}]");
        assertTrue(impression >= 0);
        // A later index for hide_splash shows the splash hid only after the ad impression.
        assertTrue(analytics.indexOf("hide_splash", "Bundle[{source=start_flow_ad_closed, premium=false}]") > impression);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_group).getVisibility());
        int percent = splashPercent(activity);
        // The percentage is still counting up after the splash hides, so three more seconds on the
        // looper's clock raise it.
        idle(3000);
        assertTrue(splashPercent(activity) > percent);

        assertEquals(app.getString(R.string.title_boost), text(activity, R.id.toolbar_title));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Four pages: nav_battery selects page 1 and nav_clean selects page 3, and each switch
        // retitles the toolbar.
        assertEquals(4, pager.getAdapter().getCount());
        activity.findViewById(R.id.nav_battery).performClick();
        idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.title_battery), text(activity, R.id.toolbar_title));
        activity.findViewById(R.id.nav_clean).performClick();
        idle(0);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(app.getString(R.string.title_clean), text(activity, R.id.toolbar_title));
    }

    @Test
    public void settingsButtonListsTheLanguagesAndThePickComesBackWithItsLocaleAndFlag() throws Exception {
        ActivityHost host = startMain();
        MainActivity activity = host.front();
        ImageView settings = activity.findViewById(R.id.settings_button);
        // getCreatedFromResId checks which drawable resource the icon came from, not just that an
        // icon is set.
        assertEquals(R.drawable.ic_country_settings, shadowOf(settings.getDrawable()).getCreatedFromResId());
        settings.performClick();
        idle(0);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<LanguageItem> items = LanguageRepository.getInstance(app).getItems();
        assertEquals(items.size(), list.getAdapter().getCount());
        // Each row reads as the language code, a space, then its description.
        assertEquals(items.get(1).getCode() + " " + items.get(1).getDescription(), list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        idle(0);

        // Picking row 1 stores "RU" under the country key and recreates the activity with the
        // Russian locale.
        assertEquals("RU", app.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).getString("country", null));
        MainActivity recreated = host.front();
        assertNotSame(activity, recreated);
        assertEquals("ru", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The drawer's NavigationView shares its id with the main page's bottom bar.
        NavigationView drawer = (NavigationView) ((DrawerLayout) recreated.findViewById(R.id.drawer_layout)).getChildAt(1);
        MenuItem country = drawer.getMenu().findItem(R.id.nav_country);
        assertEquals(R.drawable.flag_ru, shadowOf(country.getIcon()).getCreatedFromResId());
    }

    @Test
    public void backOnTheMainScreenOffersABoostWhoseButtonsBoostOrExit() throws Exception {
        MainActivity activity = startMain().front();
        AlertDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        assertEquals(R.style.AppTheme_Dialog, ((android.view.ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(app.getString(R.string.exit_dialog_positive), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.exit_dialog_negative), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.exit_dialog_boost), title.getText().toString());
        // The negative button ends the app.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());

        activity = startMain().front();
        // From a fresh start, the positive button keeps the activity open and pushes the memory
        // action.
        pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(activity.isFinishing());
        assertEquals("Memory_Id_String", ((ActionKey) topKey(activity)).getActionId());
    }

    @Test
    public void referrerAdTypeOneShowsTheAppOpenAdOnTheSplash() throws Exception {
        // With aovsi=1 in the referrer, the app-open ad is shown instead of the interstitial, and
        // the splash still hides only after it.
        MainActivity activity = startFromLauncher("utm_source=google-play&aovsi=1");
        assertEquals(-1, analytics.indexOf("ad_impression_mine", "Bundle[{adType=INTERSTITIAL, placementId=}]"));
        int impression = analytics.indexOf("ad_impression_mine", "Bundle[{adType=APP_OPEN, placementId=}]");
        assertTrue(impression >= 0);
        assertTrue(analytics.indexOf("hide_splash", "Bundle[{source=start_flow_ad_closed, premium=false}]") > impression);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_group).getVisibility());
    }

    /** MainActivity is instrumented here, so that its clock is the looper's. */
    @Test
    @Config(instrumentedPackages = "pck.cleankeeper.app.activ")
    public void splashAdComesBackOnlyAfterSixWholeMinutesAway() throws Exception {
        ActivityHost host = startMain();
        MainActivity activity = host.front();
        host.leave();
        // Five minutes away is not enough to bring the splash ad back.
        idle(TimeUnit.MINUTES.toMillis(5));
        host.comeBack();
        assertFalse(analytics.events.contains("show_splash_inter_onresume"));
        host.leave();
        // Coming back after six whole minutes shows the splash again with its ad.
        idle(TimeUnit.MINUTES.toMillis(6));
        host.comeBack();
        assertTrue(analytics.events.contains("show_splash_inter_onresume"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_group).getVisibility());
        // Running the host lets the resume ad show and close, after which the splash hides with
        // source onresume_closed.
        host.run(2000);
        assertTrue(analytics.indexOf("hide_splash", "Bundle[{source=onresume_closed, premium=false}]") > analytics.events.indexOf("show_splash_inter_onresume"));
        assertEquals(View.GONE, activity.findViewById(R.id.splash_group).getVisibility());
    }

    @Test
    public void exitOffersACleanAfterTheBoostAndFinishesWhenNothingIsLeft() throws Exception {
        MainActivity activity = startMain().front();
        // Once memory has been cleaned, the exit dialog offers a clean instead of a boost, and its
        // positive button opens the system action.
        TerraSdk.getInstance().getJunkComponents().getMemoryStatus().cleanMemory();
        AlertDialog dialog = pressBack(activity);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.exit_dialog_clean), title.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("System_Id_String", ((ActionKey) topKey(activity)).getActionId());

        activity = startMain().front();
        // With the scan marked done and the stats refreshed, nothing is left to offer. Back then
        // shows no new dialog, so the latest dialog is still the earlier one, and the activity
        // finishes.
        TerraSdk.getInstance().getJunkComponents().getStorageStatus().setScanDone(true);
        TerraSdk.getInstance().getJunkComponents().getStorageStatus().refreshStats();
        assertEquals(dialog, pressBack(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countryNamesMapToLanguageCodes() {
        // The country code maps to the language code: US gives en, KZ gives kk, UA gives uk, and
        // DE gives de.
        assertEquals("en", MainActivity.toLanguageCode("US"));
        assertEquals("kk", MainActivity.toLanguageCode("KZ"));
        assertEquals("uk", MainActivity.toLanguageCode("UA"));
        assertEquals("de", MainActivity.toLanguageCode("DE"));
    }
}
