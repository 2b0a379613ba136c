/*
 * Broadcast receiver that forwards the "_message" string extra of each received intent to the
 * activity's handleBroadcastMessage.
 */
package com.quabetra.webpresenter.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageReceiver extends BroadcastReceiver
{

    final WebPresenterActivity activity;

    MessageReceiver(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // getExtras returns null for an intent without extras, so such a broadcast throws here.
        activity.handleBroadcastMessage(intent.getExtras().getString("_message"));
    }
}
