package com.tt01.android.contact.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every opened activity so that exit() can finish them all and end the process.
 */
public class ManageApplication {
	private static ManageApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ManageApplication getInstance() {
		if (instance == null) {
			instance = new ManageApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every added activity, then ends the process the way the splash screen does.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
