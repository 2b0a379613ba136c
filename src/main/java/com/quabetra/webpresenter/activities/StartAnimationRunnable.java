/*
 * Runnable that starts the given animation on the given view when run, so the start can be posted
 * to a queue instead of happening at once.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
    final WebPresenterActivity activity;
    final View view;
    final Animation animation;

    StartAnimationRunnable(WebPresenterActivity activity, View view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        view.startAnimation(animation);
    }
}
