// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
