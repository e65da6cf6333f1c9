/*
 * Shows hour counts for three saving modes and a work time, taken from the SDK usage monitor, and
 * starts an energy action when a mode button is tapped. ButterKnife fills the view fields in
 * onCreateView, where the monitor is also fetched. onStart registers a listener that posts each
 * usage snapshot to updateHours, and onStop removes it. A tap passes a one-second debounce, then
 * selectMode either starts the monitor and parks the mode in the static pendingMode, or shows an
 * interstitial, logs the mode and hands it to MainActivity.launchAction; onResume replays a parked
 * mode once the monitor is active.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.junk.JunkScanner;

import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.AspectSpacer;

public class EnergyCleanFragment extends Fragment implements View.OnClickListener {


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_normal)
    ImageView normalButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.text_energy_hours)
    TextView hoursWork;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.text_hour_normal_economy)
    TextView normalHourText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.text_hour_adaptive_economy)
    TextView ultraHourText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.text_hour_ultra_economy)
    TextView extremeHourText;


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.space_first)
    Space progressBarTopGuidelineEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.space_ten)
    Space progressBarBottomGuidelineEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.background_energy)
    ImageView backgroundEnergy;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_ultra)
    ImageView extremeButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_adaptive)
    ImageView ultraButton;

    /**
     * Static so a mode picked while the monitor was inactive survives this fragment being
     * recreated; null means nothing waits. selectMode sets and clears it, and onResume reads it.
     */
    protected static String pendingMode;

    private final AspectSpacer layoutHelper = new AspectSpacer();

    private JunkScanner usageMonitor;
    private long lastClickTime = 0;

    // Picks the plural form of the hour suffix for the given count.
    @SuppressLint("SetTextI18n")
    private void setHourLabel(int hours, TextView label) {
        // Up to 20 the whole count decides, since hours % 100 equals hours there: 1 gives hour, 2
        // to 4 give hour_a, and 0 or 5 to 20 give hour_ov, so 12 gives hour_ov.
        if (hours <= 20) {
            int mod10 = hours % 100;
            if (mod10 == 1) label.setText(hours + getString(R.string.hour));
            else if (mod10 >= 2 && mod10 <= 4)
                label.setText(hours + getString(R.string.hour_a));
            else if (mod10 >= 11 && mod10 <= 14)
                label.setText(hours + getString(R.string.hour_ov));
            else label.setText(hours + getString(R.string.hour_ov));
        } else if (hours > 20 && hours <= 100) {
            // From 21 to 100 only the last digit counts: 21 gives hour, 23 gives hour_a, 25 or 30
            // give hour_ov. Counts above 100 match neither branch and leave the label unchanged.
            int mod10 = hours % 10;
            if (mod10 == 1) label.setText(hours + getString(R.string.hour));
            else if (mod10 >= 2 && mod10 <= 4)
                label.setText(hours + getString(R.string.hour_a));
            else label.setText(hours + getString(R.string.hour_ov));
        }
    }

    private void updateHours(JunkScanner.UsageSnapshot usage, int workMinutes) {
        if (getActivity() == null || !isAdded()) return;
        // Minutes round to the nearest hour with halves going up: 150 minutes is 2.5 and shows 3,
        // while 89 minutes shows 1.
        setHourLabel(Math.round(usage.normalMinutes() / 60f), normalHourText);
        setHourLabel(Math.round(usage.ultraMinutes() / 60f), ultraHourText);
        setHourLabel(Math.round(usage.extremeMinutes() / 60f), extremeHourText);
        setHourLabel(Math.round(workMinutes / 60f), hoursWork);
    }

    private void selectMode(String mode) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        // With the monitor stopped, the action is deferred: the monitor is started and the mode
        // kept for onResume to replay.
        if (!usageMonitor.isActive()) {
            usageMonitor.start(getActivity());
            pendingMode = mode;
            return;
        }

        pendingMode = null;
        activity.getAdHelper().showInterstitial();
        TerraSdk.getInstance().getEventLogger().logEvent("energy_saving_" + mode);
        Bundle params = new Bundle();
        params.putString("mode", mode);
        Log.d("RESULTTO", "buttonMOde: " + params.toString());
        activity.launchAction("energy_Id_String", false, params);
    }

    private void postHoursUpdate(JunkScanner.UsageSnapshot usage, int workMinutes) {
        // View.post queues the update on the UI thread; since it runs later, updateHours checks
        // that the fragment is still attached before calling getString.
        normalHourText.post(() -> updateHours(usage, workMinutes));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Taps under 1000 ms after the last accepted tap are dropped, and only accepted taps move
        // lastClickTime: accepted at 5000, dropped at 5800, accepted at 6100.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();

        // The adaptive button sends ultra and the ultra button sends extreme, matching the
        // ultraButton and extremeButton fields.
        switch (v.getId()) {
            case R.id.btn_normal:
                selectMode("normal");
                break;
            case R.id.btn_adaptive:
                selectMode("ultra");
                break;
            case R.id.btn_ultra:
                selectMode("extreme");
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy, container, false);
        ButterKnife.bind(this, view);


        layoutHelper.attach(progressBarTopGuidelineEnergy, progressBarBottomGuidelineEnergy, backgroundEnergy);
        usageMonitor = TerraSdk.getInstance().getJunkComponents().getJunkScanner();
        normalButton.setOnClickListener(this);
        extremeButton.setOnClickListener(this);
        ultraButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutHelper.detach(backgroundEnergy);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RESULTTO", "onResume: " + pendingMode);

        if (usageMonitor.isActive() && pendingMode != null) {
            selectMode(pendingMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        usageMonitor.addListener("energyClean", this::postHoursUpdate);
    }

    @Override
    public void onStop() {
        super.onStop();
        usageMonitor.removeListener("energyClean");
    }
}
