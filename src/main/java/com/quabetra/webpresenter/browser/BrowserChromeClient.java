/*
 * Passes a tab's WebView chrome events to the tab's callbacks: page progress, full-screen custom
 * views, and location prompts, which are answered from the "location" setting without asking the
 * user.
 */
package com.quabetra.webpresenter.browser;

import android.app.Activity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

final class BrowserChromeClient extends WebChromeClient {

	final BrowserTab tab;
	final Activity activity;

	BrowserChromeClient(BrowserTab tab, Activity activity) {
		this.tab = tab;
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress from background tabs is dropped, so only the shown tab's progress reaches the
		// screen.
		if (tab.isActiveTab()) {
			tab.callbacks.onProgressChanged(tab, newProgress);
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The final false means the answer is not remembered, so each request is decided again
		// from the current setting.
		callback.invoke(origin, AppPreferences.getBoolean("location", AppState.defaultLocationAccess), false);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		tab.callbacks.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		tab.callbacks.onHideCustomView();
	}
}
