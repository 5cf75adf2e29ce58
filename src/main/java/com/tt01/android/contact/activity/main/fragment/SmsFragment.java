/*
 * Shows SMS conversation threads as a list, each row with a circular avatar picture, a name or
 * number, a message count, a date and a snippet. onCreateView inflates the layout, and initView
 * registers a theme-change receiver and starts a background thread that loads the avatar groups
 * and the threads. smsListHandler then builds an adapter over the shared smsList and swaps the
 * progress bar for the list. The avatar groups in allBmpList are shared by that thread, the
 * receiver and getView, and themeWhich decides both how many groups load and the modulus getView
 * uses. Tapping a row opens the conversation screen for that thread.
 */
package com.tt01.android.contact.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony.Sms;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.sms.SMSBoxListActivity;
import com.tt01.android.contact.bean.SMSBean;
import com.tt01.android.contact.util.BaseIntentUtil;
import com.tt01.android.contact.util.BroadcastReceiverUtils;
import com.tt01.android.contact.util.RexseeSMS;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;
import com.tt01.android.round.library.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsFragment extends Fragment {

    private ListView smsListView;
    private RexseeSMS rsms;
    private SMSListAdapter smsListAdapter;
    /**
     * Written by the loader thread and read by smsListHandler; set to an empty list when loading
     * throws.
     */
    List<SMSBean> smsList;
    /**
     * 1 selects the 12-picture set and any other value the 9-picture set; getView reads it to pick
     * its modulus.
     */
    int themeWhich;
    /**
     * Holds one single-bitmap list per avatar, and a row's avatar is chosen by its position modulo
     * the number of groups.
     */
    ArrayList<ArrayList<Bitmap>> allBmpList = new ArrayList<ArrayList<Bitmap>>();
    LinearLayout progressBarLayout;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.layout_main_fragment_sms, container, false);
        StaticUtils.getScreen(getActivity());
        initView(view);
        return view;
    }

    private void initView(View view) {
        progressBarLayout = (LinearLayout) view.findViewById(R.id.progress_bar_layout);
        smsListView = (ListView) view.findViewById(android.R.id.list);
        smsListView.setOnItemClickListener(new SmsItemClickListener());
        // Registered on the host activity, so it must be unregistered on the same activity, which
        // onDestroy does.
        getActivity().registerReceiver(change_theme_freshen_img, new IntentFilter(
                BroadcastReceiverUtils.CHANGE_THEME_FRESHEN_IMG));
        getSMSData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so theme broadcasts stop reaching this
        // fragment.
        getActivity().unregisterReceiver(change_theme_freshen_img);
    }
    /**
     * 刷新换肤
     */
    BroadcastReceiver change_theme_freshen_img = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the avatar pictures for the newly chosen theme, then redraws the rows
            // already shown. While the threads still load there are no rows yet, and the loader
            // reads the saved theme itself.
            getDefaultImage();
            //刷新
            if (smsListAdapter != null) {
                smsListAdapter.notifyDataSetChanged();
            }
        }
    };

    /** 获取短信列表 **/
    private void getSMSData() {
        // The thread query runs off the UI thread. If it throws, the exception is printed and an
        // empty list is shown in place of the progress bar.
        new Thread() {
            public void run() {
                try {
                    // Loading the pictures before the threads means the groups exist by the time
                    // the handler attaches the adapter and getView indexes them.
                    getDefaultImage();
                    rsms = new RexseeSMS(getActivity());
                    // Asks RexseeSMS for threads of all message types, then passes that result
                    // through getThreadsNum to get the beans shown.
                    smsList = rsms.getThreadsNum(rsms.getThreads(Sms.MESSAGE_TYPE_ALL));
                    // The message carries nothing; the handler reads smsList directly.
                    smsListHandler.sendMessage(new Message());
                } catch (Exception e) {
                    e.printStackTrace();
                    smsList = new ArrayList<SMSBean>();
                    smsListHandler.sendMessage(new Message());
                }
            }
        }.start();
    }

    /**
     * handler 刷新列表
     **/
    Handler smsListHandler = new Handler() {
        // A Handler built without a Looper uses the thread that created it, here the one that
        // built the fragment, so the view updates below run there rather than on the loader
        // thread.
        public void handleMessage(Message msg) {
            // A fragment that left its activity while loading has nothing to show the list in.
            if (getActivity() == null) {
                return;
            }
            // Builds a new adapter for each message; assignment shares smsList rather than copying
            // it.
            smsListAdapter = new SMSListAdapter(getActivity());
            smsListAdapter.assignment(smsList);
            smsListView.setAdapter(smsListAdapter);
            progressBarLayout.setVisibility(View.GONE);
            smsListView.setVisibility(View.VISIBLE);
        }
    };

    /** 获取图片 并且分组 **/
    private synchronized void getDefaultImage() {
        // Clearing first makes a theme-change reload replace the groups instead of appending to
        // them. getView relies on exactly 9 or 12 groups, so the loader and a theme change take
        // turns here.
        allBmpList.clear();
        ArrayList<Bitmap> bmps1 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps2 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps3 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps4 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps5 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps6 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps7 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps8 = new ArrayList<Bitmap>();
        ArrayList<Bitmap> bmps9 = new ArrayList<Bitmap>();
        SharedPreferences sp = getActivity().getSharedPreferences(SharedPreferencesUtils.THEME_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // With no saved choice the default 0 selects the second picture set.
        themeWhich = sp.getInt(SharedPreferencesUtils.THEME_WHICH, 0);
        if (themeWhich == 1) {
            // 小插画
            bmps1.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan01));
            bmps2.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan02));
            bmps3.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan03));
            bmps4.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan04));
            bmps5.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan05));
            bmps6.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan06));
            bmps7.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan07));
            bmps8.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan08));
            bmps9.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan09));
        } else {
            // 大插图
            bmps1.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_01));
            bmps2.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_02));
            bmps3.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_03));
            bmps4.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_04));
            bmps5.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_05));
            bmps6.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_06));
            bmps7.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_07));
            bmps8.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_08));
            bmps9.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_09));
        }
        // Insertion order fixes which picture each index shows: index 0 holds the first picture,
        // index 8 the ninth.
        allBmpList.add(bmps1);
        allBmpList.add(bmps2);
        allBmpList.add(bmps3);
        allBmpList.add(bmps4);
        allBmpList.add(bmps5);
        allBmpList.add(bmps6);
        allBmpList.add(bmps7);
        allBmpList.add(bmps8);
        allBmpList.add(bmps9);
        // With themeWhich 1 there are 12 groups, so row 13 gets 13 % 12 = 1, the second picture;
        // otherwise row 13 gets 13 % 9 = 4.
        if (themeWhich == 1) {
            // 小插画的、多加3张
            ArrayList<Bitmap> bmps10 = new ArrayList<Bitmap>();
            ArrayList<Bitmap> bmps11 = new ArrayList<Bitmap>();
            ArrayList<Bitmap> bmps12 = new ArrayList<Bitmap>();
            bmps10.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan10));
            bmps11.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan11));
            bmps12.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan12));
            allBmpList.add(bmps10);
            allBmpList.add(bmps11);
            allBmpList.add(bmps12);
        }
    }

    /**
     * 条目点击操作
     */
    private class SmsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> map = new HashMap<String, String>();
            // Position maps straight into the adapter's list because the ListView has no header
            // rows.
            SMSBean sb = smsListAdapter.getItem(position);
            map.put("contactName", sb.getMsg_Name());
            map.put("phoneNumber", sb.getAddress());
            map.put("threadId", sb.getThread_id());
            // Passes the thread's name, number and id under these keys to BaseIntentUtil, together
            // with the target screen class.
            BaseIntentUtil.intentSysDefault(getActivity(), SMSBoxListActivity.class, map);
            // Called right after the screen starts, so these enter and exit animations replace the
            // defaults for this transition.
            getActivity().overridePendingTransition(R.anim.right_to_left_activity, R.anim.left_to_left_activity_scale);
        }
    }
    /**
     * 短信会话列表的Adapter
     */
    class SMSListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<SMSBean> list;
        /**
         * d and sdf are reused for every row instead of being created per getView call.
         */
        private Date d;
        private SimpleDateFormat sdf;

        /** ViewHolder类 维护每个条目里面的内容 **/
        public class ViewHolder {
            CircularImageView smsImage;
            TextView name;
            TextView count;
            TextView date;
            TextView content;
        }

        public SMSListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            this.list = new ArrayList<SMSBean>();
            d = new Date();
            // The pattern gives month/day and 24-hour time, with no year.
            sdf = new SimpleDateFormat("MM/dd HH:mm");
        }

        /**
         * Keeps the caller's list reference, so add and remove below also change smsList.
         */
        public void assignment(List<SMSBean> list) {
            this.list = list;
        }

        public void add(SMSBean data) {
            this.list.add(data);
        }

        public void remove(int position) {
            this.list.remove(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SMSBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row returns id 0; the click listener works from the position, not this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, so findViewById runs only
            // for newly inflated rows.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_sms_list, parent, false);
                holder = new ViewHolder();
                holder.smsImage = (CircularImageView) convertView.findViewById(R.id.item_sms_qcb);
                holder.name = (TextView) convertView.findViewById(R.id.item_sms_name);
                holder.count = (TextView) convertView.findViewById(R.id.item_sms_count);
                holder.date = (TextView) convertView.findViewById(R.id.item_sms_date);
                holder.content = (TextView) convertView.findViewById(R.id.item_sms_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (themeWhich == 1) {
                // 小插画
                holder.smsImage.setImageBitmaps(allBmpList.get(position % 12));
            } else {
                holder.smsImage.setImageBitmaps(allBmpList.get(position % 9));
            }
            // When the contact name is empty, the row shows the address instead.
            if ("".equals(list.get(position).getMsg_Name())) {
                holder.name.setText(list.get(position).getAddress());
            } else {
                holder.name.setText(list.get(position).getMsg_Name());
            }
            // A thread with 5 messages shows "(5)".
            holder.count.setText("(" + list.get(position).getMsg_count() + ")");
            // getDate is treated as epoch milliseconds, the unit Date.setTime takes.
            d.setTime(list.get(position).getDate());
            holder.date.setText(sdf.format(d));
            holder.content.setText(list.get(position).getMsg_snippet());
            return convertView;
        }

    }
}
