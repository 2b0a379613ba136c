package com.quabetra.webpresenter.fragments;

/**
 * fragment.tabsLayout must be set by the time this runs; the scroll goes to the strip's right end
 * whatever the class name says.
 */
public final class ScrollToBottomRunnable
    implements Runnable
{
    final SlidingTabsAndViewPagerInitializerFragment fragment;

    public ScrollToBottomRunnable(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final void run()
    {
        // 66 is View.FOCUS_RIGHT: scroll the tab strip to its end
        fragment.tabsLayout.fullScroll(66);
    }
}
