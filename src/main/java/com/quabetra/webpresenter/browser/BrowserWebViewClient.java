/*
 * Steers a tab's page loads. Page start and finish go to the tab's callbacks. While ad blocking is
 * on, requests to listed ad hosts get an empty answer. Clicked links are routed to tab-set
 * actions, other apps, a new tab or the current view. The ad host set is static, so all instances
 * share it, and it is read from assets once.
 */
package com.quabetra.webpresenter.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

final class BrowserWebViewClient extends WebViewClient {

	/** Ad hosts, one a line, from assets/adblock_hosts.txt. */
	private static Set<String> adHosts;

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

	/** While ad blocking is on, requests to ad hosts and their subdomains get an empty answer. */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		String host = request.getUrl().getHost();
		if (AppState.adBlockEnabled && host != null) {
			Set<String> hosts = adHosts(activity);
			// The loop checks the host and then each parent domain that still contains a dot,
			// never the bare last label. For example, "a.ads.example.com" checks
			// "a.ads.example.com", then "ads.example.com", then "example.com".
			for (String part = host; part.contains("."); part = part.substring(part.indexOf('.') + 1)) {
				if (hosts.contains(part)) {
					return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
				}
			}
		}
		return null;
	}

	static synchronized Set<String> adHosts(Activity activity) {
		if (adHosts == null) {
			adHosts = new HashSet<>();
			// A missing or unreadable asset leaves only the lines read so far. Because the set is
			// no longer null, the file is not read again.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					activity.getAssets().open("adblock_hosts.txt"), "UTF-8"))) {
				for (String line; (line = reader.readLine()) != null; ) {
					if (!line.trim().isEmpty() && !line.startsWith("#")) {
						adHosts.add(line.trim());
					}
				}
			} catch (java.io.IOException ignored) {
			}
		}
		return adHosts;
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
			// Tab-set links are always consumed, even when the tab's set can't be edited, so the
			// WebView never tries to load them.
			return true;
		}
		String scheme = uri.getScheme() == null ? "" : uri.getScheme();
		// Schemes starting with http, which includes https, and the file and about schemes load in
		// the WebView. Any other scheme, such as mailto, is handed off.
		if (!scheme.startsWith("http") && !scheme.equals("file") && !scheme.equals("about")) {
			// Links meant for other apps open them unless the "applinks" setting prevents it.
			if (!AppPreferences.getBoolean("applinks", AppState.defaultAppLinks)) {
				// If no app can handle the link, the exception is swallowed and the click does
				// nothing.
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
		// Returning false lets the WebView load the link itself in this tab.
		return false;
	}
}
