package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LinkDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    LinkDialogClickListener(WebPresenterActivity webpresenteractivity, String s)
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
            // Neutral shares the link rather than downloading it; other button codes are ignored.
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
