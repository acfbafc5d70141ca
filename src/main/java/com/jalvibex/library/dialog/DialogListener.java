/*
 * Callback pair a dialog uses to report a positive or negative outcome.
 */
package com.jalvibex.library.dialog;

public interface DialogListener {

    void onPositiveClick();

    void onNegativeClick();
}
