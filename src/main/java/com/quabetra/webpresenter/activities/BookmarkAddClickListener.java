package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.browser.BookmarkManager;
import com.quabetra.webpresenter.state.AppState;

final class BookmarkAddClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String title;

    final String url;

    BookmarkAddClickListener(WebPresenterActivity webpresenteractivity, String s, String s1)
    {
        activity = webpresenteractivity;
        url = s;
        title = s1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // A BookmarkManager built on the id extracted from url receives the title; the bookmarks
        // view opens afterward.
        String s = WebPresenterActivity.extractTabId(url);
        String s1 = title;
        (new BookmarkManager(activity, s)).add(s1);
        AppState appstate = WebPresenterApplication.session;
        activity.openBookmarks();
    }
}
