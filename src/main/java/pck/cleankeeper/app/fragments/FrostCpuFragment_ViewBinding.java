package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

/**
 * Binds the views in fragment_cpu_frost to the fields of FrostCpuFragment.
 */
public class FrostCpuFragment_ViewBinding implements Unbinder {
    /**
     * Here the parameter named source is the fragment and target is the inflated view. Every
     * lookup is required, so a missing id fails at bind time.
     */
    public FrostCpuFragment_ViewBinding(FrostCpuFragment source, View target) {

        source.frostButton = Utils.findRequiredViewAsType(target, R.id.btn_frost, "field 'frostButton'", Button.class);
        source.temperatureN = Utils.findRequiredViewAsType(target, R.id.temperature_n, "field 'temperatureN'", TextView.class);
        source.temperatureText = Utils.findRequiredViewAsType(target, R.id.temperature_text, "field 'temperatureText'", TextView.class);
        source.coolingProgressBack = Utils.findRequiredViewAsType(target, R.id.background_cpu, "field 'coolingProgressBack'", ImageView.class);
        source.progressBarTopGuidelineCooling = Utils.findRequiredViewAsType(target, R.id.space_cooling_first, "field 'progressBarTopGuidelineCooling'", Space.class);
        source.progressBarBottomGuidelineCooling = Utils.findRequiredViewAsType(target, R.id.space_cooling_ten, "field 'progressBarBottomGuidelineCooling'", Space.class);
        source.backgroundCooling = Utils.findRequiredViewAsType(target, R.id.background_cooling, "field 'backgroundCooling'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
