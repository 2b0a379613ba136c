/*
 * View click handler for the forward button that moves the current session tab forward one page.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.browser.BrowserTab;

final class GoForwardClickListener
    implements android.view.View.OnClickListener
{

    final WebPresenterActivity activity;

    GoForwardClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        BrowserTab browsertab = WebPresenterApplication.session.currentTab;
        // The WebView null check comes first, so a tab with no WebView, or one with no forward
        // history, ignores the press instead of failing.
        if(browsertab.webView != null && browsertab.webView.canGoForward())
            WebPresenterApplication.session.currentTab.goForwardPage();
    }
}
