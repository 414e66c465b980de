package com.priratra.globallibs.business;

import app.account.AccountManager;

import app.callbacks.FailureCallback;

import app.core.dispatch.TaggedHandler;

import analytics.Analytics;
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

        // The listener stored in the manager is removed from the registry that whenReady put it
        // in, and the field is cleared, so it is not notified again. The callback then always
        // gets null.
        if ((LogoutCallback) accountManager.tlsVersions != null)
        {
            Analytics.getInstance().unregister((LogoutCallback) accountManager.tlsVersions);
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
