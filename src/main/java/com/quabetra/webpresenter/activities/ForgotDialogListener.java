/*
 * Listener for the forgot-PIN dialog that keeps the CustomPINActivity which created it.
 */
package com.quabetra.webpresenter.activities;

final class ForgotDialogListener implements uk.a.a.a.k {
    final CustomPINActivity pinActivity;

    ForgotDialogListener(CustomPINActivity activity) {
        pinActivity = activity;
    }
}
