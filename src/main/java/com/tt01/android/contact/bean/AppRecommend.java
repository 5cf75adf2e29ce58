/*
 * Plain data holder for one recommended app, filled field by field by AppRecommendService.
 */
package com.tt01.android.contact.bean;

public class AppRecommend {

    public int appId;
    public String appName;
    public int appIcon;
    public String appDetail;
    public String appPackageUrl;
    public String appDownLoadUrl;
    public String appWebUrl;
}
