/*
 * On receiving any broadcast, starts the VPN service with a start action if the "pref_start_boot"
 * preference is on, which it is by default. On Android O and later it uses a foreground-service
 * start. A static flag limits this to one start per process.
 */
package com.quabetra.webpresenter.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.AnonymousVPNService;
import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean shouldStart = AppPreferences.preferences.getBoolean("pref_start_boot",
				true);

		if (shouldStart && !started) {
			Intent intentToStart = new Intent(context,
					AnonymousVPNService.class);
			intentToStart
					.setAction("org.torproject.android.intent.action.START");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intentToStart);
			} else {
				context.startService(intentToStart);
			}
			started = true;
		}
	}

	/**
	 * Being static, it is shared by receiver instances and resets only when the process dies. It
	 * is set only after a start request has been issued.
	 */
	private static boolean started = false;
}
