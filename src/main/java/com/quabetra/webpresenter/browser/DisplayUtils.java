/*
 * Shows the given text as a short-duration toast on the given context.
 */
package com.quabetra.webpresenter.browser;

import android.content.Context;
import android.widget.Toast;

final class DisplayUtils {

	static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
