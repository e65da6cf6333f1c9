/*
 * Fills FrostCpuFragment's annotated view fields from the inflated root, with one required, typed
 * lookup per field, when ButterKnife.bind runs in onCreateView.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

public class FrostCpuFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a missing id fails at bind time.
     */
    public FrostCpuFragment_ViewBinding(FrostCpuFragment target, View source) {

        // Each assignment writes a package-private field directly. The quoted string names that
        // field in the failure message, and the Button, TextView, ImageView or Space class given
        // must match the view in the layout.
        target.frostButton = Utils.findRequiredViewAsType(source, R.id.btn_frost, "field 'frostButton'", Button.class);
        target.temperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_n, "field 'temperatureValue'", TextView.class);
        target.temperatureText = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperatureText'", TextView.class);
        target.coolingProgressBack = Utils.findRequiredViewAsType(source, R.id.background_cpu, "field 'coolingProgressBack'", ImageView.class);
        target.progressBarTopGuidelineCooling = Utils.findRequiredViewAsType(source, R.id.space_cooling_first, "field 'progressBarTopGuidelineCooling'", Space.class);
        target.progressBarBottomGuidelineCooling = Utils.findRequiredViewAsType(source, R.id.space_cooling_ten, "field 'progressBarBottomGuidelineCooling'", Space.class);
        target.backgroundCooling = Utils.findRequiredViewAsType(source, R.id.background_cooling, "field 'backgroundCooling'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
