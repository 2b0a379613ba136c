package com.quabetra.webpresenter.browser;

import android.webkit.WebView;

/**
 * Turns a long press on a page into the context menu of the element under the finger.
 */
final class MenuController {

	final WebBrowserController callbacks;

	MenuController(WebBrowserController callbacks) {
		this.callbacks = callbacks;
	}

	/** Elements without an address, such as plain text, get no menu. */
	void onLongPress(WebView.HitTestResult result) {
		if (result != null && result.getExtra() != null
				&& result.getType() != WebView.HitTestResult.UNKNOWN_TYPE
				&& result.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE) {
			callbacks.onLongPress(result.getType(), result.getExtra());
		}
	}
}
