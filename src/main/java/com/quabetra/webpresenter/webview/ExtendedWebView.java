package com.quabetra.webpresenter.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of one browser tab.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }
}
