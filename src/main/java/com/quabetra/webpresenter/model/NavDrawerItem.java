/*
 * Holds the title and icon resource id of one navigation drawer entry.
 */
package com.quabetra.webpresenter.model;

public final class NavDrawerItem {
    public String title;
    public int iconResId;
}
