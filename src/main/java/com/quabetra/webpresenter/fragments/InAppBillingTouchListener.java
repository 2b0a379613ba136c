/*
 * Stops the touched view's parent from intercepting this gesture, so the child keeps the scroll.
 */
package com.quabetra.webpresenter.fragments;

import android.view.MotionEvent;
import android.view.View;

final class InAppBillingTouchListener implements android.view.View.OnTouchListener
{

    final InAppBillingFragment fragment;

    InAppBillingTouchListener(InAppBillingFragment inappbillingfragment)
    {
        fragment = inappbillingfragment;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
