/*
 * Runs one of four cleaning actions behind a timed progress screen, then opens a result screen,
 * sometimes after an interstitial ad. onCreateView picks the action from the "id" argument, stores
 * it in workRunnable and starts a five-second 0–100 animation. When that animation ends, the
 * action is posted one second later, and finishAction leads on to showAdAndNavigate and then
 * navigateToResult. The flags delayScheduled, workDone and animationCancelled are shared by the
 * animator listener, the lifecycle callbacks and the back-press dialog, so that one post of the
 * work is not followed by a second while it is pending. finishOnResume carries a navigation that
 * could not be made over to onResume, and it is kept in the saved instance state.
 */
package pck.cleankeeper.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import pck.cleankeeper.app.R;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.ads.InterstitialLoader;
import com.lanbelix.sdk.billing.SecurePrefs;
import com.lanbelix.sdk.junk.AppScanTask;
import com.lanbelix.sdk.junk.JunkCleaner;
import com.lanbelix.sdk.junk.JunkManager;
import com.lanbelix.sdk.junk.JunkScanner;

import pck.cleankeeper.app.BackPressHandler;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.NavigationState;
import pck.cleankeeper.app.utilits.AdCounter;
import pck.cleankeeper.app.utilits.DialogUtils;
import pck.cleankeeper.app.utilits.AspectSpacer;

public class ActionFragment extends BaseFragment implements BackPressHandler {

    /**
     * Key inside the params bundle that holds the energy mode string read for the Energy action.
     */
    private static final String SCAN_MODE = "mode";
    /**
     * Key of the nested Bundle of per-action parameters, which holds the energy mode and the step.
     */
    private static final String PARAMS_ARGUMENT = "params";

    @BindView(R.id.task_progress) @SuppressLint("NonConstantResourceId")
    CircularProgressIndicator taskProgress;

    @BindView(R.id.back) @SuppressLint("NonConstantResourceId")
    ImageView progressBarBack;

    @BindView(R.id.actionBackground) @SuppressLint("NonConstantResourceId")
    ImageView backgroundAction;

    @BindView(R.id.processExecutionTextAction) @SuppressLint("NonConstantResourceId")
    TextView processExecutionTextAction;

    @BindView(R.id.progressBarTopGuidelineAction) @SuppressLint("NonConstantResourceId")
    Space progressBarTopGuidelineAction;


    @BindView(R.id.progressBarBottomGuidelineAction) @SuppressLint("NonConstantResourceId")
    Space progressBarBottomGuidelineAction;

    @BindView(R.id.progress_value) @SuppressLint("NonConstantResourceId")
    TextView progressText;

    /**
     * Argument key whose value, one of the four *_Id constants, selects the action, the title and
     * the result resource.
     */
    private static final String ID_ARGUMENT = "id";
    /**
     * Read once in onCreateView; its negation is passed to every requestResultFragment call.
     */
    private static final String AFTER_REWARDED_ARGUMENT = "after_rewarded_argument";

    /**
     * Set when the result screen could not be requested because no MainActivity was attached;
     * onResume then makes the request.
     */
    private boolean finishOnResume = false;
    private boolean afterRewarded = false;

    /**
     * Wall-clock time of the last pause, given to isTimeoutExpired on resume to choose between
     * continuing and dismissing the dialog.
     */
    private long pausedTime = 0;

    private static final String FROST_Id = "frost_Id_String";
    private static final String System_Id = "System_Id_String";
    private static final String Memory_Id = "Memory_Id_String";
    private static final String Energy_Id = "energy_Id_String";

    /**
     * Non-null while the cancel confirmation exists; the dismiss listener clears it, and
     * navigateToResult and the resumeProgress call in onResume hold off while it is set.
     */
    private AlertDialog progressDialog;
    private final AspectSpacer layoutHelper = new AspectSpacer();
    private Handler handler;
    private ValueAnimator animator;
    private boolean adCompleted;
    /**
     * Run by finishAction once the action's work is done.
     */
    private Runnable completionRunnable = () -> showAdAndNavigate();
    /**
     * onCreateView replaces this with the chosen action; the default only calls finishAction, and
     * it is what runs if no id matches.
     */
    private Runnable workRunnable = () -> finishAction();
    /**
     * True while a delayed post of workRunnable is pending or has run; it keeps the end listener
     * and resumeProgress from posting twice.
     */
    private boolean delayScheduled = false;
    /**
     * Once set, onStop leaves delayScheduled true, so the work is not posted again.
     */
    private boolean workDone = false;
    /**
     * The end listener, which Android also calls after a cancel, reads this flag so that a
     * cancelled animation posts no work.
     */
    private boolean animationCancelled = false;

    @Override
    public int getTitleResId() {
        // Memory_Id has no case here and falls through to the generic cleaning title.
        if (FROST_Id.equals(getFragmentId()))
            return R.string.frost_cleaning;
        if (System_Id.equals(getFragmentId()))
            return R.string.clean_system_memory;
        if (Energy_Id.equals(getFragmentId()))
            return R.string.energy_saving;

        return R.string.cleaning;
    }

