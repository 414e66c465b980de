package com.priratra.globallibs.listener;

/** A dialog's answer: confirmed or cancelled. */
public interface IDialogListener {
    void onOK();

    void onCancel();
}
