/*
 * Stand-in for the policy dialog library, which no registry serves: a dialog with the terms and
 * accept and decline buttons, which cannot be dismissed otherwise.
 */
package privacy.policy.dialog.core;

import android.app.AlertDialog;
import android.content.Context;

public class PolicyDialog {

    public AlertDialog alertDialog;
    private final Context context;
    private final String title;
    private final String message;
    private PolicyDialogListener listener;

    public PolicyDialog(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public void setPolicyDialogListener(PolicyDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> listener.onAccepted())
                .setNegativeButton("Decline", (dialog, which) -> listener.onDeclined())
                .create();
        alertDialog.show();
    }
}
