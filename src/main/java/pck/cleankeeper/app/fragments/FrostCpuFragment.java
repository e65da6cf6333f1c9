/*
 * Shows a temperature reading and a list of apps from the SDK's AppScanTask, and offers a cooling
 * action when the reading is flagged critical. The task is fetched in onCreate, and its app list
 * fills the sensor ListView in onViewCreated. onStart and onStop add and remove a listener keyed
 * frost that feeds updateTemperature. Tapping the frost button logs an event, shows an
 * interstitial and asks MainActivity to launch the cooling action. Layout helper attach and detach
 * pair with the view's creation and destruction.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.apps.AppInfo;
import com.lanbelix.sdk.junk.AppScanTask;
import com.lanbelix.sdk.notifications.ForegroundService;

import java.util.List;

import pck.cleankeeper.app.ItemAdapter;
import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.AspectSpacer;

public class FrostCpuFragment extends Fragment {

    private View rootView;

    private final AspectSpacer layoutHelper = new AspectSpacer();

    @BindView(R.id.btn_frost)
    @SuppressLint("NonConstantResourceId")
    Button frostButton;
    @BindView(R.id.temperature_n)
    @SuppressLint("NonConstantResourceId")
    TextView temperatureValue;
    @BindView(R.id.temperature_text)
    @SuppressLint("NonConstantResourceId")
    TextView temperatureText;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.background_cpu)
    ImageView coolingProgressBack;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.space_cooling_first)
    Space progressBarTopGuidelineCooling;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.space_cooling_ten)
    Space progressBarBottomGuidelineCooling;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.background_cooling)
    ImageView backgroundCooling;

    private AppScanTask temperatureMonitor;

    private void startCooling(View button) {
        // requireActivity throws if the fragment is detached, and the cast assumes the host is
        // MainActivity; the action is launched with no params.
        MainActivity host = (MainActivity) requireActivity();
        TerraSdk.getInstance().getEventLogger().logEvent("cpu_cooling_start");
        host.getAdHelper().showInterstitial();
        host.launchAction("frost_Id_String", false, null);
    }

    private void showSensors(List<AppInfo> items) {
        // Called from onViewCreated, after onCreateView has returned the view that requireView
        // gives back, so sensor_list can be found there.
        ItemAdapter sensorAdapter = new ItemAdapter(requireContext(), items);
        ((ListView) requireView().findViewById(R.id.sensor_list))
                .setAdapter(sensorAdapter);
    }

    private void updateTemperature(float deg, boolean critical) {
        // The float is printed in Java's default format plus a degree sign, so 45.5 shows 45.5°.
        temperatureValue.setText(deg + "°");
        if (critical) {
            frostButton.setVisibility(View.VISIBLE);
            temperatureText.setText(getString(R.string.cpu_h));
            new Intent(getActivity(), ForegroundService.class).putExtra("temperature", true);
        } else {
            // INVISIBLE hides the button but keeps its layout space, so the screen does not shift
            // between states.
            frostButton.setVisibility(View.INVISIBLE);
            temperatureText.setText(getString(R.string.cpu_n));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate, before onViewCreated reads its apps and onStart adds the listener.
        temperatureMonitor = TerraSdk.getInstance().getJunkComponents().getAppScanTask();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle state) {
        rootView = inflater.inflate(R.layout.fragment_cpu_frost,
                container,
                false);
        ButterKnife.bind(this, rootView);

        layoutHelper.attach(
                progressBarTopGuidelineCooling,
                progressBarBottomGuidelineCooling,
                backgroundCooling
        );
        frostButton.setOnClickListener(this::startCooling);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutHelper.detach(backgroundCooling);
    }

    @Override
    public void onStart() {
        super.onStart();
        temperatureMonitor.addListener("frost", this::updateTemperature);
    }

    @Override
    public void onStop() {
        super.onStop();
        temperatureMonitor.removeListener("frost");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showSensors(temperatureMonitor.getApps());
    }
}
