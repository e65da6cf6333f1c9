/*
 * Shows junk-size figures on the system clean screen and starts the cleaning action. When the view
 * is created, Butter Knife fills the annotated fields, the layout helper is attached to the two
 * spacers and the background image, and the junk manager is fetched from the SDK singleton.
 * Between onStart and onStop a listener registered as "junk" receives stats. These are posted to
 * the UI thread and written into five text views. The start button logs an event and asks the
 * hosting MainActivity to launch the system action.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.junk.JunkManager;

import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.AspectSpacer;

public class SystemCleanFragment extends Fragment {
    @BindView(R.id.autostart_button)
    @SuppressLint("NonConstantResourceId")
    Button startButton;

    @BindView(R.id.casheText)
    @SuppressLint("NonConstantResourceId")
    TextView cacheText;

    @BindView(R.id.residual)
    @SuppressLint("NonConstantResourceId")
    TextView residualText;

    @BindView(R.id.temporary)
    @SuppressLint("NonConstantResourceId")
    TextView temporaryText;

    @BindView(R.id.garbageText)
    @SuppressLint("NonConstantResourceId")
    TextView garbageText;

    @BindView(R.id.busySystem)
    @SuppressLint("NonConstantResourceId")
    TextView busySystemText;

    @BindView(R.id.progress_bar_top_guideline_junk)
    @SuppressLint("NonConstantResourceId")
    Space progressBarTopGuidelineJunk;

    @BindView(R.id.progress_bar_bottom_guideline_junk)
    @SuppressLint("NonConstantResourceId")
    Space progressBarBottomGuidelineJunk;

    @BindView(R.id.background_image_junk)
    @SuppressLint("NonConstantResourceId")
    ImageView backgroundJunk;

    /**
     * Attached to both spacers and the background image in onCreateView and detached from the
     * image in onDestroyView, so each new view gets a fresh attach.
     */
    private final AspectSpacer layoutHelper = new AspectSpacer();

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onStart and onStop use it.
     */
    private JunkManager junkInfoSource;

    /**
     * Both null checks return quietly when the fragment is detached. The cast throws
     * ClassCastException if the host is not a MainActivity. The event is logged before the action
     * is launched.
     */
    private void onStartClicked(View v) {
        if (getActivity() == null) return;
        MainActivity activity  = (MainActivity) getActivity();
        if (activity == null) return;
        activity.getAdHelper().isEnabled();
        TerraSdk.getInstance().getEventLogger().logEvent("junk_cleaning_start");
        activity.launchAction("System_Id_String", false, null);
    }

    /**
     * Runs later than the listener call, by which time the fragment may be detached, hence the
     * guard. Each label is the number, a space and the unit string: a cache size of 120 gives "120
     * " followed by that string. The last label shows the reported total, not a sum of the other
     * four.
     */
    private void showJunkInfo(JunkManager.JunkStats stats) {
        if (getActivity() == null || !isAdded()) return;
        cacheText.setText(stats.getCacheSize() + " " + getString(R.string.memory_data_text));
        residualText.setText(stats.getLogSize() + " " + getString(R.string.memory_data_text));
        temporaryText.setText(stats.getTempSize() + " " + getString(R.string.memory_data_text));
        garbageText.setText(stats.getApkSize() + " " + getString(R.string.memory_data_text));
        busySystemText.setText(stats.getTotalSize() + " " + getString(R.string.memory_data_text));
    }

    /**
     * View.post queues the update on the UI thread whatever thread the listener calls from, so the
     * text views are only touched inside showJunkInfo.
     */
    private void postJunkInfo(JunkManager.JunkStats stats){
        cacheText.post(() -> showJunkInfo(stats));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_systemclean, container, false);
        ButterKnife.bind(this, root);
        // Must follow the bind call, since the spacers and image are null until then.
        layoutHelper.attach(progressBarTopGuidelineJunk, progressBarBottomGuidelineJunk, backgroundJunk);
        junkInfoSource = TerraSdk.getInstance().getJunkComponents().getJunkManager();
        startButton.setOnClickListener(v -> onStartClicked(v));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutHelper.detach(backgroundJunk);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        // Removed in onStop under the same name, so stats arrive only while the fragment is
        // started and each start registers once.
        junkInfoSource.addListener("junk", stats -> postJunkInfo(stats));
    }

    @Override
    public void onStop() {
        super.onStop();
        junkInfoSource.removeListener("junk");
    }
}
