/*
 * Looks up the pager and bottom bar in the inflated view and assigns them to MainFragment's
 * fields; ButterKnife.bind finds this class by its name.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pck.cleankeeper.app.R;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment_ViewBinding(MainFragment target, View source) {
        // Throws an exception naming the field when the id is missing or the view has a different
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
    }
}
