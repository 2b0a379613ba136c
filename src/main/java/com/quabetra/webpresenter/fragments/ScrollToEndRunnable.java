package com.quabetra.webpresenter.fragments;

import android.view.View;

/**
 * fragment.tabsLayout must be set by the time this runs; the scroll goes to the strip's right
 * end.
 */
public final class ScrollToEndRunnable
    implements Runnable
{
    final SlidingTabsAndViewPagerInitializerFragment fragment;

    public ScrollToEndRunnable(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final void run()
    {
        // Scrolls the tab strip to its end.
        fragment.tabsLayout.fullScroll(View.FOCUS_RIGHT);
    }
}
