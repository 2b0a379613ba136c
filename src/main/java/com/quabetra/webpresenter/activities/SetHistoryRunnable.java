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
        // Any failure reading history or opening the tab is only logged, and the URL field is then
        // left unchanged.
        try
        {
            String s = HistoryReader.readHistory(activity.context);
            activity.newTab(true, s);
            activity.urlInput.setText("");
            return;
        }
        catch(Exception exception)
        {
            Log.e("**********APB", (new StringBuilder("Exception Setting History=")).append(exception).toString());
        }
    }
}
