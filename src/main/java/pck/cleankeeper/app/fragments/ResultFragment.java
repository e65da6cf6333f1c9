/*
 * Shows a result screen whose title, image, button label and click target are all chosen by the
 * string resource id passed in the "action" argument. onCreateView reads the "action" and "step"
 * arguments, fills the title and image, labels the button, and wires it so a click maps the action
 * to an event name and hands it with the step to the host activity's goToStep. getTitleResId reads
 * the same "action" argument to supply the screen title, and onDestroy notifies the host through
 * onPostBack.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanbelix.sdk.TerraSdk;

import pck.cleankeeper.app.R;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.NavigationState;

public class ResultFragment extends BaseFragment {

    /**
     * Bound by ResultFragment_ViewBinding when ButterKnife.bind runs in onCreateView, so these
     * fields are null before that call.
     */
    @BindView(R.id.result_image)
    @SuppressLint("NonConstantResourceId")
    ImageView resultImage;
    @BindView(R.id.result_title)
    @SuppressLint("NonConstantResourceId")
    TextView resultTitle;
    @BindView(R.id.native_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout nativeContainer;
    @BindView(R.id.result_action_button)
    @SuppressLint("NonConstantResourceId")
    Button resultActionButton;

    @Override
    public NavigationState getNavigationState() {
        return new NavigationState(true, true, true, false, true);
    }

    /**
     * Maps an action id to the event name passed to goToStep; any id outside the four cases,
     * including 0 when no "action" argument was given, falls back to "boost1".
     */
    @SuppressLint("NonConstantResourceId")
    private String getEventName(int actionRes) {
        switch (actionRes) {
            case R.string.storage_clean_name:
                return "clean1";
            case R.string.boost_name:
                return "boost1";
            case R.string.battery_saver_get_name:
                return "battery1";
            case R.string.cpu_cleaner_name:
                return "cpu1";
        }

        return "boost1";
    }

    /**
     * boost_name has no case of its own, so it gets the general label, as do 0 and any unknown id.
     */
    @SuppressLint("NonConstantResourceId")
    private String getButtonText(int actionRes) {
        switch (actionRes) {
            case R.string.storage_clean_name:
                return getString(R.string.result_fragment_clean_button);
            case R.string.battery_saver_get_name:
                return getString(R.string.result_fragment_battery_button);
            case R.string.cpu_cleaner_name:
                return getString(R.string.result_fragment_cpu_button);
        }

        return getString(R.string.result_fragment_general_button);
    }


    /**
     * Glide is bound to the host activity; an id that matches no case returns without touching the
     * image, so the layout's own image stays.
     */
    @SuppressLint("NonConstantResourceId")
    private void showResultImage(int id) {
        switch (id) {
            case R.string.storage_clean_name:
                Glide.with(getMainActivity())
                        .load(R.drawable.ic_done_circke)
                        .into(resultImage);
                return;
            case R.string.boost_name:
                Glide.with(getMainActivity())
                        .load(R.drawable.level_icon)
                        .into(resultImage);
                return;
            case R.string.battery_saver_get_name:
                Glide.with(getMainActivity())
                        .load(R.drawable.battery_icon_guide)
                        .into(resultImage);
                return;
            case R.string.cpu_cleaner_name:
                Glide.with(getMainActivity())
                        .load(R.drawable.phone_hp)
                        .into(resultImage);
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_get_result, container, false);
        ButterKnife.bind(this, view);

        // Logged on every view creation, so coming back to this fragment after its view was
        // destroyed logs the event again.
        TerraSdk.getInstance().getEventLogger().logEvent("result_fragment_shown");

        resultActionButton.setVisibility(View.VISIBLE);

        // 0 means no action: it skips the title and image setup below and selects the fallback
        // label and event name.
        int resId = 0;
        int step = 0;
        if (getArguments() != null) {
            resId = getArguments().getInt("action", 0);
        }
        if (getArguments() != null) {
            int requestedStep = getArguments().getInt("step", 0);
            // Step values up to 3 are kept, so goToStep ends the chain at 3; anything larger leaves
            // step at 0. Negative values pass through unchanged.
            if (requestedStep <= 3) step = requestedStep;
        }

        // With resId 0 the title text and image keep whatever the layout defines.
        if (resId != 0) {
            resultTitle.setText(resId);
            showResultImage(resId);
        }

        resultActionButton.setText(getButtonText(resId));
        // effectively final copies for the click listener
        int action = resId;
        int stepIndex = step;
        // Clicks use the values read here; later changes to the arguments are not seen by this
        // listener.
        resultActionButton.setOnClickListener((v) -> onActionClicked(action, stepIndex, v));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destruction of this fragment, whatever caused it, after the base class has
        // finished its own teardown.
        getMainActivity().onPostBack();
    }

    private void onActionClicked(int actionRes, int step, View view) {
        // The step arrives unchanged from onCreateView; for example action cpu_cleaner_name with
        // step 2 becomes goToStep("cpu1", 2).
        getMainActivity().goToStep(getEventName(actionRes), step);
    }

    @Override
    public int getTitleResId() {
        // Example: with action set to boost_name the title is that string; with no arguments or
        // action 0 it is result_fragment_title.
        int res = 0;
        if (getArguments() != null) {
            int id = getArguments().getInt("action", 0);
            if (id != 0) res = id;
        }
        if (res == 0) return R.string.result_fragment_title;
        else return res;
    }

}
