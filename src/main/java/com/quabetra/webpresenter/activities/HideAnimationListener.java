package com.quabetra.webpresenter.activities;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final WebPresenterActivity activity;

    HideAnimationListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The views are removed from layout only after the hide animation ends, so they stay
        // visible while it runs.
        activity.urlBarLayout.setVisibility(View.GONE);
        activity.toolbar.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
