/*
 * Exercises the app's Tor features against a TorStandIn started before each test, whose control
 * port is stored in pref_tor_control_port before the main screen starts. Tests toggle the drawer's
 * VPN switch and run the service intents the app sends through runService. They poll with waitFor
 * until the app's asynchronous updates arrive. As the assertions pair them, statusFlipper child 0
 * goes with the VPN off, 1 with on but not connected, and 2 with connected. Every service built
 * here is destroyed, and tor is stopped, after each test.
 */
package com.quabetra.webpresenter.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.CountryCodes;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.receivers.OnBootReceiver;
import com.quabetra.webpresenter.state.AppState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.torproject.standin.TorStandIn;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TorTest {

    TorStandIn tor;
    WebPresenterActivity activity;
    ShadowApplication app;
    /**
     * Services built by runService, kept so the teardown can destroy each one.
     */
    final List<ServiceController<AnonymousVPNService>> services = new ArrayList<>();

    @Before
    public void start() throws Exception {
        tor = new TorStandIn(0, 0);
        tor.start();
        // Stored before the main screen starts so the app reaches this instance's control port.
        AppPreferences.put("pref_tor_control_port", tor.controlPort());
        activity = TestSupport.startMainScreen();
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        for (ServiceController<AnonymousVPNService> service : services) {
            service.destroy();
        }
        tor.stop();
    }

    /**
     * Checks the condition up to 100 times, sleeping 50 ms and idling the main looper between
     * checks, so it waits about five seconds before the final assertion fails.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            TestSupport.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Creates the service with the given intent, delivers one start command with flags 0 and start
     * id 1, then records the service for teardown.
     */
    ServiceController<AnonymousVPNService> runService(Intent intent) {
        ServiceController<AnonymousVPNService> service =
                Robolectric.buildService(AnonymousVPNService.class, intent).create().startCommand(0, 1);
        services.add(service);
        return service;
    }

    NetworkSettingsFragment openNetworkPage() {
        activity.newTab(true, "webpresenter:networksettings");
        TestSupport.idle();
        return (NetworkSettingsFragment) WebPresenterApplication.session.currentTab.fragment;
    }

    @Test
    public void drawerSwitchStartsTorWithTheProxyAndStopsIt() {
        // Checking the switch stores pref_vpn, starts the service and points the JVM's proxy
        // properties at localhost:8118. Unchecking stops the service and clears the HTTP proxy
        // host.
        activity.vpnCheckBox.setChecked(true);
        assertTrue(AppPreferences.getBoolean("pref_vpn", false));
        assertEquals(AnonymousVPNService.ACTION_START, app.getNextStartedService().getAction());
        assertEquals("localhost", System.getProperty("http.proxyHost"));
        assertEquals("8118", System.getProperty("https.proxyPort"));
        assertEquals(View.VISIBLE, activity.vpnInfoLayout.getVisibility());
        assertEquals(View.GONE, activity.networkInfoLayout.getVisibility());
        assertEquals(1, WebPresenterActivity.statusFlipper.getDisplayedChild());

        activity.vpnCheckBox.setChecked(false);
        assertFalse(AppPreferences.getBoolean("pref_vpn", true));
        assertEquals(AnonymousVPNService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertNull(System.getProperty("http.proxyHost"));
        assertEquals(View.VISIBLE, activity.networkInfoLayout.getVisibility());
        assertEquals(0, WebPresenterActivity.statusFlipper.getDisplayedChild());
    }

    @Test
    public void openingTheDrawerChecksTheConnection() {
        activity.vpnCheckBox.setChecked(true);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Opening the drawer rechecks the connection, showing child 2 while tor answers and 1
        // after it stops; it also records navigation_drawer_learned.
        drawer.drawerToggle.onDrawerOpened(drawer.drawerView);
        assertEquals(2, WebPresenterActivity.statusFlipper.getDisplayedChild());
        tor.stop();
        drawer.drawerToggle.onDrawerOpened(drawer.drawerView);
        assertEquals(1, WebPresenterActivity.statusFlipper.getDisplayedChild());
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("navigation_drawer_learned", false));
    }

    @Test
    public void serviceStatusAndTrafficReachTheDrawer() throws Exception {
        activity.vpnCheckBox.setChecked(true);
        // The intent sent by the switch is run as a real service so the status can reach
        // connected.
        ServiceController<AnonymousVPNService> service = runService(app.getNextStartedService());
        waitFor(() -> WebPresenterActivity.statusFlipper.getDisplayedChild() == 2);
        assertEquals(activity.getString(R.string.status_activated), activity.statusView.getText().toString());
        assertEquals(activity.getString(R.string.status_activated), ShadowToast.getTextOfLatestToast());

        // A local HTTP server returns 30000 bytes, fetched through tor's proxy port. The whole
        // body is read so the traffic counters have bytes to report.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[30000];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tor.proxyPort())));
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                }
            }
        } finally {
            server.stop(0);
        }
        // The upload label must read as a non-zero rate in kbps followed by a total in kb.
        waitFor(() -> activity.uploadLabel.getText().toString().matches("[1-9][0-9.]* kbps / .* kb"));
        assertTrue(activity.downloadLabel.getText().toString().endsWith(" kb"));

        // Removed from the list before destroying, so the teardown does not destroy it twice.
        services.remove(service);
        service.destroy();
        waitFor(() -> WebPresenterActivity.statusFlipper.getDisplayedChild() == 1);
    }

    @Test
    public void unreachableTorIsToldInTheDrawer() throws Exception {
        // Binding and then closing a server socket yields a port with nothing listening, so the
        // service cannot reach a control port.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            AppPreferences.put("pref_tor_control_port", closed.getLocalPort());
        }
        activity.vpnCheckBox.setChecked(true);
        runService(app.getNextStartedService());
        String failure = activity.getString(R.string.unable_to_start_tor);
        waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.statusView.getText().toString().startsWith(failure));
    }

    @Test
    public void networkPageShowsBothSidesAndAsksForANewIdentity() {
        NetworkSettingsFragment page = openNetworkPage();
        // With the VPN off, the private side shows the stored device IP and the public side shows
        // hidden.
        assertEquals(AppState.privateNetworkInfo.get("_ip"), page.privateIpText.getText().toString());
        assertEquals("hidden", page.publicIpText.getText().toString());

        // With pref_vpn on, refresh shows tor's exit address and the display name of its country
        // code, at.
        AppPreferences.putBoolean("pref_vpn", true);
        page.refresh();
        String firstExit = page.publicIpText.getText().toString();
        assertTrue(firstExit.startsWith("198.51.100."));
        assertEquals(new Locale("", "at").getDisplayCountry(), page.publicCountryText.getText().toString());

        // A click disables the button, changes its label and sends ACTION_NEWNYM. After ten
        // seconds of main looper time, the button and its label come back.
        page.refreshIpButton.performClick();
        assertFalse(page.refreshIpButton.isEnabled());
        assertEquals(activity.getString(R.string.generating_new_ip), page.refreshIpButton.getText().toString());
        Intent newIdentity = app.getNextStartedService();
        assertEquals(AnonymousVPNService.ACTION_NEWNYM, newIdentity.getAction());
        runService(newIdentity);
        waitFor(() -> {
            page.refresh();
            return !firstExit.equals(page.publicIpText.getText().toString());
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(page.refreshIpButton.isEnabled());
        assertEquals(activity.getString(R.string.request_new_ip), page.refreshIpButton.getText().toString());
    }

    @Test
    public void countrySpinnerSetsTheExitForPremiumUsersOnly() {
        NetworkSettingsFragment page = openNetworkPage();
        // Spinner positions are the country code's index plus one, since position 0 comes before
        // the codes.
        int germany = Arrays.asList(CountryCodes.countryCodes).indexOf("de") + 1;
        page.countrySpinner.setSelection(germany);
        TestSupport.idle();
        // Without premium the selection falls back to position 0, and the bandwidth spinner sits
        // at position 1.
        assertEquals(0, page.countrySpinner.getSelectedItemPosition());
        assertEquals(1, page.bandwidthSpinner.getSelectedItemPosition());

        // A yearly subscription plus pref_vpn enables the spinner. Choosing de then sends a
        // setexit intent with exit {de} and stores it in pref_default_country.
        WebPresenterActivity.billingProcessor.recordPurchase(AppState.yearlyDiscountSubscriptionId, "subs");
        AppPreferences.putBoolean("pref_vpn", true);
        page = openNetworkPage();
        assertTrue(page.countrySpinner.isEnabled());
        page.countrySpinner.setSelection(germany);
        TestSupport.idle();
        Intent exit = app.getNextStartedService();
        assertEquals("setexit", exit.getAction());
        assertEquals("{de}", exit.getStringExtra("exit"));
        assertEquals("{de}", AppPreferences.prefs.getString("pref_default_country", ""));
        runService(exit);
        NetworkSettingsFragment shown = page;
        waitFor(() -> {
            shown.refresh();
            return new Locale("", "de").getDisplayCountry().equals(shown.publicCountryText.getText().toString());
        });

        // Opening another tab must not send a second setexit, and the stored exit and the spinner
        // position stay on de.
        activity.newTab(true, "webpresenter:settings");
        TestSupport.idle();
        assertNull(app.getNextStartedService());
        assertEquals("{de}", AppPreferences.prefs.getString("pref_default_country", ""));
        assertEquals(germany, shown.countrySpinner.getSelectedItemPosition());
    }

    @Test
    public void persistentNotificationShowsWhileTheServiceRuns() {
        // The service runs in the foreground with a notification only while
        // pref_persistent_notifications is on; each runService call builds a new instance.
        AppPreferences.putBoolean("pref_persistent_notifications", true);
        AnonymousVPNService service = runService(new Intent(AnonymousVPNService.ACTION_START)).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());

        AppPreferences.putBoolean("pref_persistent_notifications", false);
        service = runService(new Intent(AnonymousVPNService.ACTION_START)).get();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void bootStartsTorOnlyWhenTheSettingIsOn() {
        // The boot receiver starts the service with ACTION_START only when pref_start_boot is
        // true.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        AppPreferences.putBoolean("pref_start_boot", false);
        new OnBootReceiver().onReceive(activity, boot);
        assertNull(app.getNextStartedService());
        AppPreferences.putBoolean("pref_start_boot", true);
        new OnBootReceiver().onReceive(activity, boot);
        assertEquals(AnonymousVPNService.ACTION_START, app.getNextStartedService().getAction());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void thisDevicesCountryIsItsRegion() {
        NetworkSettingsFragment page = openNetworkPage();
        page.refresh();
        assertEquals("France", page.privateCountryText.getText().toString());
    }
}
