/*
 * Forwards a WebView download to the activity, which must implement WebBrowserController or the
 * cast fails; the MIME type and length are dropped.
 */
package com.quabetra.webpresenter.browser;

import android.app.Activity;
import android.webkit.DownloadListener;

final class BrowserDownloadListener implements DownloadListener {

	final Activity activity;

	BrowserDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
								String mimetype, long contentLength) {
		((WebBrowserController) activity).onDownloadStart(url, userAgent, contentDisposition);
	}
}
