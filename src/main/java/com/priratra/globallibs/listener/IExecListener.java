package com.priratra.globallibs.listener;

/**
 * Result of a job. Callers that only care about success may pass a lambda; a failure then goes
 * nowhere.
 */
public interface IExecListener<T> {
    void onSuccess(T result);

    default void onFailure(Object reason) {
    }
}
