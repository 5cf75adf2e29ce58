/*
 * Shows the contact detail layout opened from ContactDialogActivity. No intent extras are read, so
 * what it shows comes only from the layout. The header back button and the back key both close it
 * with the slide-out animation pair.
 */
package com.tt01.android.contact.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 
 * 联系人详情界面
 *
 */
public class ContactDetailActivity extends Activity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_contact_detail);

		initViews();
	}
	
	private void initViews(){
		StaticUtils.setSystemBar(ContactDetailActivity.this, R.color.welcome_top);
		
		findViewById(R.id.contact_detail_head_btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.contact_detail_head_btn_left){
			this.finish();
			overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// This is set after finish so the back key exit slides out like the header button does.
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}
	

}
