/*
 * Switches the app's language at run time. The new locale becomes both the JVM default and the
 * resource configuration, so later string lookups through this context use it.
 */
package com.quabetra.webpresenter.vpn.localization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class VpnLocalizer {

    /** Makes the given language the app's locale, in the device's region. */
    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context, String language) {
        // The country is read from the current default, so for example "de" under en_US gives
        // de_US.
        Locale locale = new Locale(language, Locale.getDefault().getCountry());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
