/*
 * Hosts the settings fragment, and swaps the main screen's activity and dialogContext references
 * between itself and that screen as it comes and goes.
 */
package com.quabetra.webpresenter.browser;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.fragments.SettingsFragment;

/**
 * Shows SettingsFragment on a screen of its own.
 */
public class SettingsActivity extends AppCompatActivity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_settings);
		// Only a first start adds the fragment. After recreation the fragment manager restores it,
		// so the restored fragment is kept rather than replaced by a fresh one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.settings_container, new SettingsFragment()).commit();
		}
	}

	/** The settings' dialogs open on the main screen's contexts, so they point here while shown. */
	@Override
	protected void onResume() {
		super.onResume();
		if (WebPresenterApplication.currentActivity != null) {
			WebPresenterApplication.currentActivity.activity = this;
			WebPresenterApplication.currentActivity.dialogContext = this;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing hands both references back to the main screen so later dialogs open there again.
		// With no current main screen, both assignments are skipped.
		if (WebPresenterApplication.currentActivity != null) {
			WebPresenterApplication.currentActivity.activity = WebPresenterApplication.currentActivity;
			WebPresenterApplication.currentActivity.dialogContext = WebPresenterApplication.currentActivity;
		}
	}
}
