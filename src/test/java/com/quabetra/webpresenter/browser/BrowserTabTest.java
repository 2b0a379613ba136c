/*
 * Builds BrowserTab objects directly on a started main screen and checks how the constructor reads
 * its URL. A webpresenter:<custom> URL fills the tab's fields from its tags and loads the named
 * tab set's page from the app files directory. webpresenter:settings marks the tab as an internal
 * page instead.
 */
package com.quabetra.webpresenter.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.activities.WebPresenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {

    @Test
    public void customUrlSetsTheTabAndLoadsItsTabSetPage() {
        WebPresenterActivity activity = TestSupport.startMainScreen();
        // Each tag of the custom URL feeds one field: title, icon, enable_fab,
        // isopenlinksincurrentview and bookmarktabset_name; the tab is not marked as an internal
        // page.
        BrowserTab tab = new BrowserTab(activity, "webpresenter:<custom><title>BOOKMARKS</title><icon>2131230888</icon>"
                + "<enable_fab>true</enable_fab><isopenlinksincurrentview>false</isopenlinksincurrentview>"
                + "<bookmarktabset_name>arcade</bookmarktabset_name><url>x</url></custom>", 0);
        assertEquals("BOOKMARKS", tab.title);
        assertEquals(2131230888, tab.icon);
        assertEquals("arcade", tab.tabSetName);
        assertTrue(tab.fabEnabled);
        assertFalse(tab.openLinksInCurrentView);
        assertFalse(tab.isWebPresenterPage);
        assertEquals("file:///" + activity.getFilesDir() + "/wp_arcade.ts.html",
                shadowOf(tab.webView).getLastLoadedUrl());
    }

    @Test
    public void internalPageUrlMarksTheTabAndHidesItsAddressBar() {
        BrowserTab tab = new BrowserTab(TestSupport.startMainScreen(), "webpresenter:settings", 0);
        // An internal page keeps its webpresenter: URL in webPresenterUrl, hides the address bar
        // and loads the bundled asset index.html.
        assertTrue(tab.isWebPresenterPage);
        assertEquals("webpresenter:settings", tab.webPresenterUrl);
        assertFalse(tab.showAddressBar);
        assertEquals("file:///android_asset/index.html", shadowOf(tab.webView).getLastLoadedUrl());
    }
}
