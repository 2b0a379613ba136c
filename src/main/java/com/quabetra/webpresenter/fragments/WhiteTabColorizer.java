/*
 * Colours the sliding tab strip: every tab position gets the white colour resource for both its
 * selection indicator and its dividers. Resources are read on each call, so the fragment must be
 * attached.
 */
package com.quabetra.webpresenter.fragments;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.slidingtabscolors.TabColorizer;

final class WhiteTabColorizer
    implements TabColorizer
{
    final SlidingTabsAndViewPagerInitializerFragment fragment;

    WhiteTabColorizer(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final int getIndicatorColor(int i)
    {
        return fragment.getResources().getColor(R.color.white);
    }

    public final int getDividerColor(int i)
    {
        return fragment.getResources().getColor(R.color.white);
    }
}
