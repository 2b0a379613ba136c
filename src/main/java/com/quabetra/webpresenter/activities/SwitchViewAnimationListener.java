/*
 * Swaps the activity's URL bar for its toolbar as soon as an animation starts; the end and repeat
 * callbacks do nothing.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;
import android.view.animation.Animation;

final class SwitchViewAnimationListener implements Animation.AnimationListener {
    final WebPresenterActivity activity;

    SwitchViewAnimationListener(final WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // GONE rather than INVISIBLE, so the URL bar gives up its layout space while the animation
        // runs.
        activity.urlBarLayout.setVisibility(View.GONE);
        activity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {}

    @Override
    public final void onAnimationRepeat(final Animation animation) {}
}
