// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class WeiXinShareContent extends ShareContent {
	public WeiXinShareContent(UMImage image) {}

	public WeiXinShareContent(String imageUrl) {}
}
