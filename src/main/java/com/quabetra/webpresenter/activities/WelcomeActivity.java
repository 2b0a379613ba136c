/*
 * Fullscreen splash screen: the flag is set before setContentView, and a Handler on the main
 * looper runs WelcomeStartRunnable 1000 ms after creation.
 */
package com.quabetra.webpresenter.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.quabetra.commons.utilities.AppUtils;
import com.quabetra.connecttor.R;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.enableFullscreen(this);
		setContentView(R.layout.welcome_activity);
		new Handler().postDelayed(new WelcomeStartRunnable(this), 1000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
