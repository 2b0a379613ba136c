package com.quabetra.webpresenter.slidingtabscolors;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it leaves the screen.
 */
final class TabPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f - Math.abs(position));
	}
}
