package com.quabetra.webpresenter.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshScrollListener
    implements android.view.ViewTreeObserver.OnScrollChangedListener
{

    final WebViewContentFragment fragment;

    SwipeRefreshScrollListener(WebViewContentFragment webviewcontentfragment)
    {
        fragment = webviewcontentfragment;
    }

    /**
     * Pull-to-refresh is enabled only at the very top of the page, so an upward swipe from
     * mid-page scrolls instead of refreshing.
     */
    public final void onScrollChanged()
    {
        SwipeRefreshLayout swiperefreshlayout;
        boolean flag;
        if(fragment.webView.getScrollY() == 0 && !fragment.swipeRefresh.canChildScrollUp())
            flag = true;
        else
            flag = false;
        swiperefreshlayout = fragment.swipeRefresh;
        swiperefreshlayout.setEnabled(flag);
    }
}
