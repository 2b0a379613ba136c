/*
 * Integer string ID constants; play_not_installed and version get their values in the static
 * block, so only the other three are compile-time constants.
 */
package com.quabetra.commons;

public final class StringIds {
    public static final int app_name = 2131624009;
    public static final int blank = 2131624027;
    public static final int play_not_installed;
    public static final int version;
    public static final int welcomeactivity_trademark = 2131624472;

    static {
        play_not_installed = 2131624300;
        version = 2131624467;
    }
}
