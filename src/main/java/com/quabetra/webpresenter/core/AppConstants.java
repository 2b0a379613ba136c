package com.quabetra.webpresenter.core;

public final class AppConstants {
    public static final String defaultTag = "WEBPRESENTER";
    /** The last status the Tor service reported. */
    public static String currentStatus = "";
}
