/*
 * Connects ResultFragment's four view fields to the views with matching ids in the inflated
 * layout; ButterKnife.bind in ResultFragment.onCreateView creates it with the fragment and its
 * root view.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

public class ResultFragment_ViewBinding implements Unbinder {
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch fails at bind time.
    target.resultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.nativeContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'nativeContainer'", FrameLayout.class);
    target.resultActionButton = Utils.findRequiredViewAsType(source, R.id.result_action_button, "field 'resultActionButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
