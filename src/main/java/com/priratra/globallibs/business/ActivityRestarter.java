package com.priratra.globallibs.business;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

import runnables.Task;

import compat.ActivityCompatHelper;

import compat.LifecycleCallbacks;

/**
 * Mode 0 finishes the task's activities and exits the process. Other modes restart the activity,
 * but never one that is already finishing.
 */
public final class ActivityRestarter implements Runnable
{
	public final Activity activity;

	@Override
	public void run()
	{
		Activity a = activity;

		switch (mode)
		{
			case 0:
				a.finishAffinity();
				System.exit(0);
				break;

			default:
				if (a.isFinishing())
				{
					return;
				}
				int sdk = Build.VERSION.SDK_INT;
				// From API 28 on, recreate() alone is used.
				if (sdk >= 28)
				{
					// touching the helper class runs its static setup
					Class<?> activityThreadClass = ActivityCompatHelper.activityThreadClass;
					a.recreate();
				}
				else
				{
					Class<?> activityThreadClass = ActivityCompatHelper.activityThreadClass;
					boolean isOreo = sdk == 26 || sdk == 27;
					Method relaunchMethod = ActivityCompatHelper.relaunchMethod;
					relaunch:
					{
						// The reflective path needs a stop method, and on API 26–27 also the
						// relaunch method. Without them it falls through to recreate().
						if ((!isOreo || relaunchMethod != null) && (ActivityCompatHelper.stopMethodLegacy != null || ActivityCompatHelper.stopMethod != null))
						{
							Object token, activityThread;
							Application application;
							LifecycleCallbacks lifecycleCallbacks;
							try
							{
								token = ActivityCompatHelper.tokenField.get(a);
								// A null token or activity thread, or any reflection error, ends
								// in the plain recreate() below.
								if (token == null)
									break relaunch;
								activityThread = ActivityCompatHelper.activityThreadField.get(a);
								if (activityThread == null)
									break relaunch;
								application = a.getApplication();
								lifecycleCallbacks = new LifecycleCallbacks(a);
								application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
							}
							catch (Throwable throwable)
							{
								break relaunch;
							}
							Handler mainHandler = ActivityCompatHelper.mainHandler;
							try
							{
								mainHandler.post(new Task(9, lifecycleCallbacks, token));
								try
								{
									if (isOreo)
									{
										Integer zero = 0;
										Boolean falseFlag = Boolean.FALSE;
										// The argument list has to match the relaunch method's
										// parameter count and types. Otherwise invoke throws, and
										// the code falls back to recreate().
										relaunchMethod.invoke(activityThread, token, null, null, zero, falseFlag, null, null, falseFlag, falseFlag);
									}
									else
									{
										a.recreate();
									}
								}
								finally
								{
									// Posted in finally, so the callbacks registered above are
									// handed on even if the relaunch throws.
									mainHandler.post(new Task(10, application, lifecycleCallbacks));
								}
								// Returning skips the fallback. A throw instead reaches the catch
								// and then recreate().
								return;
							}
							catch (Throwable throwable)
							{
								// relaunch failed, fall back to a plain recreate
							}
						}
					}
					a.recreate();
				}
				break;
		}
	}


	public ActivityRestarter(Activity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}
	public final int mode;

}
