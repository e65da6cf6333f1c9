/*
 * Fills the fragment's view fields by finding each id in the inflated root and casting it to the
 * field's type. ButterKnife.bind in SystemCleanFragment creates this class with the fragment and
 * its root view. Each lookup throws if the id is absent or the view has another type, and the
 * message quotes the field name passed as the third argument.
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

public class SystemCleanFragment_ViewBinding implements Unbinder {
  /**
   * The nine lookups run in field order, and the first missing or mistyped view ends the
   * constructor with an exception, leaving the later fields unset.
   */
  public SystemCleanFragment_ViewBinding(SystemCleanFragment target, View source) {
    target.startButton = Utils.findRequiredViewAsType(source, R.id.autostart_button, "field 'startButton'", Button.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.casheText, "field 'cacheText'", TextView.class);
    target.residualText = Utils.findRequiredViewAsType(source, R.id.residual, "field 'residualText'", TextView.class);
    target.temporaryText = Utils.findRequiredViewAsType(source, R.id.temporary, "field 'temporaryText'", TextView.class);
    target.garbageText = Utils.findRequiredViewAsType(source, R.id.garbageText, "field 'garbageText'", TextView.class);
    target.busySystemText = Utils.findRequiredViewAsType(source, R.id.busySystem, "field 'busySystemText'", TextView.class);
    target.progressBarTopGuidelineJunk = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_guideline_junk, "field 'progressBarTopGuidelineJunk'", Space.class);
    target.progressBarBottomGuidelineJunk = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom_guideline_junk, "field 'progressBarBottomGuidelineJunk'", Space.class);
    target.backgroundJunk = Utils.findRequiredViewAsType(source, R.id.background_image_junk, "field 'backgroundJunk'", ImageView.class);
  }

  /**
   * Leaves the fragment's fields as they are.
   */
  @Override
  public void unbind() {
  }
}
