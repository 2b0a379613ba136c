package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnAnimationStartListener
    implements android.view.animation.Animation.AnimationListener
{
    final SlidingTabsAndViewPagerInitializerFragment fragment;

    ShowOnAnimationStartListener(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment)
    {
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Makes the tab strip visible as the animation begins, so it is on screen
     * while it animates in.
     */
    public final void onAnimationStart(Animation animation)
    {
        fragment.tabsLayout.setVisibility(View.VISIBLE);
    }
}
