/*
 * Stand-in for an obfuscated dialog library's text alignment type, which no registry serves.
 */
package uk.a.a.a;

import android.view.Gravity;

public enum c_2 {
    a(Gravity.START), b(Gravity.CENTER_HORIZONTAL), c(Gravity.END);

    final int gravity;

    c_2(int gravity) {
        this.gravity = gravity;
    }
}
