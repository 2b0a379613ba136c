/*
 * Both touch hooks test the shared static flag AppState.viewPagerSwipe before delegating. Because
 * && short-circuits, the pager's superclass never sees the event while the flag is false.
 */
package com.quabetra.webpresenter.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quabetra.webpresenter.state.AppState;

/**
 * The tabs' pager; swiping between tabs works only while AppState.viewPagerSwipe is set.
 */
public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture to the tab's page view.
        return AppState.viewPagerSwipe && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return AppState.viewPagerSwipe && super.onTouchEvent(event);
    }
}
