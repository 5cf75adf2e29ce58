// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class SinaShareContent extends ShareContent {
	public SinaShareContent(UMImage image) {}

	public SinaShareContent(String imageUrl) {}
}
