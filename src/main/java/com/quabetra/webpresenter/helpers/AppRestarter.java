package com.quabetra.webpresenter.helpers;

import android.content.Context;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

/**
 * Restarts the running application's web traffic after the Tor setting changed: its proxy
 * follows the setting and the open pages load again through it.
 */
public final class AppRestarter {

    public static void restart(String applicationClassName, Context context) {
        String running = context.getApplicationContext().getClass().getName();
        if (!running.equals(applicationClassName)) {
            throw new IllegalArgumentException(applicationClassName + " is not the running application " + running);
        }
        if (AppPreferences.getBoolean("pref_vpn", AppState.vpnDefault)) {
            ConnectionHelper.applyProxy();
        } else {
            ConnectionHelper.clearProxy();
        }
        for (int id : AppState.tabIds) {
            AppState.getTab(id).reloadPage();
        }
    }
}
