package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LinkOptionClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    LinkOptionClickListener(WebPresenterActivity webpresenteractivity, String s)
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
        // Same as LinkDialogClickListener: neutral shares the link and other button codes are
        // ignored.
        case -3:
            activity.shareCurrentPage(url);
            break;
        // Negative loads the link here (loadUrlWithHeaders); positive calls newTab with false.
        case -2:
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
