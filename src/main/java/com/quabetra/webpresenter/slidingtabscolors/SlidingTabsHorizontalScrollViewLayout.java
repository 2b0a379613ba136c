/*
 * Horizontally scrolling tab bar tied to a ViewPager, with a SlidingTabStrip as its only child.
 * setViewPager installs the internal page listener and page transformer, then calls
 * populateTabStrip. That method builds one tab view per id in AppState.tabIds and labels it from
 * its BrowserTab's URL or built-in page name. scrollToTab scrolls the bar to a tab and also asks
 * the current activity to open it. Indicator and divider colors are forwarded to the strip's
 * colorizer.
 */
package com.quabetra.webpresenter.slidingtabscolors;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.browser.BrowserTab;
import com.quabetra.webpresenter.state.AppState;
import com.quabetra.webpresenter.util.UrlTitleFormatter;

public class SlidingTabsHorizontalScrollViewLayout extends HorizontalScrollView {

	final SlidingTabStrip tabStrip;

	/**
	 * Left margin kept before a scrolled-to tab: 24 dp converted to pixels, for example 48 at
	 * density 2.0.
	 */
	private int scrollOffsetPx;
	/**
	 * Custom tab layout id plus the ids of its title and icon views. A layout id of zero makes
	 * populateTabStrip fall back to a plain text tab.
	 */
	private int customTabLayoutId;
	private int customTabIconId;
	private int customTabTitleId;

	ViewPager.OnPageChangeListener pageChangeListener;
	public ViewPager viewPager;

	public SlidingTabsHorizontalScrollViewLayout(Context context) {
		this(context, null);
	}

	public SlidingTabsHorizontalScrollViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabsHorizontalScrollViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to fill the bar when the tabs together are narrower than the bar.
		setFillViewport(true);

