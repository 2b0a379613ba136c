/*
 * Handles the positive button of the custom home page dialog: the typed text is saved as the
 * "home" preference and echoed into the fragment's home page label.
 */
package com.quabetra.webpresenter.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

final class HomeInputDialogListener implements DialogInterface.OnClickListener {

    final SettingsFragment settingsFragment;

    final EditText inputField;

    HomeInputDialogListener(final SettingsFragment settingsFragment, final EditText inputField) {
        this.settingsFragment = settingsFragment;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The text is stored as typed, with no trimming or URL check, so an empty field saves an
        // empty home page.
        String customUrl = inputField.getText().toString();

        settingsFragment.prefsEditor.putString("home", customUrl);

        settingsFragment.prefsEditor.commit();

        settingsFragment.homepageText.setText(customUrl);

    }
}
