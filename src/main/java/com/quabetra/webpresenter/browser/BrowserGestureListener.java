/*
 * Turns a long press on a tab's page into a hit test of its WebView, handed to the tab's
 * MenuController.
 */
package com.quabetra.webpresenter.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class BrowserGestureListener extends GestureDetector.SimpleOnGestureListener {

	final BrowserTab tab;

	BrowserGestureListener(BrowserTab tab) {
		this.tab = tab;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (tab.webView != null) {
			tab.menuController.onLongPress(tab.webView.getHitTestResult());
		}
	}
}
