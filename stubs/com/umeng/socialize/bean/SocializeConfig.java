// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Which platforms the share panel lists, and who hears about a share. There is no sign-in
 * service, so the app keys and SSO handlers given here are not used.
 */
public class SocializeConfig {
	private List<SHARE_MEDIA> platformOrder = new ArrayList<SHARE_MEDIA>();
	private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public void supportAppPlatform(Context context, SHARE_MEDIA platform, String descriptor, boolean show) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		platformOrder = new ArrayList<SHARE_MEDIA>(Arrays.asList(platforms));
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
	}

	public void closeSinaSSo() {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String targetUrl) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String targetUrl) {
		return new UMWXHandler();
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	/** The last platform order, without the removed platforms. */
	public List<SHARE_MEDIA> getShownPlatforms() {
		List<SHARE_MEDIA> shown = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA platform : platformOrder) {
			if (!removed.contains(platform)) {
				shown.add(platform);
			}
		}
		return shown;
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return listeners;
	}
}
