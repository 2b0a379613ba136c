/*
 * Dialog button handler that adds the stored title to the BookmarkManager chosen by the tab id,
 * which extractTabId parses from the stored URL, and then opens the bookmark list. The button
 * index is ignored, so any button wired to this listener adds the bookmark.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.browser.BookmarkManager;

final class BookmarkAddClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String title;

    final String url;

    BookmarkAddClickListener(WebPresenterActivity webpresenteractivity, String url, String title)
    {
        activity = webpresenteractivity;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new BookmarkManager(activity, WebPresenterActivity.extractTabId(url))).add(title);
        activity.openBookmarks();
    }
}
