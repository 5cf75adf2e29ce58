/*
 * Lists recommended apps that AppRecommendService provides on a background thread, and opens the
 * tapped app's page in an app market. initViews wires the header back button and the list, then
 * starts the load; the handler attaches APPAdapter, which reads the shared appList field. A tap
 * builds a market URI from the row's package field and fires a view intent, with a toast if that
 * fails. The back button and the back key both finish with a slide animation.
 */
package com.tt01.android.contact.activity.recommend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.bean.AppRecommend;
import com.tt01.android.contact.service.AppRecommendService;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

import java.util.ArrayList;

public class APPRecommendActivity extends Activity implements View.OnClickListener {

    ListView lView;
    /**
     * Starts empty and is replaced wholesale by the loader thread before the adapter is attached.
     */
    ArrayList<AppRecommend> appList = new ArrayList<AppRecommend>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManageApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_activity_app_recommend);
        initViews();

    }

    private void initViews() {
        StaticUtils.setSystemBar(this, R.color.welcome_top);
        this.findViewById(R.id.recommend_head_btn_left).setOnClickListener(this);
        lView = (ListView) findViewById(android.R.id.list);
        lView.setOnItemClickListener(new MyOnItemClickListener());
        getAppRecommendArr();

    }

    /**
     * 在应用市场中打开指定包名的应用
     */
    private void recommend(String url) {
        try {
            String packageUrl = "market://details?id=" + url;
            // 调用google Market
            Uri uri = Uri.parse(packageUrl);
            // 构造Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the market scheme, startActivity throws, and the catch
            // below shows the toast.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开失败,稍候再试下！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * @see AppRecommendService
     */
    private void getAppRecommendArr() {
        new Thread() {
            public void run() {
                try {
                    appList = new AppRecommendService().getAppArr();
                    // When getAppArr throws, no message is sent, so the list never gets an adapter
                    // and stays empty.
                    handler.sendMessage(new Message());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message attaches a fresh adapter that reads appList at draw time.
            lView.setAdapter(new APPAdapter());
        }
    };

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes appList directly, since the list has no header rows.
            recommend(appList.get(position).appPackageUrl);
        }

    }

    private class APPAdapter extends BaseAdapter {
        /** 实例化条目 */
        AppRecommend appItem = new AppRecommend();

        @Override
        public int getCount() {
            // Guards against getAppArr having returned null.
            return appList == null ? 0 : appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList == null ? null : appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses each app's appId as its row id, unlike the position-only lookup in the click
            // listener.
            return appList == null ? 0 : appList.get(position).appId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            APPHolder holder;
            if (convertView == null) {
                convertView = APPRecommendActivity.this.getLayoutInflater().inflate(R.layout.item_app_list_view,
                        parent, false);
                holder = new APPHolder();
                holder.itemAppIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
                holder.itemAppName = (TextView) convertView.findViewById(R.id.item_app_name);
                holder.itemAppDetail = (TextView) convertView.findViewById(R.id.item_app_detail);
                convertView.setTag(holder);
            } else {
                holder = (APPHolder) convertView.getTag();
            }
            appItem = appList.get(position);
            // appIcon is used as a drawable resource id.
            holder.itemAppIcon.setImageResource(appItem.appIcon);
            holder.itemAppName.setText(appItem.appName);
            holder.itemAppDetail.setText(appItem.appDetail);
            return convertView;
        }

        private class APPHolder {
            ImageView itemAppIcon;
            TextView itemAppName;
            TextView itemAppDetail;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_head_btn_left:
                finish();
                overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Set after finishing, so it plays the same slide as the header back button.
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
    }

}
