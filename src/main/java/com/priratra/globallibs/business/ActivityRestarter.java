/*
 * Runnable that either ends the app or rebuilds one activity, as chosen by the mode fixed at
 * construction. Mode 0 finishes the activity and those below it with the same affinity, then exits
 * the process. Any other mode recreates the activity unless it is already finishing.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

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
				// Recreates the activity, on old releases through the relaunch that ActivityCompat performs.
				ActivityCompat.recreate(a);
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
