/*
 * When the URL field loses focus while a current tab exists, it picks the field's icon from the
 * tab's load progress, then calls switchToTab with the tab's current URL; gaining focus does
 * nothing.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;

final class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final WebPresenterActivity activity;

    UrlFocusChangeListener(WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        if (!hasFocus && WebPresenterApplication.session.currentTab != null) {

            if (WebPresenterApplication.session.currentTab != null) {

                // Example: progress 40 shows the clear icon, progress 100 the refresh icon.
                if (WebPresenterApplication.session.currentTab.getLoadProgress() < 100) {
                    activity.showClearIcon();
                } else {
                    activity.showRefreshIcon();
                }
            }

            activity.switchToTab(WebPresenterApplication.session.currentTab.getCurrentUrl());
        }
    }
}
