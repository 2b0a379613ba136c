/*
 * Routes toolbar popup menu picks to activity actions by item id: bookmark, bookmarks, find,
 * history, new tab, settings and share.
 */
package com.quabetra.webpresenter.activities;

import android.content.Intent;
import android.view.MenuItem;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.browser.SettingsActivity;

final class ToolbarMenuListener
    implements android.widget.PopupMenu.OnMenuItemClickListener
{

    final WebPresenterActivity activity;

    ToolbarMenuListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        switch(menuitem.getItemId())
        {
        case R.id.action_add_bookmark:
            if(!WebPresenterApplication.session.currentTab.getCurrentUrl().startsWith("file://"))
                activity.addBookmarkFromTab("bookmarks", WebPresenterApplication.session.currentTab);
            return true;
        case R.id.action_bookmarks:
            activity.openBookmarks();
            return true;
        case R.id.action_find:
            activity.showFind();
            return true;
        case R.id.action_history:
            activity.showHistory();
            return true;
        case R.id.action_new_tab:
            activity.openHomePage();
            return true;
        case R.id.action_settings:
            activity.startActivity(new Intent(activity.context, SettingsActivity.class));
            return true;
        case R.id.action_share:
            // Share passes an empty string, whereas the link dialogs pass a link URL.
            activity.shareCurrentPage("");
            return true;
        default:
            // Every branch, unknown ids included, returns true, so each click is reported as
            // consumed.
            return true;
        }
    }
}
