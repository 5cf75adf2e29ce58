// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class CircleShareContent extends ShareContent {
	public CircleShareContent(UMImage image) {}

	public CircleShareContent(String imageUrl) {}
}
