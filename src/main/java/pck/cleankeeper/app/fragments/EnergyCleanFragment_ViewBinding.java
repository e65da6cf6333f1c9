/*
 * Assigns each annotated view field of EnergyCleanFragment from the inflated layout.
 * ButterKnife.bind finds this class by the target's name plus _ViewBinding and calls the
 * constructor with the fragment and its root view. Each lookup is required and checked against the
 * field's type.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

public class EnergyCleanFragment_ViewBinding implements Unbinder {
    public EnergyCleanFragment_ViewBinding(EnergyCleanFragment target, View source) {

        // Fields are written directly, which works because they are package-private in the same
        // package. The quoted string names the field in the error raised when an id is missing or
        // its view has another type.
        target.hoursWork = Utils.findRequiredViewAsType(source, R.id.text_energy_hours, "field 'hoursWork'", TextView.class);
        target.normalButton = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'normalButton'", ImageView.class);
        // btn_ultra feeds extremeButton and btn_adaptive feeds ultraButton, as in the fragment's
        // annotations.
        target.extremeButton = Utils.findRequiredViewAsType(source, R.id.btn_ultra, "field 'extremeButton'", ImageView.class);
        target.ultraButton = Utils.findRequiredViewAsType(source, R.id.btn_adaptive, "field 'ultraButton'", ImageView.class);
        target.normalHourText = Utils.findRequiredViewAsType(source, R.id.text_hour_normal_economy, "field 'normalHourText'", TextView.class);
        target.ultraHourText = Utils.findRequiredViewAsType(source, R.id.text_hour_adaptive_economy, "field 'ultraHourText'", TextView.class);
        target.extremeHourText = Utils.findRequiredViewAsType(source, R.id.text_hour_ultra_economy, "field 'extremeHourText'", TextView.class);
        target.progressBarTopGuidelineEnergy = Utils.findRequiredViewAsType(source, R.id.space_first, "field 'progressBarTopGuidelineEnergy'", Space.class);
        target.progressBarBottomGuidelineEnergy = Utils.findRequiredViewAsType(source, R.id.space_ten, "field 'progressBarBottomGuidelineEnergy'", Space.class);
        target.backgroundEnergy = Utils.findRequiredViewAsType(source, R.id.background_energy, "field 'backgroundEnergy'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
