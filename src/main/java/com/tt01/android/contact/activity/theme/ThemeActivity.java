/*
 * Shows a grid of selectable themes and saves the chosen grid position to shared preferences.
 * initViews reads the saved position, then a background thread decodes one bitmap per theme into
 * themeList and posts an empty message. The handler, on the main thread, then creates ThemeAdapter
 * and attaches it to the grid. Tapping a cell stores its position, redraws the grid so the
 * selection marker moves, and sends a theme-change broadcast. Leaving by the header button or Back
 * finishes with a slide transition.
 */
package com.tt01.android.contact.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.BroadcastReceiverUtils;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;
import com.tt01.android.round.library.CircularImageView;

import java.util.ArrayList;

public class ThemeActivity extends Activity implements View.OnClickListener {

    GridView themeGridview;
    ThemeAdapter themeAdapter;

    /**
     * Each entry holds the bitmaps for one theme, and getView passes a whole entry to
     * CircularImageView.setImageBitmaps. The loader thread fills it once with two single-image
     * themes.
     */
    ArrayList<ArrayList<Bitmap>> themeList = new ArrayList<>();

    //SharedPreferences
    SharedPreferences themePreferences;
    /**
     * Grid position of the selected theme, 0 when nothing is saved yet; getView compares each
     * cell's position against it to show or hide the marker.
     */
    int themeWhich;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManageApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_activity_theme_gridview);
        initViews();
    }

    private void initViews() {
        StaticUtils.setSystemBar(this, R.color.welcome_top);
        findViewById(R.id.theme_head_btn_left).setOnClickListener(this);
        themeGridview = (GridView)findViewById(R.id.theme_gridview);
        themeGridview.setOnItemClickListener(gvOnItemClickListener);

        themePreferences = getSharedPreferences(SharedPreferencesUtils.THEME_SHAREDPREFERENCES, MODE_PRIVATE);
        themeWhich = themePreferences.getInt(SharedPreferencesUtils.THEME_WHICH, 0);

        // Returns at once; the grid has no adapter and stays empty until the loader thread's
        // message reaches themeListHandler.
        getThemeData();
    }

    /**
     * 这里给GRIDVIEW赋值
     */
    private void getThemeData() {
        new Thread() {
            @Override
            public void run() {
                try{
                    // b1 is added first, so grid position 0 shows the first drawable and position
                    // 1 the second.
                    ArrayList<Bitmap> b1 = new ArrayList<Bitmap>();
                    ArrayList<Bitmap> b2 = new ArrayList<Bitmap>();
                    b1.add(BitmapFactory.decodeResource(getResources(), R.drawable.dog_06));
                    b2.add(BitmapFactory.decodeResource(getResources(), R.drawable.wan01));
                    themeList.add(b1);
                    themeList.add(b2);
                    // Views may only be touched on the main thread, so the adapter is not set
                    // here; the empty message only signals that themeList is filled.
                    themeListHandler.sendMessage(new Message());
                }catch(Exception e){
                    // A decode failure is only printed, and no message is sent, so the grid is
                    // left without an adapter.
                    e.printStackTrace();
                }
            };
        }.start();
    }

    AdapterView.OnItemClickListener gvOnItemClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is stored as is, e.g. tapping the second cell saves 1.
            themeWhich = position;
            SharedPreferences.Editor editor = themePreferences.edit();
            editor.putInt(SharedPreferencesUtils.THEME_WHICH, themeWhich);
            // commit writes synchronously, so the new value is stored before the broadcast below
            // is sent.
            editor.commit();
            // The adapter exists only after themeListHandler has run.
            if (themeAdapter != null) {
                // Redraws the visible cells so getView moves the marker to the new themeWhich.
                themeAdapter.notifyDataSetChanged();
            }
            sendBroadcast(new Intent(BroadcastReceiverUtils.CHANGE_THEME_FRESHEN_IMG));
        }
    };

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may set the adapter.
     */
    Handler themeListHandler = new Handler(){
        public void handleMessage(Message msg){
            // Assigns the field in the same step so the click listener can notify this adapter
            // later.
            themeGridview.setAdapter(themeAdapter = new ThemeAdapter());
        };
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_head_btn_left) {
            finish();
            // Called right after finish to replace the default exit animation.
            overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
    }

    /**
     * 这里是ThemeAdapter
     *
     */
    class ThemeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // This count bounds the positions passed to getView, which is two once loading is
            // done.
            return themeList == null ? 0 : themeList.size();
        }

        @Override
        public Object getItem(int position) {
            return themeList == null ? null : themeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeGvHolder themeGvHolder;
            // A recycled cell already carries its holder in its tag, so the child lookups run only
            // when a cell is first inflated.
            if (convertView == null) {
                // Passing parent with attachToRoot false keeps the item's layout params while the
                // GridView attaches the view itself.
                convertView = getLayoutInflater().inflate(R.layout.item_theme_gridview, parent, false);
                themeGvHolder = new ThemeGvHolder();

                themeGvHolder.themeImg = (CircularImageView) convertView.findViewById(R.id.item_theme_gridview_image);
                themeGvHolder.itemThemeSelect = (TextView) convertView.findViewById(R.id.item_theme_gridview_select);
                convertView.setTag(themeGvHolder);
            } else {
                themeGvHolder = (ThemeGvHolder) convertView.getTag();
            }

            // With two themes the positions are 0 and 1, and 1 % 9 is 1, so each cell shows its
            // own entry.
            themeGvHolder.themeImg.setImageBitmaps(themeList.get(position % 9));
            //判断是否选中
            if(position == themeWhich){
                themeGvHolder.itemThemeSelect.setVisibility(View.VISIBLE);
            }else{
                themeGvHolder.itemThemeSelect.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         *
         * 绑定viewHolder
         *
         */
        private class ThemeGvHolder {
            CircularImageView themeImg;
            TextView itemThemeSelect;
        }
    }
}
