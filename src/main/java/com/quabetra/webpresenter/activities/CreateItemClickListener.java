/*
 * Dialog button handler that takes the text typed into the input field and opens it in one of two
 * ways, chosen when the listener is built.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.widget.EditText;

final class CreateItemClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final EditText input;

    final boolean privateMode;

    CreateItemClickListener(WebPresenterActivity webpresenteractivity, boolean privateMode, EditText input)
    {
        activity = webpresenteractivity;
        this.privateMode = privateMode;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // With privateMode set, the text goes to openBookmarkTabs with an empty second argument;
        // otherwise it goes to openGeneratedPage with "alpha".
        if(privateMode){
        	activity.openBookmarkTabs(input.getText().toString(), "");
        } else{
        	activity.openGeneratedPage(input.getText().toString(), "alpha");
        }
    }
}
