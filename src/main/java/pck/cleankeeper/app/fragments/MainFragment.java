/*
 * Hosts four tool pages in a ViewPager kept in step with a bottom navigation bar: tapping an item
 * moves the pager, and swiping the pager selects the item and sets the toolbar title. The pages
 * are added in a fixed order, 0 to 3, that navListener, openStartAction, getTitleResId,
 * getStartActionIndex and PageChangeListener all depend on. A "start_action" argument or
 * handleStartAction can jump to a page or open the widget-close dialog. A "widget_start" flag in
 * "widget_prefs" decides whether the widget service starts or the user is asked to reopen it, and
 * billing pause events drop any page past the fourth.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.billing.BillingManager;
import com.zhuinden.simplestack.navigator.Navigator;

import pck.cleankeeper.app.FragmentListAdapter;
import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.NavigationState;

public class MainFragment extends BaseFragment implements BillingManager.PauseListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before it, which is why showNavBar and
     * getTitleResId check for null.
     */
    @BindView(R.id.nav_view)
    @SuppressLint("NonConstantResourceId")
    BottomNavigationView navView;
    @BindView(R.id.view_pager)
    @SuppressLint("NonConstantResourceId")
    ViewPager viewPager;

    private FragmentListAdapter pagerAdapter;
    /**
     * Set by hideNavBar and cleared by showNavBar; only read through isNavHidden.
     */
    private boolean navHidden = false;
    /**
     * Returned by getNavigationState. It starts with premium shown and the country dialog as its
     * action, and setNavHidden later swaps that action.
     */
    private final NavigationState navBarState = new NavigationState(true, true, true, true, 2131231160, () -> showCountryDialog());
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Item ids map to page indices in the order setupAdapter adds the pages. Returning
            // true lets the bar mark the item as selected, while an unknown id returns false and
            // the selection stays as it was.
            switch (item.getItemId()) {
                case R.id.nav_boost:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.nav_battery:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.nav_cpu:
                    viewPager.setCurrentItem(2);
                    return true;
                case R.id.nav_clean:
                    viewPager.setCurrentItem(3);
                    return true;
                default:
                    return false;
            }
        }
    };

    @Override
    public void onPaused() {
        // Only the four pages from setupAdapter stay. With exactly four pages nothing happens, and
        // with more, index 4 is removed.
        if (pagerAdapter.getCount() > 4) pagerAdapter.removeFragment(4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: binding must come first so navView and viewPager exist, and the
        // adapter must be built before registerWithActivity, because that can call onPaused, which
        // reads pagerAdapter.
        View view = inflater.inflate(2131558473, container, false);
        ButterKnife.bind(this, view);
        setupNavView();
        setupViewPager();
        registerWithActivity();
        checkWidgetPrompt();
        return view;
    }

    private void registerWithActivity() {
        BillingManager billingManager = ((MainActivity)requireActivity()).getPresenter();
        // If the ad helper already reports a pause, the extra page is removed right away, before
        // the listener is added for later pauses.
        if(getMainActivity().getAdHelper().isPauseRequired()) onPaused();
        billingManager.addPauseListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again by the next onCreateView.
        getMainActivity().getPresenter().removePauseListener(this);
    }

    // Starts the widget service, or asks to open it again if the user closed it before.
    private void checkWidgetPrompt() {
        // A true "widget_start" value is written by saveWidgetClosed(true) after the user closes
        // the widget. In that case the user is asked to reopen it; otherwise the service starts
        // 1000 ms later through a Handler on the calling thread's looper.
        if(getMainActivity() == null) return;
        TerraSdk.getInstance().getEventLogger().logEvent("show_widget");
        SharedPreferences prefs = requireContext().getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        if (prefs == null || prefs.getBoolean("widget_start", false)) {
            // isAdded guards the requireActivity and getResources calls inside
            // showWidgetOpenedDialog.
            if(isAdded() && !isDetached()) showWidgetOpenedDialog();
        } else {
            new Handler().postDelayed(() -> TerraSdk.getInstance().startForegroundService(), 1000);
        }
    }

    private void showWidgetOpenedDialog() {
        // One listener serves both buttons, and onWidgetOpenedAgainClick acts only on the positive
        // one.
        DialogInterface.OnClickListener listener = (dialog, which) -> onWidgetOpenedAgainClick(dialog, which);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), 2131886083);
        builder.setTitle(getResources().getString(2131820648));
        builder.setPositiveButton(getResources().getString(2131820646), listener);
        builder.setNegativeButton(getResources().getString(2131820645), listener);
        builder.show();
    }

    private void onWidgetOpenedAgainClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TerraSdk.getInstance().getEventLogger().logEvent("widget_opened_again");
            // Clearing the flag means the next checkWidgetPrompt starts the service directly
            // instead of asking again.
            saveWidgetClosed(false);
            TerraSdk.getInstance().startForegroundService();
        }
    }

    private void setupViewPager() {
        setupAdapter(getChildFragmentManager(), viewPager);
        // A missing or empty action shows page 0. An unknown non-empty action matches no branch in
        // openStartAction, so the pager keeps the item it had after setAdapter.
        String startAction = (getArguments() != null) ? getArguments().getString("start_action", null) : null;
        if (!TextUtils.isEmpty(startAction)) {
            openStartAction(startAction);
        } else {
            viewPager.setCurrentItem(0);
        }
        // Added after the first page is chosen, so that choice does not fire onPageSelected;
        // openStartAction sets the bar item and title itself.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void setupNavView() {
        navView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // A null tint list keeps each icon's own colours instead of tinting them by state.
        navView.setItemIconTintList(null);
        navView.setOnNavigationItemSelectedListener(navListener);
    }

    private void setupAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        pagerAdapter = new FragmentListAdapter(fragmentManager);
        pagerAdapter.addFragment(new MemoryCleanFragment());
        pagerAdapter.addFragment(new EnergyCleanFragment());
        pagerAdapter.addFragment(new FrostCpuFragment());
        pagerAdapter.addFragment(new SystemCleanFragment());
        viewPager.setAdapter(pagerAdapter);
    }

    public void handleStartAction(String action) {
        // Returns the backstack to its root so this fragment is on screen before the page changes.
        Navigator.getBackstack(requireActivity()).jumpToRoot();
        openStartAction(action);
    }

    private void openStartAction(String action) {
        if ("boost1".equals(action)) {
            viewPager.setCurrentItem(0);
            // Selecting the item also runs navListener, which sets the same page again.
            navView.setSelectedItemId(R.id.nav_boost);
            showTitle(2131820870);
        } else if ("battery1".equals(action)) {
            viewPager.setCurrentItem(1);
            navView.setSelectedItemId(R.id.nav_battery);
            showTitle(2131820655);
        } else if ("cpu1".equals(action)) {
            viewPager.setCurrentItem(2);
            navView.setSelectedItemId(R.id.nav_cpu);
            showTitle(2131820639);
        } else if ("clean1".equals(action)) {
            viewPager.setCurrentItem(3);
            navView.setSelectedItemId(R.id.nav_clean);
            showTitle(2131820937);
        } else if ("close_widget".equals(action)) {
            // Opens a dialog only; the current page and title stay unchanged.
            showCloseWidgetDialog();
        }
    }

    private void showCloseWidgetDialog() {
        // Here the negative button is the one that closes the widget, as onWidgetClosedClick
        // checks.
        DialogInterface.OnClickListener listener = (dialog, which) -> onWidgetClosedClick(dialog, which);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), 2131886083);
        builder.setTitle(getResources().getString(2131820647));
        builder.setPositiveButton(getResources().getString(2131820645), listener);
        builder.setNegativeButton(getResources().getString(2131820646), listener);
        builder.show();
    }

    private void onWidgetClosedClick(DialogInterface dialog, int which) {
        // Stopping the service and storing true makes the next checkWidgetPrompt offer to reopen
        // the widget instead of starting it.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            TerraSdk.getInstance().getEventLogger().logEvent("widget_closed");
            TerraSdk.getInstance().stopForegroundService();
            saveWidgetClosed(true);
        }
    }

    private void saveWidgetClosed(boolean closed) {
        SharedPreferences prefs = requireContext().getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply writes to disk in the background, but later reads from the same preferences in
            // this process already see the new value.
            prefs.edit().putBoolean("widget_start", closed).apply();
        }
    }

    public void setNavHidden(boolean hideNav) {
        // Premium is shown unless the bar is hidden; hiding also clears the action so none stays
        // attached while the bar is gone.
        navBarState.setPremiumShown(!hideNav);
        if (hideNav) {
            hideNavBar();
            navBarState.setAction(0, null);
        } else {
            showNavBar();
            navBarState.setAction(2131231160, () -> showCountryDialogAgain());
        }
        // Called after navBarState has changed, so the settings button is refreshed against the
        // new state.
        getMainActivity().updateSettingsButton();
    }

    private void showTitle(int titleRes) {
        if (getActivity() != null) getMainActivity().setToolbarTitleRes(titleRes);
    }

    private void showCountryDialog() {
        getMainActivity().showCountryDialog();
    }

    private void showCountryDialogAgain() {
        getMainActivity().showCountryDialog();
    }

    @Override
    public NavigationState getNavigationState() {
        return navBarState;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public void hideNavBar() {
        navHidden = true;
        navView.clearAnimation();
        // Moving the bar down by its own height slides it off the bottom edge over 300 ms;
        // navHidden is already true while it moves.
        navView.animate().translationY(navView.getHeight()).setDuration(300);
    }

    public void showNavBar() {
        // When the view is not bound, nothing happens, and navHidden also stays as it was.
        if (navView != null) {
            navHidden = false;
            navView.clearAnimation();
            navView.animate().translationY(0).setDuration(300);
        }
    }

    @Override
    public int getTitleResId() {
        // Before the view exists, the page is taken from the start action, so the title matches
        // the page that will open. For example, "cpu1" gives 2 and the third title. The default
        // case covers page 3 and any higher index.
        int page = (viewPager != null) ? viewPager.getCurrentItem() : getStartActionIndex();
        switch (page) {
            case 0:
                return 2131820870;
            case 1:
                return 2131820655;
            case 2:
                return 2131820639;
            default:
                return 2131820937;
        }
    }

    /**
     * Uses the same mapping as openStartAction. "boost1", "close_widget", a missing action or any
     * other value give 0.
     */
    private int getStartActionIndex() {
        String action = (getArguments() != null) ? getArguments().getString("start_action", null) : null;
        if ("battery1".equals(action)) return 1;
        if ("cpu1".equals(action)) return 2;
        if ("clean1".equals(action)) return 3;
        return 0;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions past 3 leave the bar selection unchanged, but the title still updates
            // through the default case of getTitleResId.
            switch (position) {
                case 0:
                    navView.setSelectedItemId(R.id.nav_boost);
                    break;
                case 1:
                    navView.setSelectedItemId(R.id.nav_battery);
                    break;
                case 2:
                    navView.setSelectedItemId(R.id.nav_cpu);
                    break;
                case 3:
                    navView.setSelectedItemId(R.id.nav_clean);
                    break;
            }
            // getTitleResId reads viewPager.getCurrentItem(), which already equals position at
            // this point.
            showTitle(getTitleResId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
