/*
 * Runnable that copies the held tab's current URL into the URL bar through the static
 * updateUrlBar, reading the URL when the runnable runs, not when it is created.
 */
package com.quabetra.webpresenter.activities;

import com.quabetra.webpresenter.browser.BrowserTab;

final class TabRefreshRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    final BrowserTab tab;

    TabRefreshRunnable(WebPresenterActivity webpresenteractivity, BrowserTab browsertab)
    {
        activity = webpresenteractivity;
        tab = browsertab;
    }

    @Override
    public final void run()
    {
        WebPresenterActivity.updateUrlBar(tab.getCurrentUrl());
    }
}
