/*
 * Opens the add-bookmark dialog for this tab. The dialog gets whatever
 * WebPresenterActivity.extractTabId returns for the web view's current URL.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.browser.BrowserTab;

final class OpenCurrentUrlClickListener
    implements android.view.View.OnClickListener
{
    final WebViewContentFragment fragment;
    final BrowserTab tab;

    OpenCurrentUrlClickListener(WebViewContentFragment webviewcontentfragment, BrowserTab browsertab)
    {
        fragment = webviewcontentfragment;
        tab = browsertab;
    }

    public final void onClick(View view)
    {
        // Only the tab is read here. The fragment reference is stored but not used in this method.
        WebPresenterApplication.currentActivity.showAddBookmarkDialog(WebPresenterActivity.extractTabId(tab.webView.getUrl()));
    }
}
