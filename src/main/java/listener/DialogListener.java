/*
 * Two callbacks, one for each dialog button choice.
 */
package listener;

public interface DialogListener {
    void onPositiveAction();

    void onNegativeAction();
}
