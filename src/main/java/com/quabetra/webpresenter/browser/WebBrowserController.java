package com.quabetra.webpresenter.browser;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * What a tab reports to the screen that shows it.
 */
public interface WebBrowserController {

	void onSwipeUp();

	void onSwipeDownAtTop();

	void onProgressChanged(BrowserTab tab, int progress);

	void onPageStarted(BrowserTab tab, String url);

	void onPageFinished(BrowserTab tab, String url, String title);

	/** A long press on a page element of WebView.HitTestResult type with its extra. */
	void onLongPress(int type, String extra);

	void onDownloadStart(String url, String userAgent, String contentDisposition);

	void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

	void onHideCustomView();

	void newTab(boolean show, String url);

	/** A "webpresenter://tabset?set=NAME&do=ACTION[&index=I]" link of a tab set's page. */
	void onTabSetLink(String name, String action, int index);
}
