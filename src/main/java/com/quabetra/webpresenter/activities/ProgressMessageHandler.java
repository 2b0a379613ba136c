/*
 * Handler through which the activity receives status and traffic messages; message code 2 carries
 * traffic figures, and every other code carries a status update.
 */
package com.quabetra.webpresenter.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.core.TrafficStats;

final class ProgressMessageHandler extends Handler
{

    final WebPresenterActivity activity;

    ProgressMessageHandler(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages with other codes pass message.obj, cast to a String, and the "status" bundle
        // entry to updateTorStatus, then go to the base Handler.
        if(message.what != 2)
        {
            String status = message.getData().getString("status");
            activity.updateTorStatus((String)message.obj, status);
            super.handleMessage(message);
        } else
        {
            Bundle bundle = message.getData();
            // The two per-period counts are read from bundle keys given by the upload and
            // download_txt string resources, while the running totals use the fixed keys
            // "readTotal" and "writeTotal".
            TrafficStats trafficstats = new TrafficStats(bundle.getLong(activity.getString(R.string.upload)), bundle.getLong(activity.getString(R.string.download_txt)));
            long readTotal = bundle.getLong("readTotal");
            long writeTotal = bundle.getLong("writeTotal");
            // Each label shows a rate from formatBandwidth, a slash, and a total from formatSize.
            activity.uploadLabel.setText(activity.formatBandwidth(trafficstats.download) + " / " + activity.formatSize(readTotal));
            activity.downloadLabel.setText(activity.formatBandwidth(trafficstats.upload) + " / " + activity.formatSize(writeTotal));
        }
    }
}
