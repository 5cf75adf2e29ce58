/*
 * Shows a fixed introduction page opened from the about screen. It only registers with
 * ManageApplication and tints the system bar. It closes on the header back button or the back key,
 * and both use the same left-to-right slide-out animation.
 */
package com.tt01.android.contact.activity.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 
 * 简介
 *
 */
public class IntroduceActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_introduce);
		initViews();
	}
	
	private void initViews(){
		StaticUtils.setSystemBar(IntroduceActivity.this, R.color.welcome_top);
		
		findViewById(R.id.introduce_head_btn_left).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.introduce_head_btn_left){
			this.finish();
			// This is called right after finish so this exit uses the slide pair instead of the
			// system default.
			overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}
	
}
