/*
 * Handles the buttons of a dialog about one link URL: neutral shares it through shareCurrentPage,
 * and the other two buttons open it.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LinkDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    LinkDialogClickListener(WebPresenterActivity webpresenteractivity, String url)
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
            // Sharing passes this dialog's URL, whereas the toolbar share action passes an empty
            // string.
            activity.shareCurrentPage(url);
            break;
        // Negative loads the link here (loadUrlWithHeaders); positive calls newTab with false.
        case DialogInterface.BUTTON_NEGATIVE:
            WebPresenterApplication.session.currentTab.loadUrlWithHeaders(url);
            return;
        case DialogInterface.BUTTON_POSITIVE:
            activity.newTab(false, url);
            return;
        // Values other than the three button constants leave the dialog without any action.
        default:
            break;
        }
    }
}
