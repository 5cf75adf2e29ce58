// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.scrshot.adapter;

import android.app.Activity;

/** Screenshot source for shake sharing; the stand-in takes no screenshot. */
public class UMAppAdapter {
	public UMAppAdapter(Activity activity) {
	}
}
