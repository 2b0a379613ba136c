/*
 * Builds and runs one browser tab around an ExtendedWebView. The constructor sets request headers
 * from the do-not-track state and reads preferences. It creates a TabController and a
 * MenuController and wires the chrome, page, download and touch listeners. It then parses the url
 * argument to pick what to load and which UI flags to set, and last applies WebView settings,
 * applyRenderSettings and an optional proxy. Most later methods forward lifecycle, navigation and
 * search calls to the WebView and guard against the null that destroyWebView leaves. Preferences,
 * favicon, home URL and user agent are static, so every tab shares and overwrites them.
 */
package com.quabetra.webpresenter.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.helpers.ConnectionHelper;
import com.quabetra.webpresenter.webview.ExtendedWebView;

import java.util.Map;

public final class BrowserTab {

	Activity activity;
	public ExtendedWebView webView;
	/**
	 * Extra request headers, filled once in the constructor. They are sent only by the
	 * loadUrl(url, headers) calls, so file and asset loads go without them.
	 */
	@NonNull
	final Map<String, String> headers = new ArrayMap<>();
	public boolean showHeader = true;
	public boolean showToolbar = true;
	public boolean showAddressBar = true;
	public boolean showMenu = true;
	public boolean isFullscreen = false;
	public boolean enableZoom = true;
	public boolean enableGestures = true;
	public boolean showBookmarks = true;
	public boolean showHistory = true;
	public boolean showDownloads = true;
	public boolean allowPopups = true;
	public boolean allowCookies = true;
	public boolean enableNavigation = true;
	public boolean allowDownloads = true;
	public boolean isPrivate = false;
	public boolean showStatus = false;public boolean showSearch = true;
	public boolean showFind = true;
	public boolean showForward = true;
	public boolean showReload = true;
	public boolean isReadOnly = false;
	public boolean isPinned = false;
	public boolean locationEnabled = false;
	public boolean allowPlugins = false;
	public boolean javaScriptEnabled = false;
	public boolean savePasswords = false;
	public boolean saveFormData = false;
	public boolean wideViewport = false;
	public boolean adBlock = false;
	public boolean useVpnProxy = false;
	public boolean fabEnabled = false;
	public boolean scrollRefreshEnabled = false;
	public boolean showTabBar = true;
	public boolean tabSetEditable = true;public boolean openLinksInCurrentView = true;
	public boolean backToClose = false;
	/**
	 * Holds the raw url only when it starts with webpresenter but is not the custom form. The page
	 * itself is always the bundled index.html asset.
	 */
	public boolean isWebPresenterPage = false;	public String webPresenterUrl ="";
	public String title = "";
	public String tabSetName = "";
	public int tabId = 0;
	public int icon = 0;
	public String siteType = "";
	public String label = "";
	public Fragment fragment = null;
	public String extra = "";
	public boolean isNetworkSettingsTab = false;
	public int iconViewId = 0;
	public int titleViewId = 0;
	public View tabLayout = null;

	// Inverts red, green and blue while keeping alpha
	private static final float[] colorMatrixValues = new float[]{
			-1.0f,     0,     0, 0, 255, // red
			0, -1.0f,     0, 0, 255, // green
			0,     0, -1.0f, 0, 255, // blue
			0,     0,     0, 1, 0  // alpha
	};

	/**
	 * Obtained through BrowserManager.getInstance with the application context rather than the
	 * activity.
	 */
	final BrowserManager appHelper;

	/**
	 * Built in the constructor and fed every touch event by WebViewTouchListener.
	 */
	GestureDetector gestureDetector;
	public WebBrowserController callbacks;
	/**
	 * Static, so each new tab decodes the launcher icon again and replaces the value for all tabs.
	 */
	public static Bitmap favicon;

	/**
	 * Read once when the class loads; every version gate below compares against it.
	 */
	static int sdkLevel = Build.VERSION.SDK_INT;

	/**
	 * Read in the constructor, and only on Lollipop or later.
	 */
	public static boolean acceptThirdPartyCookies = true;
	public TabController tab;

	MenuController menuController = null;

	/**
	 * Assigned from AppPreferences.preferences in each constructor before loadHome or
	 * applyRenderSettings read it. Both read it without a null check.
	 */
	static SharedPreferences prefs = null;

