/*
 * Supplies per-position colors for the selection indicator and the dividers drawn by the tab
 * strip, where position is the tab index.
 */
package com.quabetra.webpresenter.slidingtabscolors;

public interface TabColorizer {

	int getIndicatorColor(int position);

	int getDividerColor(int position);

}
