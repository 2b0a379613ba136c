package com.quabetra.webpresenter.browser;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.quabetra.webpresenter.state.AppState;

/**
 * Touch tracker for the WebView. Captures touch-down/up Y coordinates to detect
 * vertical swipes and notifies the tab's controller accordingly. Every touch event
 * is also forwarded to the tab's {@link android.view.GestureDetector}.
 */
final class WebViewTouchListener implements View.OnTouchListener {
    final BrowserTab owner;

    float downY = 0;
    float lastY = 0;
    int action = 0;

    WebViewTouchListener(BrowserTab owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v != null && !v.hasFocus()) {
            v.requestFocus();
        }

        action = event.getAction();
        lastY = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = lastY;
        } else if (action == MotionEvent.ACTION_UP) {
            if (lastY - downY < -10) {
                if (AppState.swipeUpEnabled) {
                    owner.callbacks.onSwipeUp();
                }
            } else if (lastY - downY > 10) {
                if (owner.webView.getScrollY() < 5) {
                    owner.callbacks.onSwipeDownAtTop();
                }
            }
            downY = 0;
        }
        owner.gestureDetector.onTouchEvent(event);
        return false;
    }
}
