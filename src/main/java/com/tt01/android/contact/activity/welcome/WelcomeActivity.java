/*
 * Splash screen that plays a ripple animation and spins the logo about its vertical axis, then
 * opens the main tab screen. onResume sets the status bar colour and starts a six-second timer
 * thread. The timer's message reaches welHandler on the main thread, and goToMain counts the
 * launch in shared preferences. goToMain then finishes this screen and starts MainTabActivity with
 * a fade. Back ends the whole process instead of returning.
 */
package com.tt01.android.contact.activity.welcome;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.ui.RippleBackground;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.SharedPreferencesUtils;
import com.tt01.android.contact.util.StaticUtils;

public class WelcomeActivity extends Activity{

    RippleBackground rippleBackground;
    ImageView welImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManageApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_activity_welcome);
        StaticUtils.getScreen(this);
        initViews();
    }

    private void initViews() {
        rippleBackground = (RippleBackground) findViewById(R.id.ripple_bg_layout);
        rippleBackground.startRippleAnimation();
        welImage = (ImageView) findViewById(R.id.welcome_image);
        // 1080 degrees is three full turns; the 6000 ms duration matches the timer in welcome, so
        // the spin ends about when the main screen opens.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(welImage, "rotationY", 0.0f, 1080.0f);
        objectAnimator.setDuration(6000).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticUtils.setSystemBar(this,R.color.welcome_top);
        // This runs on every resume, and each call starts its own timer thread; the handler acts
        // on the first to end.
        welcome();
    }

    /**
     * 开场之后直接跳转到主页面
     */
    public void welcome(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);
                    // The message is only a signal; it is handled on the main thread because
                    // welHandler was created there.
                    welHandler.sendMessage(new Message());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    Handler welHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The first message calls goToMain, whose finish makes isFinishing true, so messages
            // from later timers do nothing.
            if (!isFinishing()) {
                goToMain();
            }
        }
    };

    public void goToMain(){

        SharedPreferences sharedPreferences = getSharedPreferences(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES, MODE_PRIVATE);
        // A missing key reads as 0, so the first launch stores 1 and each later launch adds one.
        int first = sharedPreferences.getInt(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_COUNT, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SharedPreferencesUtils.ISFIRST_OPEN_SOFTWARE_COUNT, ++first);
        editor.commit();

        finish();
        startActivity(new Intent().setClass(this, MainTabActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Ends the process at once, so the call below is reached only for other keys.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }
}
