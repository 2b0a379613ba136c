/*
 * Handles a tap on a tab view. It finds the tab's index among the strip's children by reference,
 * then asks the activity to open that tab and moves the pager to the same page. A view that is not
 * in the strip is ignored.
 */
package com.quabetra.webpresenter.slidingtabscolors;

import android.view.View;

import com.quabetra.webpresenter.activities.WebPresenterActivity;

final class TabClickListener implements View.OnClickListener {

	WebPresenterActivity activity;
	final SlidingTabsHorizontalScrollViewLayout layout;

	public TabClickListener(
			SlidingTabsHorizontalScrollViewLayout tabScrollViewLayout,
			WebPresenterActivity wpa) {
		layout = tabScrollViewLayout;
		activity = wpa;
	}

	@Override
	public final void onClick(View view) {

		for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
			if (view != layout.tabStrip.getChildAt(i)) {
				continue;
			}

			try {
				activity.openTabAt(i);

				layout.viewPager.setCurrentItem(i);

				// Stops at the first match. If opening the tab throws, the exception is caught and
				// the loop continues through the remaining children.
				return;
			} catch (Exception ex) {
			}
		}
	}
}
