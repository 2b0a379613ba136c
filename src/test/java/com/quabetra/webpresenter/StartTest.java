package com.quabetra.webpresenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    @Test
    public void welcomeReachesExpiryVerdict() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenOpensHomeTab() {
        WebPresenterActivity activity = Robolectric.buildActivity(WebPresenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, WebPresenterApplication.currentActivity);
        assertEquals(1, AppState.tabIds.size());
        assertNotNull(WebPresenterApplication.session.currentTab);
        assertEquals("http://www.bing.com/search?adlt=off&count=50&safeSearch=off&textDecorations=true&textFormat=html&q=",
                shadowOf(WebPresenterApplication.session.currentTab.webView).getLastLoadedUrl());
    }
}
