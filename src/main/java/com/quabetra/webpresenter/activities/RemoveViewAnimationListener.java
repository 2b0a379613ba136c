/*
 * Drives removal of a tab label after its exit animation. tabsLocked goes true when the animation
 * starts and stays true until RemoveViewUiRunnable detaches textView and clears it. With hideOnEnd
 * set and a tab loading, the URL bar is hidden as well.
 */
package com.quabetra.webpresenter.activities;

import android.view.animation.Animation;
import android.widget.TextView;

final class RemoveViewAnimationListener implements Animation.AnimationListener {
    final WebPresenterActivity activity;
    final TextView textView;
    final boolean hideOnEnd;

    RemoveViewAnimationListener(WebPresenterActivity activity, TextView textView, boolean hideOnEnd) {
        this.activity = activity;
        this.textView = textView;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.tabsLocked = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removal is posted rather than done here, so it happens after the drawing pass that
        // delivered this callback.
        activity.tabContainer.post(new RemoveViewRunnable(this));

        if (activity.loadingTab && hideOnEnd) {
            activity.hideUrlBar();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
