/*
 * One-shot static flag: markPending sets it, and consumePending returns true once and clears it.
 */
package com.quabetra.webpresenter.browser;

public final class WebViewHelper {
	static boolean pending = false;

	public static void markPending() {
		pending = true;
	}

	public static boolean consumePending() {
		if (pending) {
			pending = false;
			return true;
		}
		return false;
	}
}
