package com.tt01.android.contact.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 
 * 设置界面
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_setting);
		
		initViews();
	}
	
	private void initViews(){
		StaticUtils.setSystemBar(SettingActivity.this, R.color.welcome_top);
		
		findViewById(R.id.setting_head_btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.setting_head_btn_left){
			this.finish();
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
