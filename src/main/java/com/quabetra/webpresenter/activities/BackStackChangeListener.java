package com.quabetra.webpresenter.activities;

import android.support.v7.app.ActionBar;

final class BackStackChangeListener
    implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{

    final WebPresenterActivity activity;

    BackStackChangeListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onBackStackChanged()
    {
        boolean flag = true;
        // The up arrow shows only while at least one fragment is on the back stack; an empty stack
        // hides it.
        if(activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            ActionBar actionbar1 = activity.getSupportActionBar();
            actionbar1.setDisplayHomeAsUpEnabled(flag);
            return;
        } else
        {
            ActionBar actionbar = activity.getSupportActionBar();
            flag = false;
            actionbar.setDisplayHomeAsUpEnabled(flag);
            return;
        }
    }
}
