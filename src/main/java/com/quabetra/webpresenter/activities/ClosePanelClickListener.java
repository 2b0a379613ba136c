/*
 * Dialog button handler that hides the activity's search panel and then dismisses the dialog
 * itself, whichever button was pressed.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;

public final class ClosePanelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    public ClosePanelClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.hideSearchPanel();
        dialoginterface.dismiss();
    }
}
