/*
 * Runs after the 10-second delay that NewIdentityClickListener posts. It refreshes the network
 * settings fragment and puts the identity button back to its request label, enabled again.
 */
package com.quabetra.webpresenter.fragments;

import com.quabetra.connecttor.R;

final class RestoreIdentityButtonRunnable
    implements Runnable
{
    final NewIdentityClickListener clickListener;

    RestoreIdentityButtonRunnable(NewIdentityClickListener newidentityclicklistener)
    {
        clickListener = newidentityclicklistener;
    }

    public final void run()
    {
        clickListener.fragment.refresh();
        clickListener.fragment.refreshIpButton.setText(R.string.request_new_ip);
        clickListener.fragment.refreshIpButton.setEnabled(true);
    }
}
