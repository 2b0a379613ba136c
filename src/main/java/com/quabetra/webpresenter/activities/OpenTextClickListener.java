/*
 * Dialog button handler that passes the typed text to the activity's saveTabset, whichever button
 * fired it; the text goes through unchanged, so an empty field passes an empty string.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.widget.EditText;

final class OpenTextClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final EditText input;

    OpenTextClickListener(WebPresenterActivity webpresenteractivity, EditText input)
    {
        activity = webpresenteractivity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.saveTabset(input.getText().toString());
    }
}
