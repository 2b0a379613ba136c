package com.quabetra.webpresenter.activities;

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
        // 8 is View.GONE. The views are removed from layout only after the hide animation ends, so
        // they stay visible while it runs.
        activity.urlBarLayout.setVisibility(8);
        activity.toolbar.setVisibility(8);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
