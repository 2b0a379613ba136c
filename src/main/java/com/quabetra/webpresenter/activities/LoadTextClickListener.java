/*
 * Dialog button handler that loads whatever text was typed into the input field as a URL in the
 * current session tab.
 */
package com.quabetra.webpresenter.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quabetra.webpresenter.WebPresenterApplication;

final class LoadTextClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WebPresenterActivity activity;

    final EditText input;

    LoadTextClickListener(WebPresenterActivity webpresenteractivity, EditText input)
    {
        activity = webpresenteractivity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String url = input.getText().toString();
        // The text is read before the null check, and with no current tab the press is dropped;
        // the text is passed on unchanged, so an empty field sends an empty string.
        if(WebPresenterApplication.session.currentTab != null)
            WebPresenterApplication.session.currentTab.loadUrlWithHeaders(url);
    }
}