    /**
     * Reads "step" from the nested params bundle and falls back to 0 when the arguments or the
     * bundle are missing; the value goes unchanged into requestResultFragment.
     */
    private int getStep() {
        if (getArguments() == null) return 0;

        Bundle args = getArguments().getBundle(PARAMS_ARGUMENT);
        if (args == null) return 0;

        return args.getInt("step", 0);
    }

    @Override
    public NavigationState getNavigationState() {
        return new NavigationState(true, false, true, false);
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press; once the animation has ended no dialog appears, so the
        // press does nothing.
        showCancelDialog();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.action_fragment_layout, container, false);
        ButterKnife.bind(this, root);

        layoutHelper.attach(progressBarTopGuidelineAction, progressBarBottomGuidelineAction, backgroundAction);

        processExecutionTextAction.setText(getTitleResId());

        // Created on the main thread, so the work posted through it with a delay runs on the main
        // thread.
        handler = new Handler();
        taskProgress.clearAnimation();

        if (getArguments() != null) {
            afterRewarded = getArguments().getBoolean(AFTER_REWARDED_ARGUMENT);

            // Each branch loads the same icon, binds the action's SDK component into workRunnable
            // and starts the animation. An unknown or missing id starts no animation, which leaves
            // any posting to resumeProgress with the default workRunnable.
            if (FROST_Id.equals(getArguments().getString(ID_ARGUMENT))) {
                AppScanTask task = TerraSdk.getInstance()
                        .getJunkComponents()
                        .getAppScanTask();
                Glide.with(root).load(R.drawable.scan_staisc_icon).into(progressBarBack);
                workRunnable = () -> runFrostAction(task);
                startProgressAnimation();

            } else if (System_Id.equals(getArguments().getString(ID_ARGUMENT))) {
                JunkManager junkManager = TerraSdk.getInstance()
                        .getJunkComponents()
                        .getJunkManager();
                Glide.with(root).load(R.drawable.scan_staisc_icon).into(progressBarBack);
                workRunnable = () -> runSystemAction(junkManager);
                startProgressAnimation();

            } else if (Energy_Id.equals(getArguments().getString(ID_ARGUMENT))) {
                Glide.with(root).load(R.drawable.scan_staisc_icon).into(progressBarBack);

                // The mode is taken from the params bundle now and interpreted later by
                // onEnergyMode when the work runs.
                String mode = getArguments()
                        .getBundle(PARAMS_ARGUMENT)
                        .getString(SCAN_MODE);
                workRunnable = () -> runEnergyAction(mode);
                startProgressAnimation();

            } else if (Memory_Id.equals(getFragmentId())) {
                TerraSdk.getInstance().getEventLogger().logEvent("action_memory");
                JunkCleaner junkCleaner = TerraSdk.getInstance()
                        .getJunkComponents()
                        .getJunkCleaner();
                Glide.with(root).load(R.drawable.scan_staisc_icon).into(progressBarBack);
                workRunnable = () -> runMemoryAction(junkCleaner);
                startProgressAnimation();
            }
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the activity's onPostBack runs as the fragment is destroyed depends only on
        // isBuyer.
        SecurePrefs sp = new SecurePrefs(requireContext());
        if (sp.isBuyer()) {
            getMainActivity().onPostBack();
        }
    }

    @Override
    public void onPause() {
        pausedTime = System.currentTimeMillis();

        if (animator != null)
            animator.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Within the timeout, progress restarts unless a dialog is set, and then either a deferred
        // navigation completes or a paused animator resumes. Past the timeout only the dialog is
        // dismissed, and its dismiss listener clears progressDialog.
        if (!getMainActivity().isTimeoutExpired(pausedTime)) {
            if (progressDialog == null) {
                // If the animator is gone and onStop dropped the pending work, this posts the work
                // again one second out.
                resumeProgress();
            }
            if (finishOnResume) {
                getMainActivity().requestResultFragment(getActionResId(), !afterRewarded, getStep());
            } else {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    if (animator != null && animator.isPaused())
                        animator.resume();
                }
            }
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read back in onViewCreated.
        outState.putBoolean("finishOnResume", finishOnResume);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending one-second work post; unless the work has run, onResume posts it
        // again.
        handler.removeCallbacksAndMessages(null);
        if (!workDone)
            delayScheduled = false;
        if (animator != null)
            animator.pause();


        if (getActivity() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            finishOnResume = savedInstanceState.getBoolean("finishOnResume", false);
        }
    }

    private void runFrostAction(AppScanTask task) {
        task.start();
        finishAction();
    }


    private void runEnergyAction(String energyMode) {
        // A mode other than normal, extreme or ultra runs no scan, but the action still finishes.
        onEnergyMode(energyMode);
        finishAction();
    }

    /**
     * Очистка
     */
    private void runMemoryAction(JunkCleaner junkCleaner) {
        junkCleaner.clean();
        finishAction();
    }


    private void runSystemAction(JunkManager junkManager) {
        // The listener ignores progress and completion, and finishAction runs as soon as startScan
        // returns.
        junkManager.startScan(new JunkManager.ScanListener() {
            @Override
            public void onProgress(int progress, String currentApp) {}
            @Override
            public void onComplete() {}
        });

        finishAction();
    }


