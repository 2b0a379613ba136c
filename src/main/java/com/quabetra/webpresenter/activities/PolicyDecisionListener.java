/*
 * Receives the user's answer from the policy dialog, stores it in AppPreferences under
 * "terms_agreed" and dismisses the dialog's alertDialog, which must already be built before either
 * callback runs.
 */
package com.quabetra.webpresenter.activities;

import android.util.Log;

import com.quabetra.webpresenter.anonymousvpn.vpn.service.util.AppPreferences;

import privacy.policy.dialog.core.PolicyDialog;
import privacy.policy.dialog.core.PolicyDialogListener;

final class PolicyDecisionListener
    implements PolicyDialogListener
{

    final PolicyDialog dialog;

    final WebPresenterActivity activity;

    PolicyDecisionListener(WebPresenterActivity webpresenteractivity, PolicyDialog policydialog)
    {
        activity = webpresenteractivity;
        dialog = policydialog;
    }

    @Override
    public final void onAccepted()
    {
        Log.e("MainActivity", "Policies accepted");
        AppPreferences.putBoolean("terms_agreed", true);
        dialog.alertDialog.dismiss();
    }

    @Override
    public final void onDeclined()
    {
        // Declining stores false, dismisses the dialog and then finishes the activity.
        Log.e("MainActivity", "Policies not accepted");
        AppPreferences.putBoolean("terms_agreed", false);
        dialog.alertDialog.dismiss();
        activity.finish();
    }
}
