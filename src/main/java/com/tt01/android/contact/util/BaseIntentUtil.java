package com.tt01.android.contact.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class BaseIntentUtil {

	/**
	 * Starts cls with every entry of the map as a string extra.
	 */
	public static void intentSysDefault(Activity activity, Class<?> cls, Map<String, String> map) {
		Intent intent = new Intent(activity, cls);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		activity.startActivity(intent);
	}
}
