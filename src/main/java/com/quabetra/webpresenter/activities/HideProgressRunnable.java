package com.quabetra.webpresenter.activities;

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
        // 8 is View.GONE; the refresh icon then takes the bar's place.
        activity.progressBar.setVisibility(8);
        activity.showRefreshIcon();
    }
}
