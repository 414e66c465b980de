package com.priratra.globallibs.listener;

/**
 * Answer of a third-party login or payment: success with its data, cancel by the user, or
 * failure.
 */
public interface IPayLoginListener {
    void onSuccess(Object data);

    void onCancel(Object data);

    void onFailure(Object data);
}
