/*
 * Stand-in for the billing library's obfuscated availability check, which the served library lacks.
 */
package com.anjlab.android.iab.v3;

import android.content.Context;

public class c_2 {
    /** The stand-in billing service is always there; it sells nothing. */
    public static boolean a(Context context) {
        return true;
    }
}
