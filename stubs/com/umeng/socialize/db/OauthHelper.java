// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	/** There is no sign-in service, so no platform is ever authenticated. */
	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
