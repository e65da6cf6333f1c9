/*
 * Connects each of SubsFragment's twelve bound view fields to the view with the matching id in the
 * inflated subscription layout. ButterKnife.bind in SubsFragment.onCreateView creates it with the
 * fragment and its root view, before any listener, pager or plan selection setup touches those
 * fields.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pck.cleankeeper.app.R;

public class SubsFragment_ViewBinding implements Unbinder {
  public SubsFragment_ViewBinding(SubsFragment target, View source) {
    // A missing id or a view of another type throws at bind time, with the quoted field name in
    // the error message, so the layout ids and these field types must stay in step.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.subsButton = Utils.findRequiredViewAsType(source, R.id.subs_button, "field 'subsButton'", Button.class);
    target.weeklyPrice = Utils.findRequiredViewAsType(source, R.id.weekly_price, "field 'weeklyPrice'", TextView.class);
    target.weekGroup = Utils.findRequiredViewAsType(source, R.id.week_group, "field 'weekGroup'", ConstraintLayout.class);
    target.weekRadioButton = Utils.findRequiredViewAsType(source, R.id.week_radio_button, "field 'weekRadioButton'", AppCompatRadioButton.class);
    target.yearlyPrice = Utils.findRequiredViewAsType(source, R.id.yearly_price, "field 'yearlyPrice'", TextView.class);
    target.yearlyGroup = Utils.findRequiredViewAsType(source, R.id.yearly_group, "field 'yearlyGroup'", ConstraintLayout.class);
    target.yearRadioButton = Utils.findRequiredViewAsType(source, R.id.year_radio_button, "field 'yearRadioButton'", AppCompatRadioButton.class);
    target.termText = Utils.findRequiredViewAsType(source, R.id.term_text, "field 'termText'", TextView.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyText'", TextView.class);
    // pager and tabLayout must both be bound here before onCreateView connects them with
    // setupWithViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
