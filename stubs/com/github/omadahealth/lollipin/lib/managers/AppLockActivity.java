/*
 * Stand-in for the PIN-lock library's AppLockActivity, which no registry serves: a plain PIN
 * screen built in code. Type ENABLE_PINLOCK asks for a new PIN twice and stores it; UNLOCK_PIN
 * asks for the stored one and cannot be left with back.
 */
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each OK press goes to onPinEntered: a PIN under four characters, or no AppLock, is a failure;
 * ENABLE_PINLOCK keeps the first entry and stores the PIN only if the second entry matches it,
 * otherwise it starts over; UNLOCK_PIN compares against the stored hash. Every failure and the
 * final success raise attempts before the callback gets it.
 */
public abstract class AppLockActivity extends Activity {

    protected TextView prompt;
    protected EditText pinInput;
    protected Button forgotButton;
    private int type;
    private int attempts = 0;
    private String firstEntry;

    public abstract void showForgotDialog();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", AppLock.UNLOCK_PIN);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        prompt = new TextView(this);
        prompt.setText(type == AppLock.ENABLE_PINLOCK ? "Choose a PIN" : "Enter your PIN");
        pinInput = new EditText(this);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> onPinEntered(pinInput.getText().toString()));
        forgotButton = new Button(this);
        forgotButton.setText("Forgot?");
        forgotButton.setOnClickListener(v -> showForgotDialog());
        AppLock appLock = LockManager.getInstance().getAppLock();
        forgotButton.setVisibility(appLock != null && appLock.shouldShowForgot() ? Button.VISIBLE : Button.GONE);
        layout.addView(prompt);
        layout.addView(pinInput);
        layout.addView(ok);
        layout.addView(forgotButton);
        setContentView(layout);
    }

    void onPinEntered(String pin) {
        AppLock appLock = LockManager.getInstance().getAppLock();
        pinInput.setText("");
        if (pin.length() < 4 || appLock == null) {
            onPinFailure(++attempts);
        } else if (type == AppLock.ENABLE_PINLOCK && firstEntry == null) {
            firstEntry = pin;
            prompt.setText("Confirm your PIN");
        } else if (type == AppLock.ENABLE_PINLOCK) {
            if (pin.equals(firstEntry)) {
                appLock.setPasscode(pin);
                succeed();
            } else {
                firstEntry = null;
                prompt.setText("Choose a PIN");
                onPinFailure(++attempts);
            }
        } else if (appLock.checkPasscode(pin)) {
            succeed();
        } else {
            onPinFailure(++attempts);
        }
    }

    private void succeed() {
        onPinSuccess(++attempts);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (type == AppLock.UNLOCK_PIN) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
