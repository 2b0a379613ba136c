/*
 * Supplies one page fragment per open browser tab, in the order of AppState.tabIds. Internal pages
 * are matched case-insensitively by webPresenterUrl to the settings, billing, network settings or
 * about fragment. Any other tab, including an internal page with a different URL, gets a
 * WebViewContentFragment. Each fragment is built with its pager position.
 */
package com.quabetra.webpresenter.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.state.AppState;

public final class TabsPagerAdapter extends FragmentStatePagerAdapter
{

    final SlidingTabsAndViewPagerInitializerFragment fragment;

    TabsPagerAdapter(SlidingTabsAndViewPagerInitializerFragment slidingtabsandviewpagerinitializerfragment, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        fragment = slidingtabsandviewpagerinitializerfragment;
    }

    public final void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        try
        {
            // Removes the fragment in its own transaction, then lets the base class finish. If
            // anything throws, the position is logged and the base call is skipped.
            FragmentTransaction fragmenttransaction = ((Fragment)obj).getFragmentManager().beginTransaction();
            fragmenttransaction.remove((Fragment)obj);
            fragmenttransaction.commit();
            super.destroyItem(viewgroup, position, obj);
            return;
        }
        catch(Exception exception)
        {
            Log.e("**********APB", "ATK *** DESTROY ITEM at postion" + position);
        }
    }

    public final int getCount()
    {
        // The page count follows tabIds, so the pager has to be notified whenever that list
        // changes.
        return AppState.tabIds.size();
    }

    public final Fragment getItem(int position)
    {
        // Maps the position to a tab id and then to the tab. For example, position 0 looks up the
        // tab whose id is tabIds.get(0).
        BrowserTab browsertab = AppState.getTab(AppState.tabIds.get(position).intValue());
        if(browsertab.isWebPresenterPage)
        {
            if(browsertab.webPresenterUrl.equalsIgnoreCase("webpresenter:settings"))
                return SettingsFragment.newInstance(position);
            if(browsertab.webPresenterUrl.equalsIgnoreCase("webpresenter:inappbilling"))
                return InAppBillingFragment.newInstance(position);
            if(browsertab.webPresenterUrl.equalsIgnoreCase("webpresenter:networksettings"))
                return NetworkSettingsFragment.newInstance(position);
            if(browsertab.webPresenterUrl.equalsIgnoreCase("webpresenter:about"))
                return AboutFragment.newInstance(position);
        }
        return WebViewContentFragment.newInstance(position);
    }
}
