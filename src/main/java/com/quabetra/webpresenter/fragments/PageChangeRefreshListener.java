package com.quabetra.webpresenter.fragments;

import com.quabetra.webpresenter.WebPresenterApplication;

final class PageChangeRefreshListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final SlidingTabsAndViewPagerInitializerFragment fragment;

    PageChangeRefreshListener(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    /**
     * Refreshes the menu on every scroll frame as well as on selection, so menu visibility follows
     * the page even mid-swipe; currentActivity must be set.
     */
    public final void onPageScrolled(int i, float f, int j)
    {
        WebPresenterApplication.currentActivity.updateMenuVisibility();
    }

    public final void onPageSelected(int i)
    {
        WebPresenterApplication.currentActivity.updateMenuVisibility();
    }
}
