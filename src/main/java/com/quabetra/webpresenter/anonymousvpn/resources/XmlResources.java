package com.quabetra.webpresenter.anonymousvpn.resources;

/**
 * Its single field is set at class init, so it is not a compile-time constant and is read at
 * runtime.
 */
public final class XmlResources {

    public static final int bridges;

    // Assigned at class init so that callers read it at runtime instead of inlining
    static {
        bridges = 2131558400;
    }
}
