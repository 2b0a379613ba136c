/*
 * Robolectric tests of the app's two entry screens. After its one-second delay, the welcome screen
 * must finish with a toast instead of opening another screen. The main screen is built through
 * TestSupport with fresh static state. It must come up with exactly one tab loaded with the home
 * address, shown in both the URL bar and the tab strip, and with the drawer list filled from its
 * string array.
 */
package com.quabetra.webpresenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.activities.WelcomeActivity;
import com.quabetra.webpresenter.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The home search address the first tab loads; the strip is expected to show only a shortened
     * host for it.
     */
    public static final String HOME = "http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=";

    @Test
    public void welcomeScreenGivesTheExpiryVerdict() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's virtual clock by one second so the welcome screen's delayed
        // step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        // Null means finishing did not hand over to another screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals(welcome.getString(R.string.version_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenOpensWithHomeTabDrawerAndUrlBar() {
        WebPresenterActivity activity = TestSupport.startMainScreen();
        assertSame(activity, WebPresenterApplication.currentActivity);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(1, AppState.tabIds.size());
        assertEquals(HOME, shadowOf(WebPresenterApplication.session.currentTab.webView).getLastLoadedUrl());
        assertEquals(HOME, ((TextView) activity.findViewById(R.id.url_input)).getText().toString());
        ListView drawerList = activity.findViewById(R.id.navigation_drawer_listview);
        assertEquals(activity.getResources().getStringArray(R.array.navigation_drawer_list_items_name).length,
                drawerList.getAdapter().getCount());
        // The sliding tabs layout's first child is the strip, which holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("bing.com", ((TextView) strip.getChildAt(0)
                .findViewById(R.id.custom_sliding_tabview_title_editText)).getText().toString());
        // The current tab's WebView must be attached inside the fragment holder.
        assertSame(activity.findViewById(R.id.fragment_holder_webview),
                WebPresenterApplication.session.currentTab.webView.getParent());
    }
}
