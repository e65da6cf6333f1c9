/*
 * Runs a one-tap memory clean screen. On open it reads used and total memory from a JunkCleaner
 * and shows them. A button press frees memory, sweeps a circular progress bar for five seconds,
 * then shows the freed amount and hands off to a result screen. The click path is startCleaning,
 * then a CountDownTimer whose finish calls showFreedResult, whose animation end leads through
 * finishAfterAnimation to showAdThenFinish and finishCleaning. While a clean runs, the pager
 * swallows touches, navigation is hidden, the button is disabled and the activity's canExit is
 * false; the interstitial callbacks or, for premium users, a delayed post restore them.
 */
package pck.cleankeeper.app.fragments;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.lanbelix.sdk.ads.InterstitialLoader;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.junk.JunkCleaner;

import java.text.DecimalFormat;

import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.AdCounter;
import pck.cleankeeper.app.utilits.AspectSpacer;

public class MemoryCleanFragment extends Fragment {

    /**
     * Shared by every instance; a factor of 2 makes the progress sweep slow more sharply toward
     * 100 than the default factor of 1.
     */
    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);
    /**
     * Attached to the two guideline spaces and the background in onCreateView, and detached in
     * onDestroyView.
     */
    private final AspectSpacer layoutHelper = new AspectSpacer();
    /**
     * Carries the 500 ms and 1000 ms posts made when the clean-end animation finishes.
     */
    private final Handler uiHandler = new Handler();
    @BindView(R.id.background) @SuppressLint("NonConstantResourceId")
    ImageView background;
    @BindView(R.id.progress_bar_3) @SuppressLint("NonConstantResourceId")
    Space progressBarTopGuidelineMemory;
    @BindView(R.id.progress_bar_4) @SuppressLint("NonConstantResourceId")
    Space progressBarBottomGuidelineMemory;
    @BindView(R.id.memory_clean_button) @SuppressLint("NonConstantResourceId")
    Button memoryButton;
    @BindView(R.id.dial) @SuppressLint("NonConstantResourceId")
    ImageView progressBarMemory;
    @BindView(R.id.text_procents) @SuppressLint("NonConstantResourceId")
    TextView usedRamText;
    @BindView(R.id.memory_progress_bar) @SuppressLint("NonConstantResourceId")
    CircleProgress memoryProgressBar;
    @BindView(R.id.busy) @SuppressLint("NonConstantResourceId")
    TextView busyMemoryText;
    @BindView(R.id.ok) @SuppressLint("NonConstantResourceId")
    ImageView finishImage;
    @BindView(R.id.freed) @SuppressLint("NonConstantResourceId")
    TextView freedText;
    @BindView(R.id.freed_memory) @SuppressLint("NonConstantResourceId")
    TextView freedMemory;
    @BindView(R.id.ram_info) @SuppressLint("NonConstantResourceId")
    ConstraintLayout ramInfo;
    @BindView(R.id.total_memory) @SuppressLint("NonConstantResourceId")
    TextView totalMemoryText;
    /**
     * Found in the activity's view hierarchy, not this fragment's; touch blocking during a clean
     * is set on it.
     */
    private ViewPager viewPager;
    /**
     * Created once per view in onCreateView and used both for the memory readouts and for
     * cleanMemory.
     */
    private JunkCleaner memoryInfo;
    /**
     * Set by cleanMemory in startCleaning and read by showFreedResult when the countdown ends.
     */
    private long freedAmount;
    // keeps the clean button disabled on every countdown tick
    private final Handler progressHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message message) {
            memoryButton.setEnabled(false);
        }
    };
    /**
     * Set in showFreedResult; finishCleaning and onAdShown read it, and they are only reached
     * after that method has loaded it.
     */
    private Animation cleanAnimation;

    /**
     * Requires an attached MainActivity host, since the activity is dereferenced directly; the
     * returned fragment may be null, so callers check it.
     */
    private MainFragment getMainFragment() {
        MainActivity activity = getMainActivity();
        return activity.getMainFragment();
    }

    /**
     * Counts 5000 ms in 50 ms steps, the same length as the progress animation; each tick only
     * keeps the button disabled, and the finish refreshes the readouts and starts the result
     * animation.
     */
    private void startCountdown(final boolean showAd) {
        new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time in 50 ms steps: with 2500 ms left this is (5000 - 2500) / 50 = 50.
                // progressHandler ignores the value.
                int value = (int) ((5000 - millisUntilFinished) / 50);
                progressHandler.sendEmptyMessage(value);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // The timer keeps running after the fragment detaches, and getString would throw
                // without a context.
                if (getContext() == null) {
                    return;
                }
                // Read again so the readouts reflect memory after cleanMemory has run.
                usedRamText.setText(percentOf(memoryInfo.getUsedMemory(), memoryInfo.getTotalMemory()) + " " + getString(R.string.memory));
                busyMemoryText.setText(memoryInfo.getUsedMemory() + " " + getString(R.string.megabytes_short));
                showFreedResult(showAd);
            }
        }.start();
    }

    /**
     * Click handler; both null checks return before any state changes, so a tap without an
     * activity or app object does nothing.
     */
    private void startCleaning(View view) {
        MainActivity activity = ((MainActivity) getActivity());
        if (activity == null) {
            return;
        }
        if (activity.getApp() == null) {
            return;
        }

        // Stays false until an interstitial closes or fails, or the premium path has finished.
        activity.canExit = false;
        activity.getAdHelper().resetAds();
        TerraSdk.getInstance().getEventLogger().logEvent("memory_cleaning_start");
        // block paging while cleaning runs
        viewPager.setOnTouchListener((v, event) -> true);
        if (getMainFragment() != null) {
            getMainFragment().setNavHidden(true);
        }

        memoryProgressBar.clearAnimation();

        // Sweeps the circle from 0 to 100 over the same 5000 ms the countdown uses.
        ObjectAnimator anim = ObjectAnimator.ofInt(memoryProgressBar, "progress", 0, 100);
        anim.setInterpolator(decelerateInterpolator);
        anim.setDuration(5000);
        anim.start();

        // false flows through showFreedResult and finishAfterAnimation into showAdThenFinish as
        // adWasDisplayed, so non-premium users reach the interstitial.
        startCountdown(false);
        // Runs after the timer is started, but the timer's callbacks cannot run until this click
        // handler returns, so freedAmount is set before onFinish reads it.
        freedAmount = memoryInfo.cleanMemory();
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @SuppressLint("SetTextI18n")
    private void showFreedResult(final boolean showAd) {
        // A fresh animation is loaded on every clean and replaces the previous one in
        // cleanAnimation; the 1500 ms duration set here overrides the resource's own.
        cleanAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.memory_clean_end);
        cleanAnimation.setDuration(1500);
        freedMemory.setText(freedAmount + " " + getString(R.string.megabytes_short));
        ramInfo.startAnimation(cleanAnimation);

        cleanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {

                // Posted for every user; for premium users finishAfterAnimation only resets the
                // progress bar and returns.
                uiHandler.postDelayed(() -> finishAfterAnimation(showAd, animation), 500);
                // For premium users navigation, paging and exit are restored 1000 ms later.
                if (getMainActivity().getAdHelper().isPremium()) {
                    uiHandler.postDelayed(() -> {
                        animation.setFillAfter(false);
                        // The post can run after the fragment has detached, so it stops before
                        // touching the pager, button or activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (getMainFragment() != null) {
                            getMainFragment().setNavHidden(false);
                        }
                        viewPager.setOnTouchListener(null);
                        memoryButton.setEnabled(true);
                        getMainActivity().canExit = true;
                    }, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Non-premium users only; premium users are restored by the post in onAnimationEnd.
     */
    private void finishAfterAnimation(boolean showAd, Animation animation) {
        // The 500 ms post can outlive the fragment; this guard keeps it from touching views or the
        // activity then.
        if (getContext() == null) {
            return;
        }
        memoryProgressBar.setProgress(0);
        if (getMainActivity().getAdHelper().isPremium()) {
            return;
        }
        if (getActivity() != null) {
            showAdThenFinish(showAd);
        } else {
            animation.setFillAfter(false);
        }
    }

    /**
     * Truncating integer percentage computed in long: 1500 of 4000 gives 150000 / 4000 = 37. A
     * zero whole returns 0 instead of dividing by zero.
     */
    private long percentOf(long part, long whole) {
        if (whole == 0) {
            return 0;
        }
        return (part * 100) / whole;
    }

    /**
     * The flag inverts for requestResultFragment: its second argument is true only
     * when no ad was displayed.
     */
    private void finishCleaning(boolean adWasDisplayed) {
        if (getActivity() != null) {
            getMainActivity().requestResultFragment(R.string.cleaned_successfully, !adWasDisplayed, 0);
        }
        cleanAnimation.setFillAfter(false);
    }

    /**
     * Chooses among four endings: an ad already displayed or no activity finishes at once with
     * true; premium finishes with false and restores pager, navigation and button; otherwise an
     * interstitial is shown and its callbacks finish.
     */
    private void showAdThenFinish(boolean adWasDisplayed) {
        if (adWasDisplayed) {
            finishCleaning(true);
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            finishCleaning(true);
            return;
        }
        if (activity.getAdHelper().isPremium()) {
            finishCleaning(false);
            if (getActivity() == null) {
                return;
            }
            if (getMainFragment() != null) {
                getMainFragment().setNavHidden(false);
            }
            viewPager.setOnTouchListener(null);
            memoryButton.setEnabled(true);
            return;
        }
        // From here the interstitial callbacks own the restore, so the screen stays locked and
        // canExit stays false until onAdClosed or onAdFailed fires.
        activity.getAdHelper().getInterstitialLoader()
                .showInterstitial(true, new InterstitialLoader.InterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        // Called before the activity check, so fill-after is cleared even when the
                        // fragment has left.
                        finishCleaning(false);
                        if (getActivity() == null) {
                            return;
                        }
                        if (getMainFragment() != null) {
                            getMainFragment().setNavHidden(false);
                        }
                        viewPager.setOnTouchListener(null);
                        memoryButton.setEnabled(true);
                        if (getMainActivity() != null) {
                            getMainActivity().canExit = true;
                        }
                    }

                    @Override
                    public void onAdShown() {
                        // Bookkeeping only; the result screen and the restore wait for onAdClosed.
                        activity.allowInterstitial();
                        cleanAnimation.setFillAfter(false);
                        AdCounter.getInstance(activity).incrementAdCounter();
                    }

                    @Override
                    public void onAdFailed() {
                        // Same restore as onAdClosed, so a failed ad still leaves the screen
                        // usable and the activity exitable.
                        finishCleaning(false);
                        if (getActivity() == null) {
                            return;
                        }
                        if (getMainFragment() != null) {
                            getMainFragment().setNavHidden(false);
                        }
                        viewPager.setOnTouchListener(null);
                        memoryButton.setEnabled(true);
                        if (getMainActivity() != null) {
                            getMainActivity().canExit = true;
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_memory, container, false);
        ButterKnife.bind(this, root);
        layoutHelper.attach(progressBarTopGuidelineMemory, progressBarBottomGuidelineMemory, background);
        // The pager lives in MainFragment's layout, so this requires the fragment to be attached to
        // an activity containing view_pager.
        viewPager = requireActivity().findViewById(R.id.view_pager);
        memoryInfo = TerraSdk.getInstance().getJunkComponents().createJunkCleaner();
        // Integer percent, for example 3000 MB used of 4000 gives 75.
        long usedPercent = percentOf(memoryInfo.getUsedMemory(), memoryInfo.getTotalMemory());
        busyMemoryText.setText(memoryInfo.getUsedMemory() + " " + getString(R.string.megabytes_short));
        usedRamText.setText(usedPercent + getString(R.string.memory));
        // Above 1000 MB the total is shown in gigabytes with one decimal, dividing by 1000: 3800
        // becomes 3.8. At 1000 or below it stays in megabytes.
        if (memoryInfo.getTotalMemory() > 1000) {
            double memoryDouble = (double) memoryInfo.getTotalMemory() / 1000;
            DecimalFormat df = new DecimalFormat("##.0");
            totalMemoryText.setText(df.format(memoryDouble) + getString(R.string.gigabytes));
        } else {
            totalMemoryText.setText(memoryInfo.getTotalMemory() + getString(R.string.megabytes_short));
        }
        // Only this button starts a clean; its enabled state is then driven by the countdown and
        // the finishing paths.
        memoryButton.setOnClickListener(this::startCleaning);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach call in onCreateView for the same background view.
        layoutHelper.detach(background);
    }
}
