/*
 * Applies the language saved in the 'MyLanguage' preferences to contexts and configurations; when
 * nothing is saved it falls back to the current default locale.
 */
package pck.cleankeeper.app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import pck.cleankeeper.app.activ.MainActivity;

public class LocaleHelper {
    public static ContextWrapper wrap(Context context) {
        Context wrappedContext = context.getApplicationContext();
        Resources resources = wrappedContext.getResources();
        Configuration configurationLocale = getLocaleConfiguration(wrappedContext);

        // Sets the JVM-wide default locale, which later getSavedLocale calls return while no
        // language is saved.
        Locale locale = getSavedLocale(wrappedContext);
        Locale.setDefault(locale);

        // Builds a configuration context from the application context for the wrapper. It also
        // updates the application resources in place, so code using them sees the same locale.
        wrappedContext = wrappedContext.createConfigurationContext(configurationLocale);
        resources.updateConfiguration(configurationLocale, resources.getDisplayMetrics());
        return new ContextWrapper(wrappedContext);
    }

    private static Locale getSavedLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        String countryCode = sharedPreferences.getString("country", null);
        if (countryCode == null) return Locale.getDefault();
        String languageCode = MainActivity.toLanguageCode(countryCode);
        return new Locale(languageCode);
    }

    public static Configuration getLocaleConfiguration(Context context) {
        Locale locale = getSavedLocale(context);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.locale = locale;
        // Layout direction follows the locale, so right-to-left languages mirror their layouts.
        configuration.setLayoutDirection(locale);
        return configuration;
    }
}
