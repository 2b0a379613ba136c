/*
 * On a long-press of a tab, finds the tab's index in the strip by reference. It then gives 50 ms
 * of vibration, or plays the default notification sound on devices without a vibrator, and asks
 * the activity to select that tab. The method returns true whether or not the view matched, so the
 * press counts as handled.
 */
package com.quabetra.webpresenter.slidingtabscolors;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import com.quabetra.webpresenter.activities.WebPresenterActivity;

final class TabLongClickListener implements View.OnLongClickListener {

	WebPresenterActivity activity;
	final SlidingTabsHorizontalScrollViewLayout layout;

	public TabLongClickListener(
			SlidingTabsHorizontalScrollViewLayout tabScrollViewLayout,
			WebPresenterActivity wpa) {
		layout = tabScrollViewLayout;
		activity = wpa;
	}

	@Override
	public final boolean onLongClick(View view) {
		for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
			if (view != layout.tabStrip.getChildAt(i)) {
				continue;
			}

			// The context for system services is taken from the activity's activity field.
			Context context = activity.activity;
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			if (v.hasVibrator()) {

				v.vibrate(50);
			} else {

				// A failure to play the sound is only printed, and the tab is still selected
				// afterwards.
				try {
					Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(context, notification);
					r.play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			activity.selectTab(i);

			// Stops after the first match, since each view appears in the strip only once.
			break;
		}

		return true;
	}
}
