/*
 * Binds MainActivity's view fields to views under a given root. The constructor looks up each id
 * and assigns the result straight into the target's fields, which must therefore be visible within
 * this package. unbind does nothing, so the fields keep their views after unbinding.
 */
package pck.cleankeeper.app.activ;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import pck.cleankeeper.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the
   * description string names the field in the message. So this constructor fails as soon as the
   * layout lacks any of these ids.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.mainFragmentContainer = Utils.findRequiredViewAsType(source, R.id.mainFragmentContainer, "field 'mainFragmentContainer'", ViewGroup.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The splash views and splashGroup must be in the same layout as the toolbar and drawer, since
    // every lookup here is required.
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
    target.splashProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress_bar, "field 'splashProgressBar'", ProgressBar.class);
    target.splashProgressText = Utils.findRequiredViewAsType(source, R.id.splash_progress_text, "field 'splashProgressText'", TextView.class);
    target.splashGroup = Utils.findRequiredViewAsType(source, R.id.splash_group, "field 'splashGroup'", Group.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // toolbarTimer and toolbarTitle are both TextViews, so swapping their ids would still bind
    // without error.
    target.toolbarTimer = Utils.findRequiredViewAsType(source, R.id.toolbar_timer, "field 'toolbarTimer'", TextView.class);
    // The field name must match the one in MainActivity exactly.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.settings_button, "field 'settingsButton'", ImageView.class);
    target.toolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'toolbarGroup'", RelativeLayout.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
