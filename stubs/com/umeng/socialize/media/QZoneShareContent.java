// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class QZoneShareContent extends ShareContent {
	public QZoneShareContent(UMImage image) {}

	public QZoneShareContent(String imageUrl) {}
}
