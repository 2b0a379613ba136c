package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class DownloadDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    DownloadDialogClickListener(WebPresenterActivity webpresenteractivity, String s)
    {
        activity = webpresenteractivity;
        url = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // -1 positive, -2 negative, -3 neutral button
        switch(i)
        {
        case -3:
            // Downloads only above SDK 8, using the current tab's user agent; otherwise the
            // neutral button does nothing.
            if(activity.sdkVersion > 8)
                WebPresenterActivity.onDownloadFile(activity.activity, url, WebPresenterApplication.session.currentTab.getUserAgent(), "attachment");
            break;
        case -2:
            // Negative loads the link here (loadUrlWithHeaders); positive passes it to newTab
            // with false.
            WebPresenterApplication.session.currentTab.loadUrlWithHeaders(url);
            return;
        case -1:
            activity.newTab(false, url);
            return;
        default:
            break;
        }
    }
}
