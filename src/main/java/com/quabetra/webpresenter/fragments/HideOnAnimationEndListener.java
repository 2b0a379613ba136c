package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{
    final SlidingTabsAndViewPagerInitializerFragment fragment;

    HideOnAnimationEndListener(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    /**
     * Hides the tab strip only after the animation finishes, so the exit
     * animation stays visible and the strip then gives up its layout space.
     */
    public final void onAnimationEnd(Animation animation)
    {
        fragment.tabsLayout.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
