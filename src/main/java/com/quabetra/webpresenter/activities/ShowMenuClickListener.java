/*
 * View click handler for the menu button that shows the activity's optionsPopup, which must
 * already exist before the first click.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

final class ShowMenuClickListener
    implements android.view.View.OnClickListener
{

    final WebPresenterActivity activity;

    ShowMenuClickListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.optionsPopup.show();
    }
}
