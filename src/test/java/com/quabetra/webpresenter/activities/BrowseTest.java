/*
 * Robolectric tests of browsing in the main screen: the URL bar, toolbar, tab strip, popup menu,
 * long-press dialogs, downloads, history and toolbar-hiding swipes. Each test starts from
 * TestSupport.startMainScreen, which clears the static tab lists and the session, so tests share
 * no tabs. Page events are driven by calling the WebView's registered clients through Robolectric
 * shadows. Delayed app work is released by advancing the main looper with idle or idleFor. Most
 * assertions read the last URL the shadow WebView was asked to load.
 */
package com.quabetra.webpresenter.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.browser.HistoryDatabase;
import com.quabetra.webpresenter.browser.SettingsActivity;
import com.quabetra.webpresenter.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    WebPresenterActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startMainScreen();
    }

    /**
     * The session's current tab changes when tabs are added, switched or closed, so tests call
     * this again after each such step.
     */
    static BrowserTab current() {
        return WebPresenterApplication.session.currentTab;
    }

    /**
     * Reads what the shadow recorded as the last loadUrl argument; no network load takes place.
     */
    static String loaded(BrowserTab tab) {
        return shadowOf(tab.webView).getLastLoadedUrl();
    }

    /**
     * Advances the main looper's virtual clock, running posted and delayed tasks that fall due
     * within the given time.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    ViewGroup strip() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    /**
     * Opens the popup through its button, then calls the listener the popup registered directly
     * with the wanted item.
     */
    void clickMenu(int itemId) {
        activity.findViewById(R.id.button_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        TestSupport.idle();
    }

    /**
     * Presses a button of the newest alert dialog and runs whatever that press posted.
     */
    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void urlBarLoadsAddressesAndSearchesWords() {
        activity.urlInput.setText("example.com");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.com", loaded(current()));

        // Search setting 3 selects the engine whose query URL the next assertion expects; the
        // words are joined with +.
        AppPreferences.prefs.edit().putInt("search", 3).commit();
        activity.urlInput.setText("red cats");
        activity.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://search.yahoo.com/search?p=red+cats", loaded(current()));

        // With search 0, the custom prefix stored in searchurl is used and the word is appended to
        // it.
        AppPreferences.prefs.edit().putInt("search", 0).putString("searchurl", "https://find.test/?q=").commit();
        activity.urlInput.setText("dogs");
        activity.urlInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://find.test/?q=dogs", loaded(current()));

        // Blank input loads nothing, so the last URL stays the previous search.
        activity.urlInput.setText("  ");
        activity.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://find.test/?q=dogs", loaded(current()));
    }

    @Test
    public void toolbarAsksForAnAddressToLoadHere() {
        // Clicking the toolbar opens a dialog with one address field; answer fills it and presses
        // the positive button.
        activity.toolbar.performClick();
        TestSupport.answer("http://typed.test/");
        assertEquals("http://typed.test/", loaded(current()));
    }

    @Test
    public void losingFocusPutsTheTabUrlBack() {
        // Moving focus off the URL bar must discard the typed text and restore the tab's current
        // URL.
        activity.urlInput.requestFocus();
        activity.urlInput.setText("half typed");
        activity.urlBarLayout.requestFocus();
        assertEquals(current().getCurrentUrl(), activity.urlInput.getText().toString());
    }

    @Test
    public void urlBarIconClearsWhileLoadingAndRefreshesWhenDone() {
        WebView view = current().webView;
        // Progress below 100 shows the progress bar and sets the bar's right compound drawable,
        // index 2, to the clear icon.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertSame(activity.clearIcon, activity.urlInput.getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // The static handler acts by the icon shown: it clears the text now, and reloads the page
        // once loading is done.
        WebPresenterActivity.onUrlBarIconClicked();
        assertEquals("", activity.urlInput.getText().toString());

        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // The bar is hidden through posted work, so virtual time is advanced before checking.
        idleFor(300);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertSame(activity.refreshIcon, activity.urlInput.getCompoundDrawables()[2]);
        WebPresenterActivity.onUrlBarIconClicked();
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void longPressOnUrlBarDeletesTheSavedTabs() {
        // With a saved tab URL present, the long press removes the saveUrl preference, reports it
        // by toast and leaves two tabs open.
        AppPreferences.prefs.edit().putString("saveUrl", "http://saved.test/").commit();
        activity.urlInput.performLongClick();
        assertEquals(activity.getString(R.string.deleted_tab), ShadowToast.getTextOfLatestToast());
        assertNull(AppPreferences.prefs.getString("saveUrl", null));
        assertEquals(2, AppState.tabIds.size());
    }

    @Test
    public void historySuggestionPickedInUrlBarLoads() throws InterruptedException {
        // Writes one history row through a separate helper, which is closed before the URL bar
        // queries the database.
        HistoryDatabase history = new HistoryDatabase(activity);
        history.insert("http://cats.test/", "Cats");
        history.close();
        activity.urlInput.setText("cats");
        // Filtering runs on a worker thread, so this polls up to 20 times at 50 ms, about one
        // second of real time, running main-looper work each round until the adapter has rows.
        for (int i = 0; i < 20 && activity.urlInput.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        ListAdapter adapter = activity.urlInput.getAdapter();
        View row = adapter.getView(0, null, (ViewGroup) activity.urlInput.getParent());
        assertEquals("Cats", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Calls the item listener directly with the row at position 0 and a null parent.
        activity.urlInput.getOnItemClickListener().onItemClick(null, row, 0, 0);
        assertEquals("http://cats.test/", loaded(current()));
    }

    @Test
    public void urlBarFollowsTheCurrentTabsPage() {
        WebView view = current().webView;
        view.loadUrl("http://next.test/");
        // The test fires the page-started callback by hand with the same URL, then runs posted
        // work so the bar's update can be seen.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://next.test/", null);
        TestSupport.idle();
        assertEquals("http://next.test/", activity.urlInput.getText().toString());
    }

    @Test
    public void newTabButtonOpensHomeAndStripSwitchesAndLongPressCloses() {
        // The new-tab button opens the default home page in a second tab and makes it current.
        activity.findViewById(R.id.button_new_tab).performClick();
        TestSupport.idle();
        assertEquals(2, AppState.tabIds.size());
        BrowserTab second = current();
        assertEquals(WebPresenterActivity.HOME_DEFAULT, loaded(second));

        strip().getChildAt(0).performClick();
        TestSupport.idle();
        assertSame(AppState.getTab(AppState.tabIds.get(0)), current());

        // A long press closes the first tab. After 500 ms of delayed work the strip has one entry,
        // the second tab is current and the tabs are unlocked.
        strip().getChildAt(0).performLongClick();
        idleFor(500);
        assertEquals(1, AppState.tabIds.size());
        assertSame(second, current());
        assertEquals(1, strip().getChildCount());
        assertFalse(activity.tabsLocked);
    }

    @Test
    public void backAndForwardButtonsMoveInTheTabsHistory() {
        WebView view = current().webView;
        // Only going back is enabled, so the forward press must not call goForward.
        shadowOf(view).setCanGoBack(true);
        activity.findViewById(R.id.button_back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        activity.findViewById(R.id.button_forward).performClick();
        assertEquals(0, shadowOf(view).getGoForwardInvocations());
    }

    @Test
    public void menuFindsSharesOpensSettingsAndNewTab() {
        // Share starts a chooser wrapping an ACTION_SEND intent whose text is the current URL.
        clickMenu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(current().getCurrentUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        clickMenu(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Find opens an alert dialog; its positive button is pressed to get past it before the
        // next menu item.
        clickMenu(R.id.action_find);
        AlertDialog find = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(find);
        click(DialogInterface.BUTTON_POSITIVE);

        clickMenu(R.id.action_new_tab);
        assertEquals(2, AppState.tabIds.size());
    }

    @Test
    public void finishedPagesGoToTheHistoryPageUntilCleared() throws Exception {
        WebView view = current().webView;
        // A finished page is recorded in history. The history menu then writes history.html into
        // the files directory and loads it.
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://visited.test/");
        TestSupport.idle();
        clickMenu(R.id.action_history);
        assertTrue(loaded(current()).endsWith("/history.html"));
        String page = new String(java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), "history.html").toPath()));
        assertTrue(page.contains("http://visited.test/"));
        // Even after two seconds of virtual time, the history page's own visit must not be stored,
        // so a query for it returns no rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HistoryDatabase history = new HistoryDatabase(activity);
        try (android.database.Cursor rows = history.query("history.html", 10)) {
            assertEquals(0, rows.getCount());
        }

        // After clearHistory, even an empty query string returns no rows.
        activity.clearHistory();
        try (android.database.Cursor rows = history.query("", 10)) {
            assertEquals(0, rows.getCount());
        }
        history.close();
    }

    @Test
    public void longPressOnLinkOffersNewTabHereAndShare() {
        BrowserTab tab = current();
        // The hit test reports a link at the touch point. Holding the press for one second of
        // virtual time brings up the long-press dialog.
        shadowOf(tab.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.test/"));
        tab.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(1000);
        // Positive opens the link in a second tab while the current tab stays the same.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, AppState.tabIds.size());
        assertSame(tab, current());
        assertEquals("http://link.test/", loaded(AppState.getTab(AppState.tabIds.get(1))));

        // Negative on an image link loads it in the current tab.
        activity.onLongPress(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "http://here.test/");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://here.test/", loaded(tab));

        // Neutral on a plain image shares its URL through a chooser.
        activity.onLongPress(WebView.HitTestResult.IMAGE_TYPE, "http://image.test/a.png");
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://image.test/a.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadDialogHandsTheFileToTheDownloadManager() {
        // Simulates the page starting a 10-byte download; the neutral button of the dialog that
        // follows enqueues it.
        shadowOf(current().webView).getDownloadListener().onDownloadStart("http://files.test/a.zip",
                "agent", "attachment; filename=a.zip", "application/zip", 10);
        click(DialogInterface.BUTTON_NEUTRAL);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, for the same URL, must have reached the download manager.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://files.test/a.zip", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    @Test
    public void swipesHideAndShowTheToolbar() {
        WebView view = current().webView;
        // A tap whose finger drifts up a pixel or two is no swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // A 2-pixel upward drift is not treated as a swipe, so the URL bar stays visible.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 298, 0));
        idleFor(500);
        assertEquals(View.VISIBLE, activity.urlBarLayout.getVisibility());

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // A 200-pixel upward drag must hide both the toolbar and the URL bar.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
        idleFor(500);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.urlBarLayout.getVisibility());

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Dragging down by 200 pixels shows both again without any wait.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300, 0));
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.urlBarLayout.getVisibility());
    }

    @Test
    public void fullScreenVideoEndsWhenPlaybackCompletes() {
        // A focused VideoView inside a frame is handed over as the custom view; the lambda is a
        // no-op callback.
        FrameLayout videoFrame = new FrameLayout(activity);
        VideoView video = new VideoView(activity);
        videoFrame.addView(video);
        video.setFocusable(true);
        video.requestFocus();
        shadowOf(current().webView).getWebChromeClient().onShowCustomView(videoFrame, () -> { });
        assertEquals(View.VISIBLE, activity.customViewContainer.getVisibility());
        // Completing playback must hide the container and remove the frame from it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, activity.customViewContainer.getVisibility());
        assertEquals(0, activity.customViewContainer.getChildCount());
    }
}
