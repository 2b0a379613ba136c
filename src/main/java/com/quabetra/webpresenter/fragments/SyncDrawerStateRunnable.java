/*
 * Posted runnable that syncs the drawer toggle's icon with the drawer's open or closed state. The
 * fragment's drawerToggle must already exist.
 */
package com.quabetra.webpresenter.fragments;

public final class SyncDrawerStateRunnable
    implements Runnable
{
    final NavigationDrawerFragment fragment;

    public SyncDrawerStateRunnable(NavigationDrawerFragment navigationdrawerfragment)
    {
        fragment = navigationdrawerfragment;
    }

    public final void run()
    {
        fragment.drawerToggle.syncState();
    }
}
