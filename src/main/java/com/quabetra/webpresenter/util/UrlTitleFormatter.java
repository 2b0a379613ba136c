package com.quabetra.webpresenter.util;

import android.net.Uri;

public final class UrlTitleFormatter {

    /** A tab title for an address: its host without "www.", or for a file its name. */
    public static String formatUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            String name = uri.getLastPathSegment();
            return name == null ? url : name;
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
