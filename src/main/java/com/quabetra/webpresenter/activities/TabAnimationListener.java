/*
 * Animation listener for a tab appearing. The tab's layout becomes visible when the animation
 * starts. When it ends, a scroll to the current tab is scheduled for 100 ms later, and when
 * animate is set the page is also shown and logged.
 */
package com.quabetra.webpresenter.activities;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.quabetra.webpresenter.browser.BrowserTab;

final class TabAnimationListener implements Animation.AnimationListener
{

    final boolean animate;

    final WebPresenterActivity activity;

    final BrowserTab tab;

    TabAnimationListener(WebPresenterActivity webpresenteractivity, boolean animate, BrowserTab browsertab)
    {
        activity = webpresenteractivity;
        this.animate = animate;
        tab = browsertab;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        (new Handler()).postDelayed(new ScrollToTabRunnable(this), 100L);
        // Only with animate set and a WebView present is the page made visible and, for a web page, its URL
        // recorded.
        if(animate && tab.webView != null)
        {
            tab.webView.setVisibility(View.VISIBLE);
            // The URL and title are read from the WebView at the moment the animation ends.
            activity.updateHistory(tab.webView.getUrl(), tab.webView.getTitle());
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Showing tabLayout at the start instead of the end keeps the tab visible for the whole
        // animation.
        tab.tabLayout.setVisibility(View.VISIBLE);
    }
}
