/*
 * Forwards a tap on a drawer list entry to the fragment's selectItem, along with the tapped
 * position and row view. The row id is not passed on.
 */
package com.quabetra.webpresenter.fragments;

import android.view.View;
import android.widget.AdapterView;

final class NavigationDrawerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final NavigationDrawerFragment fragment;

    NavigationDrawerItemClickListener(NavigationDrawerFragment navigationdrawerfragment)
    {
        fragment = navigationdrawerfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        fragment.selectItem(position, view);
    }
}
