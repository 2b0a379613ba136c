/*
 * On every broadcast it receives, this receiver has the network settings fragment refresh its
 * status display through updateStatus.
 */
package com.quabetra.webpresenter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageReceiver extends BroadcastReceiver
{
    final NetworkSettingsFragment fragment;

    MessageReceiver(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        intent.getExtras().getString("_message");
        fragment.updateStatus();
    }
}
