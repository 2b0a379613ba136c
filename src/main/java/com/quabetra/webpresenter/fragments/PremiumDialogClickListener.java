/*
 * Handles a tap on the drawer's premium header. If the user is not premium, or the premium has
 * expired, an upgrade dialog is shown first. In every case the activity's header-click handling
 * then runs and the drawer closes.
 */
package com.quabetra.webpresenter.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.WebPresenterApplication;
import com.quabetra.webpresenter.activities.ClosePanelClickListener;
import com.quabetra.webpresenter.activities.DismissClickListener;
import com.quabetra.webpresenter.activities.WebPresenterActivity;
import com.quabetra.webpresenter.state.AppState;

final class PremiumDialogClickListener
    implements android.view.View.OnClickListener
{
    final NavigationDrawerFragment fragment;

    PremiumDialogClickListener(NavigationDrawerFragment navigationdrawerfragment)
    {
        fragment = navigationdrawerfragment;
    }

    public final void onClick(View view)
    {
        // Either condition opens the dialog. For example, isPremium true together with
        // premiumExpired true still shows it.
        if(!AppState.isPremium || AppState.premiumExpired)
        {
            WebPresenterActivity webpresenteractivity = WebPresenterApplication.currentActivity;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(webpresenteractivity.activity);
            // OK is wired to DismissClickListener and the upgrade button to
            // ClosePanelClickListener, both bound to the activity.
            builder.setTitle(R.string.dialog_premium_title).setMessage(R.string.dialog_premium_message).setPositiveButton(webpresenteractivity.getResources().getString(R.string.dialog_button_ok), new DismissClickListener(webpresenteractivity)).setNegativeButton(webpresenteractivity.getResources().getString(R.string.dialog_premium_button_upgrade), new ClosePanelClickListener(webpresenteractivity));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
            // Tinting happens after show because the dialog's buttons only exist once it has been
            // shown.
            WebPresenterActivity.tintDialog(alertdialog);
        }
        WebPresenterApplication.currentActivity.handleDrawerHeaderClick();
        fragment.closeDrawer();
    }
}
