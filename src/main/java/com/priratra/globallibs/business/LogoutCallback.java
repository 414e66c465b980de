package com.priratra.globallibs.business;

import app.account.AccountManager;

import app.callbacks.FailureCallback;

import app.core.dispatch.TaggedHandler;

import events.ListenerRegistry;
import app.events.LogoutListener;

public final class LogoutCallback implements LogoutListener
{
    public final FailureCallback callback;
    public final AccountManager userManager;

    @Override
    public void onLogout(TaggedHandler mgr)
    {
        AccountManager accountManager = userManager;
        FailureCallback callback = this.callback;

        // A listener stored in tlsVersions is removed from the shared registry while holding the
        // list's lock, and the field is cleared, so it is not notified again. The callback then
        // always gets null.
        if ((LogoutCallback) accountManager.tlsVersions != null)
        {
            ListenerRegistry registry = ListenerRegistry.getInstance();
            LogoutCallback obj = (LogoutCallback) accountManager.tlsVersions;
            synchronized (registry.listeners)
            {
                if (registry.listeners.contains(obj))
                {
                    registry.listeners.remove(obj);
                }
            }
            accountManager.tlsVersions = null;
        }
        callback.onSuccess(null);
    }

    public LogoutCallback(AccountManager userManager, FailureCallback callback)
    {
        this.userManager = userManager;
        this.callback = callback;
    }
}
