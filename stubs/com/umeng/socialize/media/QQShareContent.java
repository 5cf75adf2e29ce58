// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class QQShareContent extends ShareContent {
	public QQShareContent(UMImage image) {}

	public QQShareContent(String imageUrl) {}
}
