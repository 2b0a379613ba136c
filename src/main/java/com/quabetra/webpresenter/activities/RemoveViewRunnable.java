/*
 * Middle step of the tab-label removal: runs from tabContainer's queue and forwards the work to
 * hostActivity.runOnUiThread as a RemoveViewUiRunnable.
 */
package com.quabetra.webpresenter.activities;

final class RemoveViewRunnable implements Runnable {
    final RemoveViewAnimationListener listener;

    RemoveViewRunnable(RemoveViewAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.hostActivity.runOnUiThread(new RemoveViewUiRunnable(this));
    }
}
