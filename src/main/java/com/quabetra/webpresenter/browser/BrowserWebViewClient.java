package com.quabetra.webpresenter.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

final class BrowserWebViewClient extends WebViewClient {

	final BrowserTab tab;
	final Activity activity;

	BrowserWebViewClient(BrowserTab tab, Activity activity) {
		this.tab = tab;
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		tab.callbacks.onPageStarted(tab, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		tab.callbacks.onPageFinished(tab, url, view.getTitle());
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (url.startsWith("webpresenter://tabset")) {
			// The actions of a tab set's page, unless the tab's tab set may not be edited.
			if (tab.tabSetEditable) {
				String index = uri.getQueryParameter("index");
				tab.callbacks.onTabSetLink(uri.getQueryParameter("set"), uri.getQueryParameter("do"),
						index == null ? -1 : Integer.parseInt(index));
			}
			return true;
		}
		String scheme = uri.getScheme() == null ? "" : uri.getScheme();
		if (!scheme.startsWith("http") && !scheme.equals("file") && !scheme.equals("about")) {
			// Links meant for other apps open them unless the "applinks" setting prevents it.
			if (!AppPreferences.getBoolean("applinks", AppState.defaultAppLinks)) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception ignored) {
				}
			}
			return true;
		}
		if (!tab.openLinksInCurrentView) {
			tab.callbacks.newTab(true, url);
			return true;
		}
		return false;
	}
}
