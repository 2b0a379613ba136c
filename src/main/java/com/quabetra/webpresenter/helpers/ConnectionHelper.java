package com.quabetra.webpresenter.helpers;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's web traffic and the Tor connection: the proxy (settings "useProxyHost" and
 * "useProxyPort"), the network information on both sides, the connection check and the cookie
 * store.
 */
public final class ConnectionHelper {

    /** A new process starts without a proxy or network information. */
    public static void init(Activity a) {
        clearProxy();
        AppState.privateNetworkInfo.clear();
        AppState.publicNetworkInfo.clear();
        AppState.publicHostName = "";
    }

    /** Sends the app's web traffic, the pages of every tab, through an HTTP proxy. */
    public static boolean setProxy(WebView webView, String host, int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", host);
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        return true;
    }

    static void clearProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
    }

    /** The proxy of the settings. */
    static void applyProxy() {
        setProxy(null, AppPreferences.prefs.getString("useProxyHost", "localhost"),
                AppPreferences.getInt("useProxyPort", 8118));
    }

    /** Applies the proxy of the settings and reads the network information anew. */
    public static void start(Activity a) {
        applyProxy();
        updateNetworkInfo(a);
    }

    public static void stop(Activity a) {
        clearProxy();
        updateNetworkInfo(a);
    }

    /** The drawer's status follows whether Tor has a circuit; it is off when Tor can't be reached. */
    public static void checkConnection(Activity a) {
        boolean on;
        try {
            on = "1".equals(AnonymousVPNService.getInfo("status/circuit-established").get(0));
        } catch (Exception e) {
            on = false;
        }
        WebPresenterActivity.setVpnState(on ? "on" : "off");
    }

    public static void syncStorage(Activity a) {
        CookieManager.getInstance().flush();
    }

    /**
     * This device's address and country, and, while the Tor setting is on, the address, country
     * and name of Tor's exit relay, read from Tor's circuit. Without Tor the public side is this
     * device's own.
     */
    public static void updateNetworkInfo(Activity a) {
        AppState.privateNetworkInfo.put("_ip", localAddress());
        AppState.privateNetworkInfo.put("_country", Locale.getDefault().getDisplayCountry().isEmpty()
                ? "?" : Locale.getDefault().getDisplayCountry());
        AppState.privateNetworkInfo.put("_citystate", "?");
        AppState.publicNetworkInfo.clear();
        AppState.publicNetworkInfo.putAll(AppState.privateNetworkInfo);
        AppState.publicHostName = "";
        if (!AppPreferences.getBoolean("pref_vpn", AppState.vpnDefault)) {
            return;
        }
        try {
            // The circuit's last hop, "$FINGERPRINT~nickname", is the exit.
            String circuit = AnonymousVPNService.getInfo("circuit-status").get(0);
            String[] hops = circuit.split(" ")[2].split(",");
            String exit = hops[hops.length - 1].substring(1);
            String fingerprint = exit.split("~")[0];
            String router = AnonymousVPNService.getInfo("ns/id/" + fingerprint).get(0).split("\n")[0];
            String address = router.split(" ")[6];
            String country = AnonymousVPNService.getInfo("ip-to-country/" + address).get(0);
            AppState.publicNetworkInfo.put("_ip", address);
            AppState.publicNetworkInfo.put("_country", new Locale("", country).getDisplayCountry());
            AppState.publicNetworkInfo.put("_citystate", "?");
            AppState.publicNetworkInfo.put("_input", circuit);
            AppState.publicHostName = router.split(" ")[1];
        } catch (Exception e) {
            android.util.Log.e("APB_", "No exit information from Tor " + e);
        }
    }

    /** The first IPv4 address of this device's interfaces that is not loopback. */
    static String localAddress() {
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                List<InetAddress> addresses = Collections.list(nic.getInetAddresses());
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
