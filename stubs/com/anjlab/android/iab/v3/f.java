/*
 * Stand-in for the billing library's obfuscated purchase callbacks, which the served library lacks.
 */
package com.anjlab.android.iab.v3;

public interface f {
    /** A product was bought. */
    void a();

    /** A purchase failed or was refused. */
    void b();

    /** Billing is ready. */
    void c();
}
