/*
 * Integer view ID constants; the two aboutactivity fields are assigned in the static block, so
 * they are not compile-time constants and cannot be switch case labels.
 */
package com.quabetra.commons;

public final class ViewIds {
    public static final int TextView06 = 2131296268;
    public static final int TextView06x = 2131296269;
    public static final int about_opensourcelicenses_BV = 2131296273;
    public static final int aboutactivity_title_textView;
    public static final int aboutactivity_version;
    public static final int textView3 = 2131296694;

    static {
        aboutactivity_title_textView = 2131296274;
        aboutactivity_version = 2131296275;
    }
}
