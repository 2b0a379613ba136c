/*
 * Keeps the action bar's Up arrow in step with the support fragment back stack: after each back
 * stack change the arrow is shown while at least one entry remains and hidden once the stack is
 * empty.
 */
package com.quabetra.webpresenter.activities;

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
        if(activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        } else
        {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            return;
        }
    }
}
