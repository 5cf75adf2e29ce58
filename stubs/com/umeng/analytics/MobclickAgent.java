// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** No analytics service here: page pauses and resumes are only logged. */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}
}
