package com.priratra.globallibs.listener;

/** A choice dialog's answer: the chosen value, or a cancel. */
public interface ISelectListener<T> {
    void onOK(T value);

    void onCancel();
}
