package com.quabetra.webpresenter.core;

public final class AppConstants2 {
    /** Last month (zero-based, as in Calendar) and year in which this version is supported. */
    public static final int expiryMonth = 5;
    public static final int expiryYear = 2019;
    public static final String adOpenedMessage = "Thank you for supporting us";
}
