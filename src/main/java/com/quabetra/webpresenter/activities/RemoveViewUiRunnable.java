/*
 * Final step of the tab-label removal: detaches the label from tabContainer, and only after that
 * clears tabsLocked.
 */
package com.quabetra.webpresenter.activities;

final class RemoveViewUiRunnable implements Runnable {
    final RemoveViewRunnable parent;

    RemoveViewUiRunnable(RemoveViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.listener.activity.tabContainer.removeView(parent.listener.textView);
        parent.listener.activity.tabsLocked = false;
    }
}
