/*
 * Shows the cloud sync settings layout. It reads no data and handles no input except closing. Both
 * the header back button and the back key finish it with the same slide-out animation pair used by
 * the other sub-screens.
 */
package com.tt01.android.contact.activity.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 
 * 设置界面 -> 云同步
 *
 */
public class CloudSyncActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_cloud_sync);
		
		initViews();
	}
	
	private void initViews(){
		StaticUtils.setSystemBar(CloudSyncActivity.this, R.color.welcome_top);
		
		findViewById(R.id.cloud_sync_head_btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cloud_sync_head_btn_left){
			this.finish();
			overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// The animation has to be set after finish to apply to this activity's exit.
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}
	
	
}
