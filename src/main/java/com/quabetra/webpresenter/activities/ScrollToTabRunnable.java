/*
 * Runnable that smoothly scrolls the tab strip horizontally to the left edge of the current tab's
 * layout, reaching the activity through the owning TabAnimationListener.
 */
package com.quabetra.webpresenter.activities;

import com.quabetra.webpresenter.WebPresenterApplication;

final class ScrollToTabRunnable
    implements Runnable
{

    final TabAnimationListener listener;

    ScrollToTabRunnable(TabAnimationListener tabanimationlistener)
    {
        listener = tabanimationlistener;
    }

    @Override
    public final void run()
    {
        listener.activity.tabScrollView.smoothScrollTo(WebPresenterApplication.session.currentTab.tabLayout.getLeft(), 0);
    }
}
