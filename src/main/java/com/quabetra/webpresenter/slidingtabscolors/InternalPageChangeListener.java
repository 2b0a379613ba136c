/*
 * Bridges ViewPager events to the tab bar. While the pager scrolls, it moves the strip's indicator
 * and scrolls the bar along with it. When a page is selected, it can show the toolbar and snaps to
 * that tab. Each event is then passed to the layout's optional external listener, and the latest
 * scroll state is kept between callbacks.
 */
package com.quabetra.webpresenter.slidingtabscolors;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.state.AppState;

final class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

	InternalPageChangeListener(SlidingTabsHorizontalScrollViewLayout tabScrollViewLayout) {
		layout = tabScrollViewLayout;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Remembered so that onPageSelected can tell whether a drag or settle is still moving the
		// indicator.
		scrollState = state;
		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int tabStripChildCount = layout.tabStrip.getChildCount();
		// Returns early when the strip is empty or the position is outside its tabs. In that case
		// the external listener is not notified either.
		if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
			return;
		}

		layout.tabStrip.onViewPagerPageChanged(position, positionOffset);

		View selectedTitle = layout.tabStrip.getChildAt(position);
		// Scrolls the bar in proportion to the swipe: at offset 0.5 with a 200-pixel tab, the bar
		// shifts 100 pixels past that tab's left edge.
		int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
		layout.scrollToTab(position, extraOffset);

		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		if (AppState.showToolbarOnTabChange) {
			WebPresenterApplication.currentActivity.showToolbar();
		}
		// While the pager is dragging or settling, onPageScrolled already tracks the indicator. So
		// the snap to offset 0 happens only when the selection arrives while idle.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			layout.tabStrip.onViewPagerPageChanged(position, 0f);
			layout.scrollToTab(position, 0);
		}
		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageSelected(position);
		}
	}

	private int scrollState;
	final SlidingTabsHorizontalScrollViewLayout layout;

}
