/*
 * Two-phase animation of one view's translation, alpha and layout width; willChangeBounds returns
 * true because the width change alters layout bounds, and requestLayout applies it on each frame.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideAnimation extends Animation {
    final WebPresenterActivity activity;
    final View target;
    final int offsetY;
    final int width;

    SlideAnimation(WebPresenterActivity activity, View target, int offsetY, int width) {

        this.activity = activity;
        this.target = target;
        this.offsetY = offsetY;
        this.width = width;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // First half slides the view vertically, second half hides it and shrinks its width.
        if (interpolatedTime <= 0.5F) {
            // Example: offsetY 100 gives translation 50 at time 0.25 and the full 100 at 0.5.
            target.setTranslationY(offsetY * interpolatedTime * 2.0F);
        } else {
            target.setAlpha(0.0F);
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Width falls linearly from full to 0 over the second half: width 300 gives 150 at
            // time 0.75 and 0 at 1.0. Alpha is set to 0 on every frame of this half.
            layoutParams.width = width - (int) ((double) (2 * width) * (interpolatedTime - 0.5D));
        }

        target.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
