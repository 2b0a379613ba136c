/*
 * Runnable that opens the history returned by HistoryReader.readHistory in a new tab, passing true
 * to newTab, and then clears the URL input.
 */
package com.quabetra.webpresenter.activities;

import android.util.Log;

import com.quabetra.webpresenter.browser.HistoryReader;

final class SetHistoryRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    SetHistoryRunnable(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.newTab(true, HistoryReader.readHistory(activity.context));
            activity.urlInput.setText("");
            return;
        }
        catch(Exception exception)
        {
            // Any exception from reading or opening the history is logged and dropped, leaving the
            // URL field as it was.
            Log.e("**********APB", "Exception Setting History=" + exception);
        }
    }
}
