/*
 * Callback whose behavior depends on a mode fixed at construction. In mode 0 the outcome does not
 * matter: success and error both go on to task.checkSubscription(callback). In other modes a JSON
 * reply is turned into a string and given to a new mode-20 AccountFlowHandler that wraps this
 * object, while an error goes straight to callback.onError.
 */
package com.priratra.globallibs.business;

import app.picturelist.PaymentHelper;

import callbacks.ResultCallback;

import org.json.JSONObject;

public final class BindCallback implements ResultCallback
{
	public final PaymentHelper task;
	public final app.callbacks.ResultCallback callback;

	@Override
	public void onValue(Object data)
	{
		PaymentHelper task;
		app.callbacks.ResultCallback callback;

		switch (mode)
		{
			case 0:
				// The Boolean value is not used; the cast only requires that the data be a
				// Boolean.
				Boolean result = (Boolean) data;
				task = this.task;
				callback = this.callback;
				task.checkSubscription(callback);
				break;

			default:
				JSONObject response = (JSONObject) data;
				// The signed-request client hands on only replies with code 0, so the reply is a
				// success for the AccountFlowHandler that wraps this callback.
				AccountFlowHandler baseCallback = new AccountFlowHandler(20, this);
				baseCallback.onSuccess(String.valueOf(response));
				break;
		}
	}

	@Override
	public void onError(Object error)
	{
		PaymentHelper task;
		app.callbacks.ResultCallback callback;

		switch (mode)
		{
			case 0:
				task = this.task;
				callback = this.callback;
				task.checkSubscription(callback);
				break;

			default:
				this.callback.onError(error);
				break;
		}
	}

	public BindCallback(PaymentHelper task, app.callbacks.ResultCallback callback, int mode)
	{
		this.mode = mode;
		this.task = task;
		this.callback = callback;
	}
	public final int mode;
}
