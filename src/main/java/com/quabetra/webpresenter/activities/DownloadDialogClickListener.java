/*
 * Dialog button handler for a link that can be downloaded, loaded in place or opened in a new tab,
 * chosen by the standard DialogInterface button constants.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.os.Build;

import com.quabetra.webpresenter.WebPresenterApplication;

final class DownloadDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    DownloadDialogClickListener(WebPresenterActivity webpresenteractivity, String url)
    {
        activity = webpresenteractivity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        case DialogInterface.BUTTON_NEUTRAL:
            // The neutral button starts a download only above API level 8 (Froyo), passing the
            // current tab's user agent and "attachment"; on API level 8 or lower the press does
            // nothing.
            if(activity.sdkVersion > Build.VERSION_CODES.FROYO)
                WebPresenterActivity.onDownloadFile(activity.activity, url, WebPresenterApplication.session.currentTab.getUserAgent(), "attachment");
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            // Negative loads the link here (loadUrlWithHeaders); positive passes it to newTab
            // with false.
            WebPresenterApplication.session.currentTab.loadUrlWithHeaders(url);
            return;
        case DialogInterface.BUTTON_POSITIVE:
            activity.newTab(false, url);
            return;
        // Any other value, such as a list item index, falls through and does nothing.
        default:
            break;
        }
    }
}
