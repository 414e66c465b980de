package com.priratra.globallibs.business;

import app.account.AccountManager;

import callbacks.ResultCallback;

import app.login.ResponseHandler;

import org.json.JSONObject;

/**
 * Mode 0 passes the reply to handleTokenCheck. Other modes pass it to handleLogin. In every mode
 * errors go straight to the callback.
 */
public final class UserInfoCallback implements ResultCallback
{
	public final ResponseHandler callback;
	public final AccountManager manager;

	@Override
	public void onValue(Object data)
	{

		JSONObject json;
		ResponseHandler callback;

		switch (mode)
		{
			case 0:
				json = (JSONObject) data;
				callback = this.callback;
				AccountManager.handleTokenCheck(manager, json, callback);
				return;

			default:
				json = (JSONObject) data;
				AccountManager.handleLogin(manager, json, this.callback);
				return;
		}
	}

	@Override
	public void onError(Object error)
	{
		switch (mode)
		{
			case 0:
				callback.onError(error);
				return;

			default:
				callback.onError(error);
				return;
		}
	}

	public UserInfoCallback(AccountManager manager, ResponseHandler callback, int mode)
	{
		this.mode = mode;
		this.manager = manager;
		this.callback = callback;
	}
	public final int mode;
}
