package com.quabetra.webpresenter.browser;

import android.content.Context;

/**
 * The one browser helper of the process, bound to the application context.
 */
final class BrowserManager {

	private static BrowserManager instance;
	final Context context;

	private BrowserManager(Context context) {
		this.context = context;
	}

	static synchronized BrowserManager getInstance(Context context) {
		if (instance == null) {
			instance = new BrowserManager(context.getApplicationContext());
		}
		return instance;
	}
}
