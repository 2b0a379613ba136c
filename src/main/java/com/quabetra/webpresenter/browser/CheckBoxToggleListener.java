package com.quabetra.webpresenter.browser;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click listener that toggles the checked state of the given
 * {@link android.widget.CheckBox} whenever its row is tapped.
 */
final class CheckBoxToggleListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final CheckBox checkBox;

    CheckBoxToggleListener(AdvancedSettingsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
