/*
 * Dialog button handler for a link's options that maps the neutral, negative and positive buttons
 * to share, load in the current tab and open in a new tab.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LinkOptionClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    LinkOptionClickListener(WebPresenterActivity webpresenteractivity, String url)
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
            // The neutral case breaks out of the switch instead of returning; nothing follows the
            // switch, so the effect is the same.
            activity.shareCurrentPage(url);
            break;
        // Negative loads the link here (loadUrlWithHeaders); positive calls newTab with false.
        case DialogInterface.BUTTON_NEGATIVE:
            WebPresenterApplication.session.currentTab.loadUrlWithHeaders(url);
            return;
        case DialogInterface.BUTTON_POSITIVE:
            activity.newTab(false, url);
            return;
        // Unknown button values fall to default and are ignored.
        default:
            break;
        }
    }
}
