/*
 * Stores the "pinlock" switch state and turns the app lock on or off. Switching on registers
 * CustomPINActivity with the lollipin LockManager, sets the logo, hides the forgot option and
 * applies AppState.pinLockTimeout. It then starts the PIN screen for a result only when no
 * passcode exists yet or the lock is still disabled. Switching off hands over to
 * WebPresenterActivity.disableAppLock.
 */
package com.quabetra.webpresenter.fragments;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.CustomPINActivity;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.state.AppState;
import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

final class PinLockCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;

    PinLockCheckedListener(SettingsFragment sf) {

        this.settingsFragment = sf;

    }

    @Override
    public final void onCheckedChanged(CompoundButton p1, boolean isChecked) {

        settingsFragment.prefsEditor.putBoolean("pinlock", isChecked);
        settingsFragment.prefsEditor.commit();

        if (isChecked) {


            WebPresenterActivity activity = WebPresenterApplication.currentActivity;
            Intent intent = new Intent(activity, CustomPINActivity.class);
            LockManager lockManager = LockManager.getInstance();
            lockManager.enableAppLock(activity, CustomPINActivity.class);
            lockManager.getAppLock().setLogoId(R.drawable.ic_launcher_app_logo);
            lockManager.getAppLock().setShouldShowForgot(false);
            lockManager.getAppLock().setTimeout(AppState.pinLockTimeout);

            // When a passcode is already set and the lock is enabled, no screen opens and only the
            // lock settings above are refreshed.
            if (!lockManager.getAppLock().isPasscodeSet()
                    || !lockManager.isAppLockEnabled()) {


                lockManager.getAppLock().setShouldShowForgot(false);
                lockManager.getAppLock().setTimeout(AppState.pinLockTimeout);

                intent.putExtra("type", AppLock.ENABLE_PINLOCK);

                // The "type" extra carries AppLock.ENABLE_PINLOCK to the PIN screen, and the
                // outcome returns to the activity's onActivityResult under request code 11.
                activity.startActivityForResult(intent, 11);


            }

        } else {


            WebPresenterActivity.disableAppLock();

        }

    }

}
