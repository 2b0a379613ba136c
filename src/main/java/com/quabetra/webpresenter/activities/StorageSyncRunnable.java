/*
 * Runnable that calls ConnectionHelper.syncStorage with the activity's activity field each time it
 * runs.
 */
package com.quabetra.webpresenter.activities;

import com.quabetra.webpresenter.helpers.ConnectionHelper;

final class StorageSyncRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    StorageSyncRunnable(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void run()
    {
        ConnectionHelper.syncStorage(activity.activity);
    }
}
