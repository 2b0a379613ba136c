/*
 * Runnable for the welcome screen that either moves on to the main browser activity or stops,
 * depending on an expiry check.
 */
package com.quabetra.webpresenter.activities;

import android.content.Intent;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.core.AppConstants2;

final class WelcomeStartRunnable
    implements Runnable
{

    final WelcomeActivity activity;

    WelcomeStartRunnable(WelcomeActivity welcomeactivity)
    {
        activity = welcomeactivity;
    }

    @Override
    public final void run()
    {
        // While AppUtils.isPastDate reports that the AppConstants2 expiry year and month have not
        // yet passed, WebPresenterActivity starts with the fade transition; once they have passed,
        // a version-not-supported toast is shown instead.
        if(!AppUtils.isPastDate(AppConstants2.expiryYear, AppConstants2.expiryMonth))
        {
            WelcomeActivity welcomeactivity = activity;
            Intent intent = new Intent(welcomeactivity, WebPresenterActivity.class);
            welcomeactivity.startActivity(intent);
            welcomeactivity.finish();
            welcomeactivity.overridePendingTransition(R.anim.fadein_powerswitch, R.anim.fadeout_powerswitch);
        } else
        {
            AppUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.version_not_supported));
        }
        // The welcome activity finishes on both paths, so it closes even when nothing else is
        // started.
        activity.finish();
    }
}
