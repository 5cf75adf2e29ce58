// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.bean;

/** Passed to completion callbacks; carries nothing since no post reaches a server. */
public class SocializeEntity {
}
