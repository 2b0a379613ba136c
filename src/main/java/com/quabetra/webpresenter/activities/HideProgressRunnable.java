/*
 * Runnable that removes the activity's progress bar from the layout, using GONE so the bar frees
 * its space instead of only turning invisible.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

final class HideProgressRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    HideProgressRunnable(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void run()
    {
        // The refresh icon then takes the bar's place.
        activity.progressBar.setVisibility(View.GONE);
        activity.showRefreshIcon();
    }
}
