package com.quabetra.webpresenter.anonymousvpn.vpn.service;

/**
 * The exit countries offered on the network page, as ISO 3166 codes.
 */
public final class CountryCodes {

    public static final String[] codes = {"at", "au", "be", "bg", "br", "ca", "ch", "cz", "de", "dk",
            "es", "fi", "fr", "gb", "hk", "hu", "ie", "in", "it", "jp", "lu", "md", "nl", "no", "nz",
            "pl", "ro", "ru", "se", "sg", "ua", "us"};
    public static final String[] countryCodes = codes;
}