    private void finishAction() {
        // Marks the work done before the ad and navigation step, because onStop reads the flag.
        workDone = true;
        completionRunnable.run();
    }


    private void navigateToResult() {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            // If the cancel dialog is set, no request is made here and finishOnResume stays
            // unchanged.
            if (progressDialog == null)
                activity.requestResultFragment(getActionResId(), !afterRewarded, getStep());
        } else {
            // With no activity, the navigation waits for onResume, which reads this flag.
            finishOnResume = true;
        }
    }

    private void cancelAction() {
        getMainActivity().showMainScreen();
    }

    /**
     * Shows nothing once the animator is null, that is, after the animation has ended.
     */
    private void showCancelDialog() {
        if (animator != null) {
            animator.pause();

            // The dialog gets resumeProgress for two callbacks and cancelAction, which returns to
            // the main screen, for the third.
            progressDialog = DialogUtils.showConfirmDialog(
                    this.requireActivity(),
                    R.string.ac_are_you_sure,
                    R.string.cancel,
                    this::resumeProgress,
                    R.string.ac_action_continue,
                    this::cancelAction,
                    this::resumeProgress);
            // Clearing progressDialog on dismiss lets onResume and navigateToResult go ahead
            // again.
            progressDialog.setOnDismissListener((this::onCancelDialogDismissed));
        }
    }


    /**
     * Works as the dialog's continue and dismiss callback and on resume. If the animation has
     * already ended with no work posted, it posts the work after the same one-second delay the end
     * listener uses.
     */
    private void resumeProgress() {
        if (animator != null) {
            animator.resume();
        } else if (!delayScheduled) {
            delayScheduled = true;
            handler.postDelayed(workRunnable, 1000L);
        }
    }

    private void onCancelDialogDismissed(DialogInterface dialogInterface) {
        progressDialog = null;
    }

    private void startProgressAnimation() {
        // Runs from 0 to 100 over 5000 ms with the default accelerate-decelerate interpolator, so
        // the bar reads 50 at 2.5 s but moves more slowly near both ends; the work starts about 6
        // s after the start.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.addUpdateListener((this::onProgressUpdate));
        animator.setDuration(5000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With the field null, resumeProgress takes its posting path and showCancelDialog
                // does nothing from here on.
                animator = null;
                if (!animationCancelled && !delayScheduled) {
                    delayScheduled = true;
                    handler.postDelayed(workRunnable, 1000L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationCancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // A new run clears any earlier schedule so that its own end can post the work.
                delayScheduled = false;
            }
        });
        animator.start();
    }


    private void onProgressUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The second argument is the maximum, which matches the animator's end value.
        this.taskProgress.setProgress(value, 100);
    }

    private void showAdAndNavigate() {
        // Returns without navigating when the fragment has no context.
        if (getContext() == null) return;

        // When isAdReady reports false, an interstitial is loaded and navigation waits for its
        // shown or failed callback; otherwise navigation happens at once.
        if (!getMainActivity().getAdHelper().isAdReady()) {
            InterstitialLoader.InterstitialListener listener = new InterstitialLoader.InterstitialListener() {
                @Override
                public void onAdClosed() {
                    // Closing only sets the flag; navigation already happened in onAdShown.
                    adCompleted = true;
                }

                @Override
                public void onAdShown() {

                    AdCounter.getInstance(getMainActivity()).incrementAdCounter();

                    adCompleted = false;
                    if (getMainActivity() != null) {
                        getMainActivity().allowInterstitial();
                    }
                    navigateToResult();
                }

                @Override
                public void onAdFailed() {
                    adCompleted = true;
                    navigateToResult();
                }
            };

            getMainActivity()
                    .getAdHelper()
                    .getInterstitialLoader()
                    .loadInterstitial(true, listener);

        } else {
            navigateToResult();
        }
    }

    private void onEnergyMode(String energyMode) {

        JunkScanner junkScanner = TerraSdk.getInstance()
                .getJunkComponents()
                .getJunkScanner();

        if (energyMode.equals("normal")) {
            junkScanner.scanNormal();
        }

        if (energyMode.equals("extreme")) {
            junkScanner.scanExtreme();
        }

        if (energyMode.equals("ultra")) {
            junkScanner.scanUltra();
        }
    }

    private String getFragmentId() {
        return getArguments() != null ? getArguments().getString(ID_ARGUMENT) : null;
    }

    /**
     * Returns 0 when there are no arguments or the id is unrecognised; that value is passed to
     * requestResultFragment as is.
     */
    private int getActionResId() {
        if (getArguments() != null) {
            if (FROST_Id.equals(getFragmentId())) return R.string.cpu_cleaner_name;
            if (System_Id.equals(getFragmentId())) return R.string.storage_clean_name;
            if (Energy_Id.equals(getFragmentId())) return 2131820654;
            if (Memory_Id.equals(getFragmentId())) return R.string.boost_name;
        }
        return 0;
    }

}
