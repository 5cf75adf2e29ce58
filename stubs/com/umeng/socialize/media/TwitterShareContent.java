// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class TwitterShareContent extends ShareContent {
	public TwitterShareContent(UMImage image) {}

	public TwitterShareContent(String imageUrl) {}
}
