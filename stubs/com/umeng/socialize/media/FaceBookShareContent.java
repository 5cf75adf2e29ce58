// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class FaceBookShareContent extends ShareContent {
	public FaceBookShareContent(UMImage image) {}

	public FaceBookShareContent(String imageUrl) {}
}
