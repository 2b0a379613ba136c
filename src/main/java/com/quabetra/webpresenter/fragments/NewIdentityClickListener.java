/*
 * Asks the activity to start the VPN with a new exit. It then shows the generating label and
 * disables the button until RestoreIdentityButtonRunnable runs 10 seconds later.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Handler;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;

final class NewIdentityClickListener implements android.view.View.OnClickListener
{
    final NetworkSettingsFragment fragment;

    NewIdentityClickListener(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    public final void onClick(View view)
    {
        WebPresenterApplication.currentActivity.startVpnWithExit();
        fragment.refreshIpButton.setText(R.string.generating_new_ip);
        // Disabling the button blocks repeat requests for the whole 10-second window.
        fragment.refreshIpButton.setEnabled(false);
        (new Handler()).postDelayed(new RestoreIdentityButtonRunnable(this), 10000L);
    }
}
