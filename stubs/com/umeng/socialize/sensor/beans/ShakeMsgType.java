// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.sensor.beans;

public enum ShakeMsgType {
	PLATFORM_SCRSHOT
}
