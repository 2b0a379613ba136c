/*
 * Activity that calls finish in onCreate, so it closes right after starting without setting any
 * content.
 */
package com.quabetra.webpresenter.activities;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.finish();
    }
}
