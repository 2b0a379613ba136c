package com.quabetra.webpresenter.anonymousvpn.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AnonymousVPNService extends Service {

    public static final String ACTION_START = "org.torproject.android.intent.action.START";
    public static final String ACTION_STOP = "org.torproject.android.intent.action.STOP";
    public static final String ACTION_NEWNYM = "org.torproject.android.intent.action.NEWNYM";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
