package com.priratra.cnlibs.wxapi;

import wechat.WxApiHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{

		// Every broadcast this receives registers the stored app id on the shared WeChat API
		// object, once that object has been set.
		if (WxApiHolder.api == null)
		{
			return;
		}
		WxApiHolder.api.registerApp(WxApiHolder.appId);
	}
}
