/*
 * Handles a long press by clearing the saved saveUrl preference; if a URL was stored, it first
 * sends the activity to its home page and shows a short toast.
 */
package com.quabetra.webpresenter.activities;

import android.view.View;
import android.widget.Toast;

import com.quabetra.connecttor.R;

final class ClearUrlLongClickListener implements View.OnLongClickListener {
    final WebPresenterActivity activity;

    ClearUrlLongClickListener(final WebPresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (activity.prefs.getString("saveUrl", null) != null) {
            activity.openHomePage();

            Toast.makeText(activity.context,
                    R.string.deleted_tab,
                    Toast.LENGTH_SHORT
            ).show();
        }

        activity.prefsEditor.putString("saveUrl",
                null
        ).apply();

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
