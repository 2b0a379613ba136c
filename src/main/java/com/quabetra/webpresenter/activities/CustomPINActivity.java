/*
 * PIN lock screen built on AppLockActivity. A wrong PIN vibrates for 25 ms through
 * WebPresenterApplication.vibrate, which needs appContext from the application's onCreate. The
 * forgot action shows a dialog configured from string, color and dimension resources. A successful
 * PIN adds nothing here.
 */
package com.quabetra.webpresenter.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.github.omadahealth.lollipin.lib.managers.AppLockActivity;

public class CustomPINActivity extends AppLockActivity {

    @Override
    public void showForgotDialog() {
        Resources resources = getResources();
        uk.a.a.a.j dialogBuilder = new uk.a.a.a.j(this, resources.getString(R.string.activity_dialog_title), resources.getString(R.string.activity_dialog_accept));
        dialogBuilder.f = resources.getString(R.string.activity_dialog_content);
        dialogBuilder.e = resources.getString(R.string.activity_dialog_decline);

        dialogBuilder.o = false;
        dialogBuilder.d = Typeface.SANS_SERIF;

        dialogBuilder.g = resources.getColor(R.color.light_blue_500);
        dialogBuilder.h = resources.getColor(R.color.light_blue_500);
        dialogBuilder.p = false;
        dialogBuilder.r = uk.a.a.a.c_2.b;

        dialogBuilder.t = uk.a.a.a.c_2.b;
        dialogBuilder.q = false;

        // getDimension returns pixels as a float; the int cast drops the fraction, so 18.75
        // becomes 18.
        dialogBuilder.k = (int) resources.getDimension(R.dimen.activity_dialog_title_size);
        dialogBuilder.l = (int) resources.getDimension(R.dimen.activity_dialog_content_size);
        dialogBuilder.m = (int) resources.getDimension(R.dimen.activity_dialog_positive_button_size);
        dialogBuilder.n = (int) resources.getDimension(R.dimen.activity_dialog_negative_button_size);

        uk.a.a.a.g dialog = new uk.a.a.a.g(dialogBuilder, (byte) 0);
        // Tapping outside does not close the dialog, and the transparent window background leaves
        // only the dialog's own layout visible.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener is assigned before show, so it is in place once the dialog appears.
        dialog.a = new ForgotDialogListener(this);
        dialog.show();
    }

    @Override
    public void onPinFailure(int attempts) {
        WebPresenterApplication.vibrate(25);
    }

    @Override
    public void onPinSuccess(int attempts) {

    }
}
