package com.quabetra.webpresenter.browser;

import android.app.Activity;

/**
 * A tab's place in the strip and its running state.
 */
public final class TabController {

	final BrowserTab owner;
	final Activity activity;
	/** The tab's position in the strip, kept by the activity. */
	public int index;
	public int mode;

	TabController(BrowserTab owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	void pause() {
		owner.pauseTimers();
	}

	void resume() {
		owner.resumeTimers();
	}
}
