/*
 * Application subclass that sets up process-wide static state. attachBaseContext installs
 * MultiDex, then onCreate stores the application context used by vibrate, initializes the
 * connection, preference and VPN localization helpers, silences System.out, and fills
 * replacementUrls with two navigation drawer entries opening HTML files in the app's files
 * directory. session is created when the class loads, before onCreate; currentActivity is not
 * assigned in this class.
 */
package com.quabetra.webpresenter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.helpers.ConnectionHelper;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.vpn.localization.VpnLocalizer;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebPresenterApplication extends Application {

    /**
     * Null until onCreate runs, and vibrate depends on it.
     */
    public static Context appContext;
    public static AppState session = new AppState();
    private static int sdkVersion = Build.VERSION.SDK_INT;

    public static void vibrate(int duration) {
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, after super.attachBaseContext and before onCreate, so
        // classes in secondary dex files can be loaded once onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new language; VpnLocalizer keeps the language set in onCreate.
        Log.i("WEBPRESENTER", "onConfigurationChanged "
                + newConfig.locale.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WebPresenterApplication.appContext = getApplicationContext();
        ConnectionHelper.init(null);
        AppPreferences.init(this);
        VpnLocalizer.setLanguage(this, Locale.getDefault().getLanguage());
        // Discard everything written to System.out.
        System.setOut(new PrintStream(new NullOutputStream(this)));

        String site1 = "file://" + getApplicationContext().getFilesDir() + File.separatorChar + "wp_arcade.ts.html";
        // navUrl1 carries the closing </custom> tag, so it must stay at the end of the value built
        // below.
        String navUrl1 = "<bookmarktabset_showurl>false</bookmarktabset_showurl><bookmarktabset_name>arcade</bookmarktabset_name><url>" + site1 + "</url></custom>";
        replacementUrls.put("webpresenter:replace_navdrawer_item_url_1", "webpresenter:<custom><title>BOOKMARKS" + "</title><icon>2131230888</icon><iconfilename>ic_launcher_app_logo.png</iconfilename><isopenlinksincurrentview>false</isopenlinksincurrentview><isbacktoclose>false</isbacktoclose><istabseteditable>false</istabseteditable><enable_fab>false</enable_fab><enable_scrollrefresh>false</enable_scrollrefresh>" + navUrl1);

        String site2 = "file://" + getApplicationContext().getFilesDir() + File.separatorChar + "wp_action.ts.html";
        String navUrl2 = "<bookmarktabset_showurl>false</bookmarktabset_showurl><bookmarktabset_name>arcade</bookmarktabset_name><url>" + site2 + "</url></custom>";
        // Same layout as the first entry, with title A and wp_action.ts.html; both entries share
        // bookmarktabset_name arcade.
        replacementUrls.put("webpresenter:replace_navdrawer_item_url_2", "webpresenter:<custom><title>A" + "</title><icon>2131230888</icon><iconfilename>ic_launcher_app_logo.png</iconfilename><isopenlinksincurrentview>false</isopenlinksincurrentview><isbacktoclose>false</isbacktoclose><istabseteditable>false</istabseteditable><enable_fab>false</enable_fab><enable_scrollrefresh>false</enable_scrollrefresh>" + navUrl2);
    }

    public static WebPresenterActivity currentActivity;
    public static final Map<String, String> replacementUrls = new HashMap<>();

}
