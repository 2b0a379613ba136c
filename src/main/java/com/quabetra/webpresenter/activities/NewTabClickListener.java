/*
 * View click handler for the new-tab button that calls openHomePage, as the toolbar menu's new-tab
 * item also does.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

final class NewTabClickListener
    implements android.view.View.OnClickListener
{

    final WebPresenterActivity activity;

    NewTabClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openHomePage();
    }
}
