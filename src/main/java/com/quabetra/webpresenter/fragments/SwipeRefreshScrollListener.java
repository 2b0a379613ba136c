/*
 * On each scroll change, pull-to-refresh is enabled only while the web view is at its top and the
 * refresh layout's child cannot scroll further up.
 */
package com.quabetra.webpresenter.fragments;

final class SwipeRefreshScrollListener
    implements android.view.ViewTreeObserver.OnScrollChangedListener
{

    final WebViewContentFragment fragment;

    SwipeRefreshScrollListener(WebViewContentFragment webviewcontentfragment)
    {
        fragment = webviewcontentfragment;
    }

    public final void onScrollChanged()
    {
        fragment.swipeRefresh.setEnabled(fragment.webView.getScrollY() == 0 && !fragment.swipeRefresh.canChildScrollUp());
    }
}
