// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.ShareMedia;

import java.util.List;

/** Opens a local share panel; picking a platform reports the share as done, nothing is posted. */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(ShareMedia media) {
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		final List<SHARE_MEDIA> platforms = config.getShownPlatforms();
		new AlertDialog.Builder(activity)
				.setTitle(shareContent)
				.setItems(SHARE_MEDIA.labels(platforms), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
							listener.onStart();
							listener.onComplete(platforms.get(which), 200, new SocializeEntity());
						}
					}
				})
				.show();
	}
}
