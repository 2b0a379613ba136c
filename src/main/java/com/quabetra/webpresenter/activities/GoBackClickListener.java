/*
 * View click handler for the back button: it steps the current session tab back one page, but only
 * when that tab reports back history, so a press on the first page does nothing.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;

final class GoBackClickListener
    implements android.view.View.OnClickListener
{

    final WebPresenterActivity activity;

    GoBackClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(WebPresenterApplication.session.currentTab.hasBackHistory())
            WebPresenterApplication.session.currentTab.goBackPage();
    }
}
