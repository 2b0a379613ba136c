package com.quabetra.webpresenter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quabetra.webpresenter.activities.WelcomeActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.torproject.standin.TorStandIn;

import java.time.Duration;

/**
 * Starts the app in its host (README: mvn -q test -Dtest=AppLauncher). Robolectric creates the
 * application; this starts the Tor stand-in on loopback and points the app's control port setting
 * at it, launches the welcome screen, lets its one-second delay pass and prints what the app did.
 * It writes to System.err, since the application discards System.out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TorStandIn tor = new TorStandIn(0, 0);
        tor.start();
        AppPreferences.put("pref_tor_control_port", tor.controlPort());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.err.println(next != null
                ? "The welcome screen started " + next.getComponent().getClassName()
                : "The welcome screen showed: " + ShadowToast.getTextOfLatestToast());
        tor.stop();
    }
}
