/*
 * Base activity that shows the saved language: it wraps the base context with that locale, then
 * sets the activity's own resources to the same configuration.
 */
package pck.cleankeeper.app.activ;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import pck.cleankeeper.app.locale.LocaleHelper;

abstract public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
        getResources().updateConfiguration(LocaleHelper.getLocaleConfiguration(this), getResources().getDisplayMetrics());
    }
}
