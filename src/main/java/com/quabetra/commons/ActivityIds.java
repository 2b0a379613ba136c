/*
 * Integer ID constants; aboutactivity, set in the static block, is not a compile-time constant.
 */
package com.quabetra.commons;

public final class ActivityIds {
    public static final int aboutactivity;
    public static final int otherappslist = 2131427423;

    static {
        aboutactivity = 2131427355;
    }
}
