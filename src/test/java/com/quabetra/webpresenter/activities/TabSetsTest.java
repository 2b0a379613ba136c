package com.quabetra.webpresenter.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.browser.Bookmark;
import com.quabetra.webpresenter.browser.BookmarkManager;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabSetsTest {

    WebPresenterActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startMainScreen();
    }

    static BrowserTab current() {
        return WebPresenterApplication.session.currentTab;
    }

    /**
     * Loads a set by name through a new manager.
     */
    List<Bookmark> stored(String name) {
        return new BookmarkManager(activity, name).getBookmarks();
    }

    String page(String name) throws Exception {
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "wp_" + name + ".ts.html").toPath()), "UTF-8");
    }

    /**
     * Hands a link to the tab's client as if the page were navigating to it.
     */
    static void follow(BrowserTab tab, String link) {
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, link);
        TestSupport.idle();
    }

    String stripTitle(int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        return ((TextView) strip.getChildAt(position).findViewById(R.id.custom_sliding_tabview_title_editText)).getText().toString();
    }

    void menu(int id) {
        // Calls the toolbar menu listener with the options popup's item without showing the popup.
        new ToolbarMenuListener(activity).onMenuItemClick(activity.optionsPopup.getMenu().findItem(id));
        TestSupport.idle();
    }

    @Test
    public void menuAddsBookmarksAndTheBookmarksPageListsThem() throws Exception {
        // Two pages are bookmarked. The third add happens on the bookmarks page itself and must
        // not be stored, which leaves two.
        current().webView.loadUrl("http://a.test/");
        menu(R.id.action_add_bookmark);
        current().webView.loadUrl("http://b.test/");
        menu(R.id.action_add_bookmark);
        menu(R.id.action_bookmarks);
        assertTrue(current().getCurrentUrl().endsWith("/wp_bookmarks.ts.html"));
        menu(R.id.action_add_bookmark);
        assertEquals(2, stored("bookmarks").size());
        String page = page("bookmarks");
        // Each bookmark appears on the page as a link to its URL, and the page's strip entry reads
        // BOOKMARKS.
        assertTrue(page.contains("<a href=\"http://a.test/\">") && page.contains("<a href=\"http://b.test/\">"));
        assertEquals("BOOKMARKS", stripTitle(1));
    }

    @Test
    public void floatingButtonOnATabSetPageAddsAValidBookmark() throws Exception {
        activity.openBookmarks();
        TestSupport.idle();
        // The floating button sits in the view three levels above the WebView.
        View content = (View) current().webView.getParent().getParent().getParent();
        View fab = content.findViewById(R.id.webview_floatingactionbutton_FB);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // The dialog must refuse all three of these answers: port 80 with a one-letter title, an
        // empty port, and an 11-digit port too large for an int.
        TestSupport.answer("c.test", "C", "80");
        fab.performClick();
        TestSupport.answer("c.test", "Cee", "");
        fab.performClick();
        TestSupport.answer("c.test", "Cee", "99999999999");
        assertTrue(stored("bookmarks").isEmpty());

        fab.performClick();
        // A valid entry is stored with a slash appended to its URL and with port 8080.
        TestSupport.answer("c.test", "Cee", "8080");
        Bookmark bookmark = stored("bookmarks").get(0);
        assertEquals("c.test/", bookmark.url);
        assertEquals(8080, bookmark.port);
        assertTrue(page("bookmarks").contains(">Cee</a>"));
    }

    @Test
    public void editLinkOnTheTabSetPageEditsTheBookmark() throws Exception {
        new BookmarkManager(activity, "bookmarks").addBookmark(new Bookmark("http://old.test/", "Old", 80));
        activity.openBookmarks();
        TestSupport.idle();
        // Each row carries an edit link with the set name and index, with & escaped as &amp; in
        // the HTML.
        assertTrue(page("bookmarks").contains("webpresenter://tabset?set=bookmarks&amp;do=edit&amp;index=0"));
        follow(current(), "webpresenter://tabset?set=bookmarks&do=edit&index=0");
        // The edit dialog takes title, URL and port, in that order. Port x is not a number, yet
        // the edit is kept with the old port 80.
        TestSupport.answer("New", "http://new.test/", "x");
        Bookmark bookmark = stored("bookmarks").get(0);
        assertEquals("New", bookmark.title);
        assertEquals("http://new.test/", bookmark.url);
        assertEquals(80, bookmark.port);
        assertTrue(page("bookmarks").contains(">New</a>"));
    }

    @Test
    public void tabSetsAreCreatedSavedOpenedRenamedAndAddedTo() throws Exception {
        current().webView.loadUrl("http://one.test/");
        // save asks for a set name and stores the current tab's URL in that set.
        follow(current(), "webpresenter://tabset?set=bookmarks&do=save");
        TestSupport.answer("work");
        assertEquals("http://one.test/", stored("work").get(0).url);

        // new creates an empty set and opens its page in a new tab, which is the second entry in
        // the strip.
        follow(current(), "webpresenter://tabset?set=bookmarks&do=new");
        TestSupport.answer("travel");
        assertTrue(current().getCurrentUrl().endsWith("/wp_travel.ts.html"));
        assertEquals("TRAVEL", stripTitle(1));

        // open opens the named set's bookmarks in new tabs; work holds one, so the tab count
        // reaches three.
        follow(current(), "webpresenter://tabset?set=travel&do=open");
        TestSupport.answer("work");
        assertEquals(3, AppState.tabIds.size());
        assertEquals("http://one.test/", shadowOf(AppState.getTab(AppState.tabIds.get(2)).webView).getLastLoadedUrl());

        // rename writes the page under the new name and deletes the old file.
        follow(current(), "webpresenter://tabset?set=travel&do=rename");
        TestSupport.answer("trips");
        assertTrue(current().getCurrentUrl().endsWith("/wp_trips.ts.html"));
        assertFalse(new File(activity.getFilesDir(), "wp_travel.ts.html").exists());

        // Adding a link from the long-press list stores it in bookmarks with the https default
        // port 443 and shows the bookmarks page.
        activity.onLongPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://secure.example.net/account");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        assertEquals(443, stored("bookmarks").get(0).port);
        assertTrue(page("bookmarks").contains("\"https://secure.example.net/account\""));
        assertTrue(current().getCurrentUrl().endsWith("/wp_bookmarks.ts.html"));
    }

    @Test
    public void customDrawerItemLoadsItsTabSetPageWhichCannotBeEdited() {
        // Drawer position 6 is a custom item that loads the arcade set's page from the files
        // directory. Its page takes no edits, so the new link shows no dialog.
        activity.onPositionSelected(6);
        TestSupport.idle();
        BrowserTab tab = current();
        assertEquals("file:///" + activity.getFilesDir() + "/wp_arcade.ts.html", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals("ARCADE", stripTitle(1));
        follow(tab, "webpresenter://tabset?set=arcade&do=new");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A custom tab that has loaded no page yet still gets its strip entry and its content.
        activity.newTab(true, "webpresenter:<custom><title>NOTES</title><enable_fab>true</enable_fab></custom>");
        TestSupport.idle();
        // The title from the markup becomes the strip entry, and the WebView has been attached to
        // a parent.
        assertEquals("NOTES", stripTitle(2));
        assertNotNull(current().webView.getParent());
    }
}
