/*
 * Horizontal row of tab views that draws its own decorations: a thin bottom border, a divider
 * after each tab except the last, and an indicator under the selected tab. onViewPagerPageChanged
 * stores the selected position and swipe fraction and requests a redraw. onDraw then slides the
 * indicator toward the next tab in both position and color. Colors come from a custom TabColorizer
 * when one is set, and from the built-in default otherwise.
 */
package com.quabetra.webpresenter.slidingtabscolors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class SlidingTabStrip extends LinearLayout {

	private final Paint bottomBorderPaint;
	private final Paint dividerPaint;
	private final Paint selectedIndicatorPaint;

	private final int bottomBorderThickness;
	private final int selectedIndicatorThickness;
	private final int defaultBottomBorderColor;
	private final float dividerHeightRatio;

	final SimpleTabColorizer defaultColorizer;
	TabColorizer tabColorizer;
	private int selectedPosition;
	private float selectionOffset;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	private SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A LinearLayout as a view group skips onDraw by default, so without this line none of the
		// decorations would be painted.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		final int themeForegroundColor = outValue.data;
		// The border uses the theme's foreground color at alpha 38 out of 255, roughly 15 percent
		// opacity.
		defaultBottomBorderColor = Color.argb(38, Color.red(themeForegroundColor),
				Color.green(themeForegroundColor), Color.blue(themeForegroundColor));

		defaultColorizer = new SimpleTabColorizer();
		defaultColorizer.indicatorColors = new int[]{0xFF33b5e5};
		defaultColorizer.dividerColors = new int[]{Color.parseColor("white")};


		// Sizes are converted from dp to pixels and truncated: at density 2.0 the border is 2 px
		// and the indicator 6 px, while at density 0.75 the border becomes 0 px.
		bottomBorderThickness = (int) (1.0f * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(defaultBottomBorderColor);

		selectedIndicatorThickness = (int) (density * 3.0f);
		selectedIndicatorPaint = new Paint();

		dividerHeightRatio = 0.5f;
		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth(bottomBorderThickness);
	}

	/**
	 * Called on each scroll frame and on idle selection. positionOffset is the fraction, from 0 to
	 * 1, of the swipe toward position + 1.
	 */
	final void onViewPagerPageChanged(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();

		// Clamps the ratio to 0..1. With 0.5 and a 48 px tall strip, each divider is 24 px tall.
		final float ratio = Math.min(Math.max(0f, dividerHeightRatio), 1f);
		final int dividerHeightPx = (int) (ratio * height);

		final TabColorizer tabColorizer = this.tabColorizer == null ? defaultColorizer
				: this.tabColorizer;
		// Any exception during drawing is caught, and the rest of that frame is not drawn.
		try {
			// A selected position beyond the child count skips only the indicator; the border and
			// dividers are still drawn.
			if (childCount > 0 && selectedPosition < childCount) {
				View selectedTitle = getChildAt(selectedPosition);
				int left = selectedTitle.getLeft();
				int right = selectedTitle.getRight();
				int color = tabColorizer.getIndicatorColor(selectedPosition);

				// Interpolation happens only mid-swipe and only when a next tab exists.
				if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
					int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
					if (color != nextColor) {
						// blend the current and next indicator colors by the scroll offset
						float inverseRatio = 1.0f - selectionOffset;
						// Channel-wise linear blend: at offset 0.5, a red of 255 moving toward 0
						// gives 127 after truncation. The result is fully opaque.
						color = Color.rgb(
								(int) (Color.red(nextColor) * selectionOffset + Color.red(color) * inverseRatio),
								(int) (Color.green(nextColor) * selectionOffset + Color.green(color) * inverseRatio),
								(int) (Color.blue(nextColor) * selectionOffset + Color.blue(color) * inverseRatio));
					}

					View nextTitle = getChildAt(selectedPosition + 1);
					// Edges are interpolated linearly. At offset 0.25, moving from a tab spanning
					// 0..100 toward one spanning 100..180, the indicator spans 25..120.
					left = (int) (selectionOffset * nextTitle.getLeft() +
							(1.0f - selectionOffset) * left);
					right = (int) (selectionOffset * nextTitle.getRight() +
							(1.0f - selectionOffset) * right);
				}

				selectedIndicatorPaint.setColor(color);

				canvas.drawRect(left, height - selectedIndicatorThickness, right,
						height, selectedIndicatorPaint);
			}

			canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height,
					bottomBorderPaint);

			// Centers each divider vertically: for a 48 px strip and 24 px dividers, each line
			// runs from y 12 to 36.
			int separatorTop = (height - dividerHeightPx) / 2;
			// Each divider sits at a tab's right edge, so n tabs give n - 1 dividers, each colored
			// by its tab index.
			for (int i = 0; i < childCount - 1; i++) {
				View child = getChildAt(i);
				dividerPaint.setColor(tabColorizer.getDividerColor(i));
				canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
						separatorTop + dividerHeightPx, dividerPaint);
			}
		} catch (Exception ex) {}
	}




}
