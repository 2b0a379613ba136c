/*
 * Turns broadcasts into messages on the fragment's handler, so NetworkStatsHandler does the UI
 * work. A log action becomes message 1 carrying the log text. A bandwidth action becomes message 2
 * carrying byte counts. The STATUS action becomes message 1 carrying the status extra. A missing
 * or unknown action sends nothing.
 */
package com.quabetra.webpresenter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class TorStatusReceiver extends BroadcastReceiver
{
    final NetworkSettingsFragment fragment;

    TorStatusReceiver(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action == null)
            return;
        Message message;
        if(action.equals("log"))
        {
            message = fragment.handler.obtainMessage(1);
            message.obj = intent.getStringExtra("log");
        } else
        if(action.equals("bandwidth"))
        {
            long upload = intent.getLongExtra("up", 0L);
            long download = intent.getLongExtra("down", 0L);
            // Missing extras count as 0.
            long written = intent.getLongExtra("written", 0L);
            long read = intent.getLongExtra("read", 0L);
            message = fragment.handler.obtainMessage(2);
            // The extras are renamed to the keys the handler reads: read becomes readTotal and
            // written becomes writeTotal.
            message.getData().putLong("download", download);
            message.getData().putLong("upload", upload);
            message.getData().putLong("readTotal", read);
            message.getData().putLong("writeTotal", written);
        } else
        if(action.equals("org.torproject.android.intent.action.STATUS"))
        {
            // Keeps the latest status intent in a static field, which is shared by all fragment
            // instances.
            NetworkSettingsFragment.statusIntent = intent;
            message = fragment.handler.obtainMessage(1);
            message.getData().putString("status", intent.getStringExtra("org.torproject.android.intent.extra.STATUS"));
            fragment.handler.sendMessage(message);
            return;
        } else
        {
            return;
        }
        // Log and bandwidth messages also get a status string, which is null when the broadcast
        // has no status extra.
        message.getData().putString("status", intent.getStringExtra("org.torproject.android.intent.extra.STATUS"));
        fragment.handler.sendMessage(message);
        return;
    }
}
