/*
 * Robolectric tests of the paid features: the in-app pages opened through webpresenter: addresses,
 * the first-run policy dialog, the ad banner and the about page. They rely on
 * WebPresenterActivity.billingProcessor to record the last product requested and to let a test
 * record a purchase. Recording a purchase flips the static AppState premium flags and changes what
 * the main screen shows.
 */
package com.quabetra.webpresenter.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.TestSupport;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;
import com.quabetra.webpresenter.core.AppConstants2;
import com.quabetra.webpresenter.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    WebPresenterActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startMainScreen();
    }

    /**
     * The current tab's in-app page id, which is distinct from the URL its WebView loaded.
     */
    static String currentPage() {
        return WebPresenterApplication.session.currentTab.webPresenterUrl;
    }

    /**
     * Opens the page in a new foreground tab and returns the root view of that tab's fragment.
     */
    View open(String page) {
        activity.newTab(true, page);
        TestSupport.idle();
        return WebPresenterApplication.session.currentTab.fragment.getView();
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        ListView list = activity.findViewById(R.id.navigation_drawer_listview);
        // One entry per drawer row, in order. The null rows open file pages, which the assertions
        // after the loop find as the third and fourth tabs.
        String[] expected = {"webpresenter:networksettings", null, null, "webpresenter:settings",
                "webpresenter:inappbilling", "webpresenter:about"};
        for (int i = 0; i < expected.length; i++) {
            // performItemClick needs a row view, so one is built from the adapter.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            TestSupport.idle();
            if (expected[i] != null) {
                assertEquals(expected[i], currentPage());
            }
        }
        String page = WebPresenterApplication.session.currentTab.getCurrentUrl();
        assertTrue(AppState.getTab(AppState.tabIds.get(2)).getCurrentUrl().endsWith("/wp_bookmarks.ts.html"));
        assertTrue(AppState.getTab(AppState.tabIds.get(3)).getCurrentUrl().endsWith("/history.html"));
        assertNotNull(page);
    }

    @Test
    public void purchasesPageAsksTheStoreWhichAnswersUnpaid() {
        View page = open("webpresenter:inappbilling");
        // Buttons and product ids are paired by index; each click must ask the store for the
        // matching product.
        int[] buttons = {R.id.inappbilling_onetime_month_BV, R.id.inappbilling_onetime_yrly_BV,
                R.id.inappbilling_subscription_3months_BV, R.id.inappbilling_subscription_6months_BV,
                R.id.inappbilling_subscription_yearly_BV_discount};
        String[] products = {AppState.oneTimeMonthProductId, AppState.oneTimeYearlyProductId,
                AppState.threeMonthsSubscriptionId, AppState.sixMonthsSubscriptionId,
                AppState.yearlyDiscountSubscriptionId};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(products[i], WebPresenterActivity.billingProcessor.lastProductId);
        }
        // With nothing bought, the page shows its empty-history message and an empty list.
        assertFalse(AppState.isPremium);
        assertEquals(View.VISIBLE, page.findViewById(R.id.inappbilling_nopurchaseditems_TV).getVisibility());
        assertEquals(0, ((ListView) page.findViewById(R.id.inappbilling_purchasehistory_LV)).getAdapter().getCount());
    }

    @Test
    public void aRecordedPurchaseMakesThePremiumPartsAndHistoryShow() {
        TextView speed = activity.findViewById(R.id.vpn_status_info_speedlimite_spacer_TV);
        assertEquals(View.VISIBLE, speed.getVisibility());
        // Recording a six-month subscription of type subs sets every premium flag, shows the
        // success toast, and hides the speed note and the ad.
        WebPresenterActivity.billingProcessor.recordPurchase(AppState.sixMonthsSubscriptionId, "subs");
        assertEquals(activity.getString(R.string.inappbiling_purchase_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.isPremium && AppState.vpnUnlocked && AppState.speedUnlimited && !AppState.adBlockUnavailable);
        assertEquals(View.GONE, speed.getVisibility());
        assertEquals(View.GONE, activity.adView.getVisibility());

        View page = open("webpresenter:inappbilling");
        assertEquals(View.GONE, page.findViewById(R.id.inappbilling_nopurchaseditems_TV).getVisibility());
        ListView history = page.findViewById(R.id.inappbilling_purchasehistory_LV);
        View row = history.getAdapter().getView(0, null, history);
        // History rows begin with the product id followed by " purchased at ".
        assertTrue(((TextView) row.findViewById(R.id.inappbilling_purchase_history_list_item_title)).getText()
                .toString().startsWith(AppState.sixMonthsSubscriptionId + " purchased at "));
    }

    @Test
    public void networkRowShowsThePremiumDialogToOthersThenTheNetworkPage() {
        View row = activity.findViewById(R.id.vpn_navdrawer_status_info_networksettings_root_LL);
        // Without premium, the network row opens the network page and also shows a dialog; that
        // dialog's negative button opens the purchases page.
        row.performClick();
        TestSupport.idle();
        assertEquals("webpresenter:networksettings", currentPage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("webpresenter:inappbilling", currentPage());

        row.performClick();
        // The positive button only dismisses the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // After a one-time purchase the row opens the network page directly and no new dialog
        // appears, so the latest dialog is still the earlier one.
        WebPresenterActivity.billingProcessor.recordPurchase(AppState.oneTimeYearlyProductId, "inapp");
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        row.performClick();
        TestSupport.idle();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("webpresenter:networksettings", currentPage());
    }

    @Test
    public void openingTheAdShowsTheMessageAndHidesTheBanner() {
        // The banner starts visible. Clicking its first child must show the ad-opened message and
        // hide the banner.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        ((ViewGroup) activity.adView).getChildAt(0).performClick();
        assertEquals(AppConstants2.adOpenedMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void policyDialogStoresTheChoiceAndDecliningCloses() {
        // Removing the flag that TestSupport set brings the policy dialog back on a freshly built
        // activity.
        AppPreferences.prefs.edit().remove("terms_agreed").commit();
        WebPresenterActivity first = Robolectric.buildActivity(WebPresenterActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(AppPreferences.prefs.getBoolean("terms_agreed", false));
        assertFalse(first.isFinishing());

        AppPreferences.prefs.edit().remove("terms_agreed").commit();
        WebPresenterActivity second = Robolectric.buildActivity(WebPresenterActivity.class).setup().get();
        // Declining stores false and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(AppPreferences.prefs.getBoolean("terms_agreed", true));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aboutPageShowsNameVersionAndOpensTheLicenses() throws Exception {
        View about = open("webpresenter:about");
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.aboutactivity_title_textView)).getText().toString());
        // The about page appends _release to the installed version name.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("Version " + version + "_release",
                ((TextView) about.findViewById(R.id.aboutactivity_version)).getText().toString());
        // The licenses button loads the bundled licenses asset in the current tab.
        about.findViewById(R.id.about_opensourcelicenses_BV).performClick();
        TestSupport.idle();
        assertEquals("file:///android_asset/licenses.html",
                shadowOf(WebPresenterApplication.session.currentTab.webView).getLastLoadedUrl());
    }
}
