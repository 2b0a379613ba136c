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
        // what == 2 carries traffic counts; any other message is a status update with text in obj
        // and a "status" extra.
        if(message.what != 2)
        {
            String s = message.getData().getString("status");
            String s1 = (String)message.obj;
            String s2 = activity.torStatus;
            activity.updateTorStatus(s1, s);
            super.handleMessage(message);
        } else
        {
            Bundle bundle = message.getData();
            // Rates are read under keys taken from string resources, so the sender must use those
            // same strings; missing keys read as 0.
            TrafficStats trafficstats = new TrafficStats(bundle.getLong(activity.getString(R.string.upload)), bundle.getLong(activity.getString(R.string.download_txt)));
            long l = bundle.getLong("readTotal");
            long l1 = bundle.getLong("writeTotal");
            WebPresenterActivity webpresenteractivity = activity;
            long l2 = trafficstats.download;
            String s3 = webpresenteractivity.formatBandwidth(l2);
            String s4 = activity.formatSize(l);
            // Each label reads "rate / total": download rate with readTotal, upload rate with
            // writeTotal.
            webpresenteractivity.timeLabel.setText((new StringBuilder(String.valueOf(s3))).append(" / ").append(s4).toString());
            WebPresenterActivity webpresenteractivity1 = activity;
            long l3 = trafficstats.upload;
            String s5 = webpresenteractivity1.formatBandwidth(l3);
            String s6 = activity.formatSize(l1);
            webpresenteractivity1.connectionLabel.setText((new StringBuilder(String.valueOf(s5))).append(" / ").append(s6).toString());
        }
    }
}