		scrollOffsetPx = (int) (getResources().getDisplayMetrics().density * 24);

		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Installs the icon-and-title tab layout, so tabs are inflated from it unless
		// setCustomTabView is called again before populating.
		setCustomTabView(R.layout.tabview_with_icon, R.id.custom_sliding_tabview_title_editText,
				R.id.custom_sliding_tabview_icon_imageView);
	}


	/**
	 * Fallback tab: bold 12 sp centered text in all caps, with 16 dp padding and, on Honeycomb and
	 * later, the theme's selectable background.
	 */
	private TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTypeface(Typeface.DEFAULT_BOLD);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
			textView.setBackgroundResource(outValue.resourceId);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			textView.setAllCaps(true);
		}

		int padding = (int) (getResources().getDisplayMetrics().density * 16);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	/**
	 * Rebuilds every tab view from AppState.tabIds, discarding the previous ones. Both listeners
	 * are created once and shared by all tabs; each finds its tab's index at event time by
	 * matching the view among the strip's children.
	 */
	public final void populateTabStrip() {
		final TabClickListener tabClickListener = new TabClickListener(this,
				WebPresenterApplication.currentActivity);

		final TabLongClickListener tabLongClickListener =
				new TabLongClickListener(this,
						WebPresenterApplication.currentActivity);

		tabStrip.removeAllViews();

		for (int i = 0; i < AppState.tabIds.size(); i++) {

			View tabView = null;
			TextView tabTitleView = null;

			if (customTabLayoutId != 0) {
				// Inflated with the strip as parent so it gets layout params, but not attached;
				// addView at the end of the loop attaches it.
				tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
				tabTitleView = tabView.findViewById(customTabTitleId);
				tabView.findViewById(customTabIconId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			// The tab view itself serves as the title only when no custom title view was found and
			// the view is a TextView.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			BrowserTab tab = AppState.getTab(AppState.tabIds.get(i));

			// All later label and icon steps use these two views directly, so whatever view was
			// built needs children with both custom ids.
			TextView tab_title_editText = tabView.findViewById(customTabTitleId);
			ImageView tab_icon_imageView = tabView
					.findViewById(customTabIconId);
			if (tab != null) {
				// Links the BrowserTab to its newly built view.
				tab.tabLayout = tabView;
				// The stored icon and title ids are replaced with the inflated views' ids only
				// when they are already non-zero.
				if (tab.iconViewId
						!= 0)
					tab.iconViewId = tab_icon_imageView
							.getId();

				if (tab.titleViewId
						!= 0)
					tab.titleViewId = tab_title_editText
							.getId();

				if (tab.favicon != null)
					tab_icon_imageView
							.setImageBitmap(tab.favicon);
			}



			// The title is the formatted web view URL when the tab's current URL is non-empty, and
			// the tab's stored title otherwise.
			tab_title_editText
					.setText(tab != null
							&& tab.getCurrentUrl().length() > 0 ? UrlTitleFormatter
							.formatUrl(tab.webView.getUrl()) : tab.title);

			// Special pages then override the title and icon. Custom pages are checked first, then
			// bookmarks, other .ts.html pages and history. Bookmarks must be tested before the
			// generic .ts.html suffix, since its file name also ends that way.
			if (tab.getCurrentUrl().startsWith(
					"webpresenter:<custom>")) {


				if (tab.title.length() > 0) {
					tab_title_editText.setText(tab.title);
				}
				if (tab.icon > 0) {
					tab_icon_imageView
							.setImageResource(tab.icon);
				}
			}


			else if (tab.getCurrentUrl().endsWith("bookmarks.ts.html")) {
				tab_title_editText
						.setText(R.string.bookmarks_uppercase);
				tab_icon_imageView
						.setImageResource(R.drawable.ic_action_ic_description_white);
			} else if (tab.getCurrentUrl().endsWith(".ts.html")) {
				tab_title_editText
						.setText(WebPresenterActivity
								.extractTabId(
										tab.webView
												.getUrl())
								.toUpperCase());
				tab_icon_imageView
						.setImageResource(R.drawable.ic_action_ic_description_white);
			} else if (tab.getCurrentUrl().endsWith("history.html")) {
				tab_title_editText
						.setText(R.string.
								history_upper_case);
				tab_icon_imageView
						.setImageResource(R.drawable.ic_action_ic_assignment_white);
			}

			// Built-in pages are matched by their webpresenter: address, ignoring case. After
			// that, a non-empty stored title or a positive icon resource overrides the matched
			// label and icon.
			if (tab.isWebPresenterPage) {

				if (tab.webPresenterUrl
						.equalsIgnoreCase(
								"webpresenter:settings")) {
					tab_title_editText
							.setText(
									R.string.
											settings_upper_case);
					tab_icon_imageView
							.setImageResource(R.drawable.ic_action_ic_settings_white);
				} else if (tab.webPresenterUrl
						.equalsIgnoreCase(
								"webpresenter:networksettings")) {
					tab_title_editText
							.setText(
									R.string.
											connection_settings);
					tab_icon_imageView
							.setImageResource(R.drawable.ic_action_network_check);
				} else if (tab.webPresenterUrl
						.equalsIgnoreCase(
								"webpresenter:inappbilling")) {
					tab_title_editText
							.setText(
									R.string.
											purchases_upper_case);
					tab_icon_imageView
							.setImageResource(R.drawable.ic_action_ic_shopping_cart_white_36dp);
				} else if (tab.webPresenterUrl
						.equalsIgnoreCase(
								"webpresenter:about")) {
					tab_title_editText
							.setText(
									R.string.
											about_upper_case);
					tab_icon_imageView
							.setImageResource(R.drawable.ic_action_ic_assignment_white);
				}

				if (tab.isWebPresenterPage
						&& tab.title
								.length() > 0) {
					tab_title_editText.setText(tab.title);
				}

				if (tab.isWebPresenterPage
						&& tab.icon > 0) {
					tab_icon_imageView
							.setImageResource(tab.icon);
				}
			}

			// The shared listeners look this view up in the strip when an event arrives, so the
			// order of addView calls defines the tab indexes.
			tabView.setOnClickListener(tabClickListener);
			tabView.setOnLongClickListener(tabLongClickListener);

			tabStrip.addView(tabView);
		}
	}

	/**
	 * Scrolls the bar so the tab at tabIndex, shifted by positionOffset pixels, sits
	 * scrollOffsetPx from the left edge. For example, a tab whose left edge is at 300, with offset
	 * 0 and a 48 px margin, gives scrollX 252. Indexes outside the strip do nothing.
	 */
	public final void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}

		final View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			// The first tab at rest gets no margin, so it stays flush with the left edge.
			if (tabIndex > 0 || positionOffset > 0) {
				targetScrollX -= scrollOffsetPx;
			}

			// Each call also asks the activity to open this tab, including every frame of a swipe
			// reported through onPageScrolled.
			WebPresenterApplication.currentActivity.
					openTabAt(tabIndex);
			scrollTo(targetScrollX, 0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			if (viewPager != null) {
				scrollToTab(viewPager.getCurrentItem(), 0);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The custom colorizer replaces the default one until setDividerColors or
	 * setSelectedIndicatorColors clears it.
	 */
	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		SlidingTabStrip strip = tabStrip;
		strip.tabColorizer = tabColorizer;
		strip.invalidate();
	}

	public void setCustomTabView(int layoutResId, int titleId, int iconId) {
		customTabLayoutId = layoutResId;
		customTabTitleId = titleId;
		customTabIconId = iconId;
	}

	/**
	 * Switches back to the default colorizer and replaces only its divider colors; indicator
	 * colors set earlier are kept. colors must be non-empty, because lookups take the position
	 * modulo its length.
	 */
	public void setDividerColors(int... colors) {
		SlidingTabStrip strip = tabStrip;
		strip.tabColorizer = null;
		strip.defaultColorizer.dividerColors = colors;
		strip.invalidate();
	}

	/**
	 * This listener receives each pager event after the bar has handled it.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Switches back to the default colorizer and replaces only its indicator colors. The same
	 * non-empty rule applies as for dividers.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		SlidingTabStrip strip = tabStrip;
		strip.tabColorizer = null;
		strip.defaultColorizer.indicatorColors = colors;
		strip.invalidate();
	}

	/**
	 * Clears the existing tabs, then wires the pager to this bar and rebuilds the tabs; passing
	 * null just empties the bar. Errors during setup are logged under the tag APB_ rather than
	 * thrown.
	 */
	public void setViewPager(ViewPager viewPager) {
		try {
			tabStrip.removeAllViews();

			this.viewPager = viewPager;
			if (viewPager != null) {
				viewPager.setOnPageChangeListener(new InternalPageChangeListener(this));

				viewPager.setPageTransformer(true, new TabPageTransformer());

				populateTabStrip();
			}
		} catch (Exception ex) {
			Log.e("APB_", "Error populating tabs " + ex);
		}
	}

}
