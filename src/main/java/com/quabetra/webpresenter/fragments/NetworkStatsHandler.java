/*
 * Turns messages from TorStatusReceiver into UI updates, on the thread whose Looper the handler
 * was created on. A message whose what is 2 carries byte counts in its Bundle, which are shown as
 * "rate / total" text. Any other what calls updateStatus.
 */
package com.quabetra.webpresenter.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.core.TrafficStats;

final class NetworkStatsHandler extends Handler
{
    final NetworkSettingsFragment fragment;

    NetworkStatsHandler(NetworkSettingsFragment networksettingsfragment)
    {
        fragment = networksettingsfragment;
    }

    public final void handleMessage(Message message)
    {
        if(message.what != 2)
        {
            message.getData().getString("status");
            fragment.updateStatus();
            super.handleMessage(message);
            return;
        }
        // The rates come from the upload and download keys, and the totals from readTotal and
        // writeTotal. TorStatusReceiver fills all four.
        Bundle bundle = message.getData();
        TrafficStats trafficstats = new TrafficStats(bundle.getLong("upload"), bundle.getLong("download"));
        long readTotal = bundle.getLong("readTotal");
        long writeTotal = bundle.getLong("writeTotal");
        // If formatting or setting the text fails, the error is logged and this update is dropped,
        // so the handler keeps running.
        try
        {
            fragment.uploadText.setText(WebPresenterApplication.currentActivity.formatBandwidth(trafficstats.download) + " / " + WebPresenterApplication.currentActivity.formatSize(readTotal));
            fragment.downloadText.setText(WebPresenterApplication.currentActivity.formatBandwidth(trafficstats.upload) + " / " + WebPresenterApplication.currentActivity.formatSize(writeTotal));
        }
        catch(Exception exception)
        {
            Log.e("APB_", "Exception setting UP/DOWN Values:" + exception);
        }
    }
}
