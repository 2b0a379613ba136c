/*
 * Reacts to banner ad events for WebPresenterActivity. Only the opened event does anything: it
 * shows a toast with AppConstants2.adOpenedMessage and then hides the banner. The close, failure,
 * leave-application and load events are ignored.
 */
package com.quabetra.webpresenter.activities;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.webpresenter.core.AppConstants2;
import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener
{

    final WebPresenterActivity activity;

    BannerAdListener(WebPresenterActivity webpresenteractivity)
    {
        activity = webpresenteractivity;
    }

    @Override
    public final void onAdClosed()
    {
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
    }

    @Override
    public final void onAdLeftApplication()
    {
    }

    @Override
    public final void onAdLoaded()
    {
    }

    @Override
    public final void onAdOpened()
    {
        AppUtils.showToast(activity.getApplicationContext(), AppConstants2.adOpenedMessage);
        activity.hideAdBanner();
    }
}
