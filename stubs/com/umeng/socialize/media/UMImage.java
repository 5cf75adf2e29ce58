// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, from a drawable or a URL. Nothing is posted, so it is not loaded. */
public class UMImage implements ShareMedia {
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}

	public void setTargetUrl(String url) {
	}

	public void setThumb(String url) {
	}
}
