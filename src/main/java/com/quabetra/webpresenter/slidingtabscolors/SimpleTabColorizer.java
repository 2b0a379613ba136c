/*
 * Colorizer backed by two arrays that cycle by position. For example, position 4 with three
 * indicator colors returns the color at index 1. Both arrays must be set and non-empty before any
 * lookup.
 */
package com.quabetra.webpresenter.slidingtabscolors;

final class SimpleTabColorizer implements TabColorizer {

	SimpleTabColorizer() {
	}

	@Override
	public final int getIndicatorColor(int position) {
		return indicatorColors[position % indicatorColors.length];
	}

	@Override
	public final int getDividerColor(int position) {
		return dividerColors[position % dividerColors.length];
	}

	int[] indicatorColors;
	int[] dividerColors;
}
