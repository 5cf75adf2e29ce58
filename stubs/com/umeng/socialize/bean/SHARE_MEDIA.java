// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.bean;

import java.util.List;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, FACEBOOK, TWITTER, SMS, EMAIL, RENREN, DOUBAN;

	/** The labels of a share panel's rows. */
	public static String[] labels(List<SHARE_MEDIA> platforms) {
		String[] labels = new String[platforms.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = platforms.get(i).name();
		}
		return labels;
	}
}
