package com.ixtezo.commonlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppUtil {

	/**
	 * The name of the process with this pid, or null when it is not listed.
	 */
	public static String getProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
