/*
 * Runnable that records one visited page, as a URL and title, in the activity's HistoryDatabase,
 * creating that database when needed and closing it afterwards.
 */
package com.quabetra.webpresenter.activities;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.quabetra.webpresenter.browser.HistoryDatabase;
import com.quabetra.webpresenter.state.AppState;

final class HistoryUpdateRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    final String title;

    final String url;

    HistoryUpdateRunnable(WebPresenterActivity webpresenteractivity, String url, String title)
    {
        activity = webpresenteractivity;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run()
    {
        if(activity.isFirstLoad)
            activity.prefs.getBoolean("syncHistory", AppState.defaultSyncHistory);
        try
        {
            // A new HistoryDatabase is created only when the field is null and isAvailable()
            // returns false; if the field stays null, insert throws a NullPointerException, which
            // is logged below.
            if(activity.sessionDatabase == null)
            {
                if(!HistoryDatabase.isAvailable())
                    activity.sessionDatabase = new HistoryDatabase(activity.context);
            }
            activity.sessionDatabase.insert(url, title);
        }
        catch(IllegalStateException illegalstateexception)
        {
            // Illegal-state, null-pointer and SQLite failures are each logged and swallowed, so a
            // failed write never reaches the caller.
            Log.e("**********APB", "IllegalStateException in updateHistory");
        }
        catch(NullPointerException nullpointerexception)
        {
            Log.e("**********APB", "NullPointerException in updateHistory");
        }
        catch(SQLiteException sqliteexception)
        {
            Log.e("**********APB", "SQLiteException in updateHistory");
        }
        finally
        {
            // The close runs after every attempt, failed ones included, but the field stays set,
            // so later runs reuse the same object.
            if(activity.sessionDatabase != null)
                activity.sessionDatabase.close();
        }
    }
}
