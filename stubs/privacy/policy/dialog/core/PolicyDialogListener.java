/*
 * Stand-in for the policy dialog library's listener, which no registry serves.
 */
package privacy.policy.dialog.core;

public interface PolicyDialogListener {
    void onAccepted();

    void onDeclined();
}
