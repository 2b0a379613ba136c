/*
 * Runnable that, when run, reads the held BrowserTab's current URL and shows it through the static
 * WebPresenterActivity.updateUrlBar, so the bar matches the tab at that moment.
 */
package com.quabetra.webpresenter.activities;

import com.quabetra.webpresenter.browser.BrowserTab;

final class TabUpdateRunnable
    implements Runnable
{

    final WebPresenterActivity activity;

    final BrowserTab tab;

    TabUpdateRunnable(WebPresenterActivity webpresenteractivity, BrowserTab browsertab)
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
