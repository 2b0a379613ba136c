/*
 * Key listener for the URL field that handles Enter like UrlEditorActionListener: hide the
 * keyboard, load the text, focus the current tab's WebView.
 */
package com.quabetra.webpresenter.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quabetra.webpresenter.WebPresenterApplication;

final class UrlKeyListener implements View.OnKeyListener {
    final WebPresenterActivity activity;

    UrlKeyListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every key other than Enter is left unhandled for the field.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.urlInput.getWindowToken(), 0);
        // The key action is not checked, so both the down and the up event of one Enter press
        // reach this load.
        activity.loadUrlOrSearch(activity.urlInput.getText().toString());

        if (WebPresenterApplication.session.currentTab != null) {
            WebPresenterApplication.session.currentTab.focusWebView();
        }

        return true;
    }
}
