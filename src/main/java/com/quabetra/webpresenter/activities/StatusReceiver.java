/*
 * Forwards broadcast intents to the activity's message handler, one Message per intent. Log text
 * and the STATUS action both use code 1, and bandwidth counters use code 2. Intents with no action
 * or with any other action send nothing. The STATUS branch also stores the intent on the activity.
 */
package com.quabetra.webpresenter.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class StatusReceiver extends BroadcastReceiver {
    final WebPresenterActivity activity;

    StatusReceiver(final WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // A null action cannot be matched, so the intent is dropped before any message is taken
        // from the pool.
        if (action == null) {
            return;
        }

        final Message message;

        if (action.equals("log")) {
            message = activity.messageHandler.obtainMessage(
                    1
            );

            // Log text travels in message.obj, not in the data bundle; a missing extra leaves it
            // null.
            message.obj = intent.getStringExtra("log");
        }
        else if (action.equals("bandwidth")) {
            // Absent extras read as 0. The bundle below renames them: up/down become
            // upload/download, and written/read become writeTotal/readTotal.
            final long upload = intent.getLongExtra("up", 0);
            final long download = intent.getLongExtra("down", 0);
            final long write = intent.getLongExtra("written", 0);
            final long read = intent.getLongExtra("read", 0);

            message = activity.messageHandler.obtainMessage(
                    2
            );

            message.getData().putLong("download", download);
            message.getData().putLong("upload", upload);
            message.getData().putLong("readTotal", read);
            message.getData().putLong("writeTotal", write);
        }
        else if (action.equals("org.torproject.android.intent.action.STATUS")) {
            activity.statusIntent = intent;
            message = activity.messageHandler.obtainMessage(
                    1
            );

            message.getData().putString("status",
                    intent.getStringExtra("org.torproject.android.intent.extra.STATUS")
            );

            // Sends and returns here so the shared tail below does not put the status a second
            // time.
            activity.messageHandler.sendMessage(message);

            return;
        }
        else {
            return;
        }

        // Log and bandwidth messages carry the STATUS extra too, which is null when the intent has
        // none.
        message.getData().putString("status",
                intent.getStringExtra("org.torproject.android.intent.extra.STATUS")
        );

        activity.messageHandler.sendMessage(message);
    }
}
