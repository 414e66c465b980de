/*
 * Completes one of two login steps, depending on mode. Mode 0 takes a fetched UserInfo, stores it
 * with setMemberInfo and reports true. Other modes hand the JSON login reply, together with the
 * callback, to AccountManager.handleLogin. In both modes errors go to the callback.
 */
package com.priratra.globallibs.business;

import app.account.AccountManager;

import app.data.UserInfo;

import callbacks.ResultCallback;

import org.json.JSONObject;

public final class LoginCallback implements ResultCallback
{
	public final ResultCallback callback;
	public final AccountManager manager;

	@Override
	public void onValue(Object data)
	{
		AccountManager accountManager;
		UserInfo data2;
		JSONObject json;
		ResultCallback callback;
		switch (mode)
		{
			case 0:
				data2 = (UserInfo) data;
				accountManager = manager;
				accountManager.setMemberInfo(data2);
				callback = this.callback;
				// In mode 0 the callback is optional: when it is null the info is still stored,
				// and errors are dropped.
				if (callback != null)
				{
					callback.onValue(true);
				}
				return;

			default:
				json = (JSONObject) data;
				accountManager = manager;
				callback = this.callback;
				AccountManager.handleLogin(accountManager, json, callback);
				return;
		}
	}

	@Override
	public void onError(Object data)
	{
		switch (mode)
		{
			case 0:
				if (callback != null)
				{
					callback.onError(data);
				}
				return;

			default:
				// Other modes expect a non-null callback.
				callback.onError(data);
				return;
		}
	}

	public LoginCallback(AccountManager manager, ResultCallback callback, int mode)
	{
		this.mode = mode;
		this.manager = manager;
		this.callback = callback;
	}
	public final int mode;

}
