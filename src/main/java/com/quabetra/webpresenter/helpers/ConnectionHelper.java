package com.quabetra.webpresenter.helpers;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

public final class ConnectionHelper {

    static Activity activity;

    public static void init(Activity a) {
        activity = a;
    }

    public static boolean setProxy(WebView webView, String host, int port) {
        return true;
    }

    public static void start(Activity a) {
    }

    public static void stop(Activity a) {
    }

    public static void checkConnection(Activity a) {
    }

    public static void syncStorage(Activity a) {
        CookieManager.getInstance().flush();
    }

    public static void updateNetworkInfo(Activity a) {
    }
}
