package com.quabetra.webpresenter.browser;

import android.content.DialogInterface;

/**
 * Empty {@link DialogInterface.OnClickListener} that takes no action.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
