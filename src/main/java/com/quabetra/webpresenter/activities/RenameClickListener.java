/*
 * Dialog button handler that renames a tab: the tab id is parsed from the stored URL with
 * extractTabId, renameTab receives it with the stored title, and then the current session tab is
 * reloaded.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class RenameClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String title;

    final String url;

    RenameClickListener(WebPresenterActivity webpresenteractivity, String url, String title)
    {
        activity = webpresenteractivity;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.renameTab(WebPresenterActivity.extractTabId(url), title);
        WebPresenterApplication.session.currentTab.reloadPage();
    }
}
