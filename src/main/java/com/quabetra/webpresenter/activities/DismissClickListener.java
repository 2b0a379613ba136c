/*
 * Dialog button handler that only dismisses the dialog it is attached to; neither the button index
 * nor the held activity is used.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

public final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    public DismissClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
