/*
 * An empty activity screen that adds nothing to AppCompatActivity's behavior.
 */
package com.quabetra.webpresenter.browser;

import android.support.v7.app.AppCompatActivity;

public class AdvancedSettingsActivity extends AppCompatActivity {
}
