/*
 * Builds a fixed, in-memory list of three recommended apps, each with a name, description, icon
 * resource and package name.
 */
package com.tt01.android.contact.service;

import com.tt01.android.contact.R;
import com.tt01.android.contact.bean.AppRecommend;

import java.util.ArrayList;

public class AppRecommendService {

    public ArrayList<AppRecommend> getAppArr() {

        ArrayList<AppRecommend> appList = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            AppRecommend app = new AppRecommend();
            // appId equals the list index, so an entry can be found either by its position or by
            // its id.
            app.appId = i;
            if (i == 0) {
                app.appName = "密码管家";
                app.appIcon = R.drawable.app_ttp;
                app.appDetail = "管理日常中注册的各种账户";
                // Only name, icon, detail and package are set in each branch; appDownLoadUrl and
                // appWebUrl are not assigned here.
                app.appPackageUrl = "com.ttx.android.ttxp";
            }else if (i == 1) {
                app.appName = "TT锁屏";
                app.appIcon = R.drawable.app_lock;
                app.appDetail = "一款小巧耍萌的锁屏软件";
                app.appPackageUrl = "com.tt01.android.lock";
            }else if (i == 2) {
                app.appName = "超级短信";
                app.appIcon = R.drawable.app_super_sms;
                app.appDetail = "短信增强工具APP";
                app.appPackageUrl = "com.ydp.soft.android.sms";
            }
            appList.add(app);
        }
        return appList;
    }
}
