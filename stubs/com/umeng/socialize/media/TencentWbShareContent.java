// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

public class TencentWbShareContent extends ShareContent {
	public TencentWbShareContent(String imageUrl) {}
}
