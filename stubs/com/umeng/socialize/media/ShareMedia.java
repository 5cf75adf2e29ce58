// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.media;

/** Marks what UMSocialService.setShareMedia accepts: an image or a platform share content. */
public interface ShareMedia {
}
