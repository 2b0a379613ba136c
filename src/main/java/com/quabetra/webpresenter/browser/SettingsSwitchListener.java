package com.quabetra.webpresenter.browser;

import android.view.View;
import android.widget.Switch;

import com.quabetra.connecttor.R;

/**
 * Click listener for preference rows whose entire row toggles a Switch.
 * When the Switch is disabled, the install_apb message is shown instead.
 */
final class SettingsSwitchListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Switch toggle;

    SettingsSwitchListener(SettingsActivity activity, Switch toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (toggle.isEnabled()) {
            toggle.setChecked(!toggle.isChecked());
        } else {
            DisplayUtils.showMessage(activity.context, activity.getResources().getString(R.string.install_apb));
        }
    }
}
