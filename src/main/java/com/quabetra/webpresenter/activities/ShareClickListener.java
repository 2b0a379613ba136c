/*
 * Dialog button handler that shares the URL it was built with through the activity's
 * shareCurrentPage, ignoring which button was pressed.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

final class ShareClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final String url;

    ShareClickListener(WebPresenterActivity webpresenteractivity, String url)
    {
        activity = webpresenteractivity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.shareCurrentPage(url);
    }
}