	public static boolean defaultEnabled = true;

	public boolean destroyed = false;
	/**
	 * Captured from the WebView before applyRenderSettings can override it. Agent choice 1 on
	 * older SDKs and choice 4 fall back to this value.
	 */
	private static String userAgent;
	public boolean pendingLoad = false;

	/**
	 * Cached WebSettings; applyRenderSettings fetches it again if this is still null.
	 */
	private WebSettings settings;
	/**
	 * Carries the colour filter that applyRenderSettings picks and the layer type applies when
	 * drawing.
	 */
	private Paint paint = new Paint();
	/**
	 * Rewritten from the home preference by both applyRenderSettings and loadHome.
	 */
	private static String homeUrl;

	/**
	 * Throws ClassCastException when the activity does not implement WebBrowserController. The url
	 * may be empty, a tag-encoded descriptor read with AppUtils.extractXmlTag, a webpresenter
	 * string, a .ts.html tab-set file or a plain address, and each form is checked in that order.
	 */
	@SuppressWarnings("deprecation")
	public BrowserTab(Activity activity, String url, int tabMode) {
		this.activity = activity;
		webView = new ExtendedWebView(activity);

		// With do-not-track on, DNT is sent as 1 and the two other headers are sent with empty
		// values.
		if (AppState.doNotTrackEnabled) {
			headers.put("DNT", "1");
			headers.put("X-Requested-With", "");
			headers.put("X-Wap-Profile", "");
		} else {
			headers.remove("DNT");
			headers.remove("X-Requested-With");
			headers.remove("X-Wap-Profile");
		}

		prefs = AppPreferences.preferences;
		adBlock = prefs.getBoolean("AdBlock", AppState.defaultAdBlock);

		appHelper = BrowserManager.getInstance(activity.getApplicationContext());
		// The TabController must exist before applyTabMode, which calls tab.setMode on it.
		this.tab = new TabController(this, activity);
		applyTabMode(tabMode);

		activity.getPackageName();
		favicon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_actionbar_icon);

		// callbacks is needed by the MenuController below and by WebViewTouchListener for swipe
		// events, so the cast has to come first.
		try {
			callbacks = (WebBrowserController) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement WebBrowserController");
		}
		menuController = new MenuController(callbacks);

		webView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.setAnimationCacheEnabled(true);

