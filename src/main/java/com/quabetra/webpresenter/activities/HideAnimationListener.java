package com.quabetra.webpresenter.activities;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final WebPresenterActivity activity;

    HideAnimationListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The views are removed from layout only after the hide animation ends, so they stay
        // visible while it runs.
        activity.urlBarLayout.setVisibility(View.GONE);
        activity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
