/*
 * Touch listener for the URL field that makes its right-hand compound drawable act as a button,
 * calling WebPresenterActivity.onUrlBarIconClicked when the finger lifts.
 */
package com.quabetra.webpresenter.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ClearButtonTouchListener implements View.OnTouchListener {
    final WebPresenterActivity activity;

    ClearButtonTouchListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {

        // Index 2 is the right drawable; without one, every touch goes to normal text editing.
        if (activity.urlInput.getCompoundDrawables()[2] == null) {
            return false;
        }

        // Touch lands on the right-hand icon of the URL field.
        if (event.getX() > activity.urlInput.getWidth()
                - activity.urlInput.getPaddingRight()
                - activity.currentIcon.getIntrinsicWidth()) {

            // Down and move events in the icon zone are consumed as well, so the field ignores
            // them. Example: width 600, padding 16 and icon 48 make the zone x above 536.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                WebPresenterActivity.onUrlBarIconClicked();
            }

            return true;
        }

        return false;
    }
}
