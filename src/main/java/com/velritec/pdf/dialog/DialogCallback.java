/*
 * Callback contract with two no-argument hooks, confirm and cancel.
 */
package com.velritec.pdf.dialog;

public interface DialogCallback {
    void confirm();

    void cancel();
}
