package com.priratra.globallibs.listener;

/**
 * Answer of an asynchronous request: the data on success, the reason (text, string id or
 * ServiceErr) on failure.
 */
public interface IGetDataListener<T> {
    void onSuccess(T object);

    void onFailure(Object data);
}