		webView.setDrawingCacheEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));

		if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			webView.setAnimationCacheEnabled(false);
			webView.setAlwaysDrawnWithCacheEnabled(false);
		}
		webView.setBackgroundColor(Color.WHITE);
		webView.setWillNotCacheDrawing(false);

		webView.setAlwaysDrawnWithCacheEnabled(true);
		webView.setScrollbarFadingEnabled(true);
		webView.setSaveEnabled(true);
		webView.setNetworkAvailable(true);

		webView.setWebChromeClient(new BrowserChromeClient(this, activity));


		webView.setWebViewClient(new BrowserWebViewClient(this, activity));
		webView.setDownloadListener(new BrowserDownloadListener(activity));

		// The detector is created before the touch listener that forwards every event to it.
		gestureDetector = new GestureDetector(activity, new BrowserGestureListener(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));
		// Read before any preference override, so it holds the WebView's own default agent.
		userAgent = webView.getSettings().getUserAgentString();
		settings = webView.getSettings();

		// Null or one-character urls load the home page; for example "/" counts as empty.
		if ((url == null) || (url.length() <= 1)) {
			loadHome();
		}
		else {
			String siteTypeValue = AppUtils.extractXmlTag(url, "sitetype");
			// A sitetype of tresna loads its url tag with headers and turns off back-to-close and
			// same-view links. fab and scroll refresh come from their tags, and parseBoolean gives
			// false when a tag is absent.
			if (siteTypeValue.equalsIgnoreCase("tresna")) {

				String sUrl = AppUtils.extractXmlTag(url, "url");
				siteType = siteTypeValue;
				icon = 0;
				title  = AppUtils.extractXmlTag(url, "title");
				fabEnabled = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "enable_fab"));
				scrollRefreshEnabled = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "enable_scrollrefresh"));
				backToClose = false;
				openLinksInCurrentView = false;
				webView.loadUrl(sUrl, headers);
			}
			else if(url.startsWith("webpresenter:<custom>")) {
				AppUtils.extractXmlTag(url, "url");
				if(AppUtils.hasXmlTag(url, "title")) {
					title  = AppUtils.extractXmlTag(url, "title");
				}
				if(AppUtils.hasXmlTag(url, "icon")) {
					// The icon tag must be a decimal integer, or parseInt throws out of the
					// constructor.
					icon  = Integer.parseInt(AppUtils.extractXmlTag(url, "icon"));
				}
				if(AppUtils.hasXmlTag(url, "bookmarktabset_name")) {
					tabSetName =  AppUtils.extractXmlTag(url, "bookmarktabset_name");
				}
				if(AppUtils.hasXmlTag(url, "enable_fab") ) {
					fabEnabled = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "enable_fab"));
				}
				if(AppUtils.hasXmlTag(url, "enable_scrollrefresh")) {
					scrollRefreshEnabled = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "enable_scrollrefresh"));
				}
				if(AppUtils.hasXmlTag(url, "isusevpnproxy")) {
					useVpnProxy = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "isusevpnproxy"));
					// If setting the proxy fails, network loads are blocked for this tab instead
					// of bypassing the proxy.
					try {
						if (useVpnProxy) {
							String proxyHost = prefs.getString("useProxyHost", "localhost");
							// Host and port fall back to these defaults when the preferences are
							// unset.
							int proxyPort = prefs.getInt("useProxyPort", 8118);
							ConnectionHelper.setProxy(webView, proxyHost, proxyPort);
						}
					} catch (Exception exc) {
						Log.e("**********APB", "Error Setting PROXY " + exc);
						// Without the proxy the tab loads nothing from the network.
						webView.getSettings().setBlockNetworkLoads(true);
					}
				}
				if(AppUtils.hasXmlTag(url, "istabseteditable")) {
					tabSetEditable = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "istabseteditable"));
				}
				if(AppUtils.hasXmlTag(url, "isbacktoclose")) {
					backToClose = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "isbacktoclose"));
				}
				if(AppUtils.hasXmlTag(url, "isopenlinksincurrentview")) {
					openLinksInCurrentView = Boolean.parseBoolean(AppUtils.extractXmlTag(url, "isopenlinksincurrentview"));
				}
				if( tabSetName.length() > 0 ) {
					webView.loadUrl("file:///"+ activity.getFilesDir()+ "/wp_"+ tabSetName + ".ts.html");
				}
				if(AppUtils.hasXmlTag(url, "weburl")) {
					webView.loadUrl(AppUtils.extractXmlTag(url, "weburl"), headers);
				}

			}
			else if(url.startsWith("webpresenter")) {
				isWebPresenterPage = true;
				webPresenterUrl = url;
				webView.loadUrl("file:///android_asset/index.html");
			}
			else if(url.trim().endsWith(".ts.html")) {
				fabEnabled = true;
				scrollRefreshEnabled = true;
				webView.loadUrl(url);
			}
			else if(!url.trim().isEmpty())
			{
				webView.loadUrl(url, headers);
			}

			// History, bookmark and webpresenter pages hide the address bar, toolbar, menu and
			// most panels while keeping zoom, gestures, cookies and navigation on.
			if(url.endsWith("history.html") ||
					url.endsWith("bookmarks.ts.html") ||
					isWebPresenterPage) {
				showAddressBar = false;
				showToolbar = false;
				showMenu = false;
				showBookmarks = false;
				enableZoom = true;
				enableGestures = true;
				showHistory = false;
				showDownloads = false;
				allowPopups = true;
				allowCookies = true;
				enableNavigation = true;
				allowDownloads = true;
				isPrivate = false;
				showStatus = false;
				showSearch = false;
				showFind = false;
				showForward = false;
				showReload = false;
				isReadOnly = false;
				isPinned = false;
				locationEnabled = false;
				allowPlugins = false;
				javaScriptEnabled = false;
				savePasswords = false;
				saveFormData = false;
				wideViewport = false;
			}
		}

		WebSettings settings = this.webView.getSettings();

		// Deprecated setters run only below their cutoff SDK, and newer setters only above theirs.
		if (sdkLevel < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			//noinspection deprecation
			settings.setAppCacheMaxSize(Long.MAX_VALUE);
		}
		if (sdkLevel < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//noinspection deprecation
			settings.setEnableSmoothTransition(true);
		}
		if (sdkLevel > Build.VERSION_CODES.JELLY_BEAN) {
			settings.setMediaPlaybackRequiresUserGesture(true);
		}
		if (sdkLevel < Build.VERSION_CODES.KITKAT) {
			//noinspection deprecation
			settings.setDatabasePath(activity.getCacheDir() + "/databases");
		}

		if (sdkLevel >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// This runs on every SDK and after the Long.MAX_VALUE call above, so the cap ends at 18 ×
		// 1048576 = 18,874,368 bytes.
		settings.setAppCacheMaxSize(18 * 1048576);

		// Third-party cookies are set per WebView, which needs Lollipop or later.
		if (acceptThirdPartyCookies && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(activity.getCacheDir().toString());
		settings.setDatabaseEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it has expired, and goes to the
		// network only on a miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		settings.setGeolocationDatabasePath(activity.getFilesDir().getPath());
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setAllowContentAccess(true);
		settings.setDefaultTextEncodingName("utf-8");

		// Stops script in file: pages from reading other files or other origins on API 17 and
		// later.
		if (sdkLevel > Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		// Runs after the base settings, so preference values for JavaScript, user agent, layout
		// and zoom win.
		applyRenderSettings(activity);

		// The global pref_vpn proxy is applied even after a custom descriptor proxy. When both
		// apply, setProxy runs twice with the same preference host and port.
		try {
			if (prefs.getBoolean("pref_vpn", AppState.vpnDefault)) {
				String proxyHost = prefs.getString("useProxyHost", "localhost");
				int proxyPort = prefs.getInt("useProxyPort", 8118);
				ConnectionHelper.setProxy(webView, proxyHost, proxyPort);
			}
		} catch (Exception exc) {
			Log.e("**********APB", "ERROR settingProxy" + exc);
			webView.getSettings().setBlockNetworkLoads(true);
		}

	}

	/**
	 * Copies display and behaviour preferences into the WebView settings and the paint layer.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
	private void applyRenderSettings(Context context) {
		// Locks the same monitor as the synchronized methods of this class.
		synchronized (this) {
			String default_home = "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=";
			homeUrl = prefs.getString("home", default_home);

			// Returns early when there is neither cached settings nor a WebView, and then no
			// preference is applied.
			if (settings == null
					&& webView != null) {
				settings = webView.getSettings();
			} else if (settings == null
					) {
				return;
			}

			// renderMode 0 is normal, 1 inverted, 2 grayscale and 3 inverted grayscale; any other
			// value leaves the layer as it is.
			switch (prefs.getInt("renderMode", 0)) {
			case 0:
				paint.setColorFilter(null);
				if (webView != null)
					webView.setLayerType(View.LAYER_TYPE_NONE,
							paint);

				break;
			case 1:
				// Inverting maps each channel c to 255 - c; for example red 200 becomes 55.
				ColorMatrixColorFilter filterInvert = new ColorMatrixColorFilter(
						colorMatrixValues);
				paint.setColorFilter(filterInvert);
				applyFilterLayer();
				break;
			case 2:
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter filterMono = new ColorMatrixColorFilter(
						cm);
				paint.setColorFilter(filterMono);
				applyFilterLayer();
				break;
			case 3:
				ColorMatrix d = new ColorMatrix();
				d.set(colorMatrixValues);

				ColorMatrix cm1 = new ColorMatrix();
				cm1.setSaturation(0);

				ColorMatrix combined_matrix = new ColorMatrix();
				// setConcat(d, cm1) yields d × cm1, so colours are desaturated first and then
				// inverted.
				combined_matrix.setConcat(d, cm1);

				ColorMatrixColorFilter combinedFilter = new ColorMatrixColorFilter(
						combined_matrix);
				paint.setColorFilter(combinedFilter);

				applyFilterLayer();
				break;
			default:
				break;
			}

			settings.setGeolocationEnabled(prefs.getBoolean("location", AppState.defaultLocationAccess));
			if (sdkLevel < Build.VERSION_CODES.KITKAT) {
				// Plugin state is set only before KitKat: 0 is off, 1 on demand, 2 on, and other
				// values change nothing.
				switch (prefs.getInt("enableflash", 0)) {
				case 0:
					//noinspection deprecation
					settings.setPluginState(WebSettings.PluginState.OFF);
					break;
				case 1:
					//noinspection deprecation
					settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
					break;
				case 2:
					//noinspection deprecation
					settings.setPluginState(WebSettings.PluginState.ON);
					break;
				default:
					break;
				}
			}

			// Choice 1 is the platform default, 2 and 3 are fixed strings, and 4 is a stored
			// custom string that falls back to the captured agent. Other values keep the current
			// agent.
			switch (prefs.getInt("agentchoose", AppState.defaultUserAgent)) {
			case 1:
				// WebSettings.getDefaultUserAgent needs API 17, so older SDKs reuse the agent
				// captured in the constructor.
				if (sdkLevel > Build.VERSION_CODES.JELLY_BEAN) {
					settings.setUserAgentString(WebSettings
							.getDefaultUserAgent(context));
				} else {
					//noinspection deprecation
					settings.setUserAgentString(userAgent);
				}
				break;
			case 2:
				settings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
				break;
			case 3:
				settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
				break;
			case 4:
				settings.setUserAgentString(prefs.getString("userAgentString",
						userAgent));
				break;
			default:
				break;
			}

			// When passwords is false, neither setting is touched, so earlier values stay.
			if (prefs.getBoolean("passwords", true)) {
				if (sdkLevel < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					settings.setSavePassword(true);
				}
				settings.setSaveFormData(true);
			}

			// Script-opened windows are disabled in both branches; only JavaScript itself follows
			// the preference.
			if (prefs.getBoolean("java", AppState.defaultJavaScript)) {
				settings.setJavaScriptEnabled(true);
				settings.setJavaScriptCanOpenWindowsAutomatically(false);
			} else {
				settings.setJavaScriptEnabled(false);
				settings.setJavaScriptCanOpenWindowsAutomatically(false);
			}

			// Without text reflow, KitKat and later use TEXT_AUTOSIZING, and older SDKs use
			// NORMAL.
			if (prefs.getBoolean("textreflow", false)) {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			} else {
				if (sdkLevel >= Build.VERSION_CODES.KITKAT) {
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
				} else {
					//noinspection deprecation
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
				}
			}

			settings.setBlockNetworkImage(prefs.getBoolean("blockimages", false));
			settings.setSupportMultipleWindows(prefs.getBoolean("newwindows", false));
			settings.setUseWideViewPort(prefs.getBoolean("wideviewport", true));
			settings.setLoadWithOverviewMode(prefs.getBoolean("overviewmode", true));

			// Maps the size index to a percent: 0→200, 1→150, 2→125, 3→100 (the default), 4→75,
			// 5→50. Other values keep the current zoom.
			switch (prefs.getInt("textsize", 3)) {
			case 3:
				settings.setTextZoom(100);
				break;
			case 4:
				settings.setTextZoom(75);
				break;
			case 5:
				settings.setTextZoom(50);
				break;
			case 2:
				settings.setTextZoom(125);
				break;
			case 1:
				settings.setTextZoom(150);
				break;
			case 0:
				settings.setTextZoom(200);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * A hardware layer draws the WebView through paint, so the filter must be set on paint before
	 * this call.
	 */
	private void applyFilterLayer() {
		if (webView == null)
			return;

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	/**
	 * Returns the home URL in every case. It loads the URL with headers only when a WebView exists
	 * and the value does not start with about:history or about:bookmarks.
	 */
	public String loadHome()
	{
		String default_home = "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=";
		homeUrl = prefs.getString("home", default_home);

		if(webView == null)
		{
			return homeUrl;
		}

		if (!homeUrl.startsWith("about:history")
			&& !homeUrl.startsWith("about:bookmarks")) {
			webView.loadUrl(homeUrl, headers);
		}

		return homeUrl;
	}

	public void setWebVisibility(int visible) {
		if(webView != null) {
			webView.setVisibility(visible);
		}
	}

	/**
	 * Uses the asynchronous find on API 17 and later, and the blocking findAll on older SDKs.
	 */
	public synchronized void findInPage(String text) {
		if (webView != null) {
			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				//noinspection deprecation
				webView.findAllAsync(text);
			}
			else {
				//noinspection deprecation
				webView.findAll(text);
			}
		}
	}

	public void applyTabMode(int tabMode) {
		tab.setMode(tabMode);
	}

	public synchronized void loadUrlWithHeaders(String url) {
		if(webView != null)
		{
			webView.loadUrl(url, headers);
		}
	}

	/**
	 * True when the session's current tab id sits at this tab's index in AppState.tabIds and the
	 * view is shown. For example, with tabIds [7,3], current id 3 and index 1 the tab is active.
	 * Webpresenter pages always count as active, but any exception returns false before that
	 * check.
	 */
	public boolean isActiveTab() {
		boolean isActive = false;
		try {
			if (AppState.tabIds.indexOf(WebPresenterApplication.session.currentTab.tabId) == tab.index
					&& webView != null && webView.isShown()) {
				isActive =  true;
			}

			if(isWebPresenterPage) {
				isActive =  true;
			}
		}catch(Exception exc) {}
		return isActive;
	}

	public synchronized void pauseWebView() {
		if(webView != null)
			webView.onPause();
	}

	public synchronized void resumeWebView() {
		if(webView != null)
			webView.onResume();
	}

	/**
	 * Reports 100 after destruction, so callers treat the load as finished.
	 */
	public int getLoadProgress() {
		return webView != null ? webView.getProgress() : 100;
	}

	public synchronized void stopPageLoad() {
		if (webView != null)
			webView.stopLoading();
	}

	public synchronized void pauseTimers() {
		if (webView != null)
			webView.pauseTimers();
	}

	public synchronized void resumeTimers() {
		if (webView != null)
			webView.resumeTimers();
	}

	public void focusWebView() {
		if (webView != null && !webView.hasFocus()) {
			webView.requestFocus();
		}
	}

	/**
	 * For webpresenter pages, detaching and reattaching the fragment rebuilds its view, and the
	 * WebView is then reloaded as well.
	 */
	public synchronized void reloadPage() {
		if(isWebPresenterPage && fragment != null){
			FragmentTransaction fragTran = WebPresenterApplication.currentActivity.getSupportFragmentManager().beginTransaction();
			fragTran.detach(fragment);
			fragTran.attach(fragment);
			fragTran.commit();
		}

		if(webView != null)
			webView.reload();
	}

	public int getTabIndex() {
		return tab != null ? tab.index : 0;
	}

	/**
	 * Order matters: the view is removed from its parent, stopped, paused, cleared, hidden and
	 * emptied before destroy. Nulling the field afterwards turns most other methods into no-ops.
	 */
	public synchronized void destroyWebView() {
		destroyed = true;

		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				Log.e("**********APB",
						"WebView was not detached from window before onDestroy");
				parent.removeView(webView);
			}
			webView.stopLoading();
			webView.onPause();
			webView.clearHistory();
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroyDrawingCache();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				//noinspection deprecation
				webView.destroy();
			}
			webView = null;
		}
	}

	public synchronized void goBackPage() {
		if(webView != null) {
			webView.goBack();
		}
	}

	/**
	 * Returns an empty string once the WebView has been destroyed.
	 */
	public String getUserAgent() {
		if(webView != null) {
			return webView.getSettings().getUserAgentString();
		}
		return "";
	}

	public synchronized void goForwardPage() {
		if(webView != null) {
			webView.goForward();
		}
	}

	public boolean hasBackHistory() {
		if(webView != null) {
			return webView.canGoBack();
		}
		return false;
	}

	/**
	 * Pauses the WebView first and then the TabController, when one exists.
	 */
	public void pauseTab() {
		pauseWebView();
		if(tab != null) {
			tab.pause();
		}

	}
	public void resumeTab() {
		resumeWebView();
		if(tab != null) {
			tab.resume();
		}
	}

	/**
	 * Never returns null: gives an empty string before the first page or after destruction.
	 */
	@NonNull
	public String getCurrentUrl() {
		if(webView != null && webView.getUrl() != null)
			return webView.getUrl();
		return "";
	}
}
