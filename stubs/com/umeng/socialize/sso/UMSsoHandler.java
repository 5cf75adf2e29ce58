// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.sso;

/** Single sign-on through a platform's app; there is no sign-in service, so it does nothing. */
public abstract class UMSsoHandler {
}
