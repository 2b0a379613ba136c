/*
 * Editor action listener for the URL field: on an accepted action it hides the keyboard, loads the
 * typed text through loadUrlOrSearch and focuses the current tab's WebView when a tab exists.
 * Returning true marks the action as handled.
 */
package com.quabetra.webpresenter.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quabetra.webpresenter.WebPresenterApplication;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final WebPresenterActivity activity;

    UrlEditorActionListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The IME actions GO, SEARCH, SEND, NEXT and DONE load the text; a hardware keyboard's
        // Enter comes as a key-down event.
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_DONE
                && actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_SEND
                && actionId != EditorInfo.IME_ACTION_SEARCH
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                || event.getAction() != KeyEvent.ACTION_DOWN)) {
            // event is null for plain IME actions, so it is checked before its key code is read;
            // requiring ACTION_DOWN keeps the key-up of the same Enter press from loading a second
            // time.
            return false;
        }

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.urlInput.getWindowToken(), 0);
        activity.loadUrlOrSearch(activity.urlInput.getText().toString());

        if (WebPresenterApplication.session.currentTab != null) {
            WebPresenterApplication.session.currentTab.focusWebView();
        }

        return true;
    }
}
