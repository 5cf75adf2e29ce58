/*
 * Shows the about screen and routes taps on its header back button and its explain, check-updates,
 * recommend and support entries through one onClick. The activity registers itself with
 * ManageApplication and tints the system bar before any view is used. The explain entry opens
 * IntroduceActivity with a slide-in animation. Check-updates and recommend both pass this app's
 * package id to recommend, which opens that package's store page through a market URI. The support
 * entry has an empty branch and does nothing.
 */
package com.tt01.android.contact.activity.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;

/**
 * 
 * 关于activity
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener{
	TextView btnExplain,btnCheckUpdates,btnRecommend,btnSupport;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_about);
		initViews();
	}

	private void initViews(){
		StaticUtils.setSystemBar(AboutActivity.this, R.color.welcome_top);
		
		findViewById(R.id.about_head_btn_left).setOnClickListener(this);
		btnExplain = (TextView)findViewById(R.id.about_btn_explain);
		btnCheckUpdates = (TextView)findViewById(R.id.about_btn_check_updates);
		btnRecommend = (TextView)findViewById(R.id.about_btn_recommend);
		btnSupport = (TextView)findViewById(R.id.about_btn_support);
		
		btnExplain.setOnClickListener(this);
		btnCheckUpdates.setOnClickListener(this);
		btnRecommend.setOnClickListener(this);
		btnSupport.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.about_head_btn_left){
			this.finish();
			overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		}else if(v.getId() == R.id.about_btn_explain){
			startActivity(new Intent(AboutActivity.this,IntroduceActivity.class));
			overridePendingTransition(R.anim.right_to_left_activity, R.anim.left_to_left_activity_scale);
		}else if(v.getId() == R.id.about_btn_check_updates){
			// This is the same package id as the recommend entry, so both buttons open the same
			// store page.
			recommend("com.tt01.android.contact");
		}else if(v.getId() == R.id.about_btn_recommend){
			//加载GOOGLEPLAY
			recommend("com.tt01.android.contact");
		}else if(v.getId() == R.id.about_btn_support){
			
		}
	}

	/**
	 * 推荐跳转
	 * @param mPackage
	 */
	private void recommend (String mPackage){
		// startActivity throws ActivityNotFoundException when no app handles the market: scheme;
		// the catch turns any such failure into a short toast.
		try{  
			String toMarket = "market://details?id=";
			String str = toMarket + mPackage;  
	        Uri uri = Uri.parse(str);
	        Intent it = new Intent(Intent.ACTION_VIEW,uri);
	        
	        startActivity(it);  
	    } catch(Exception e){  
	    	e.printStackTrace();
	    	Toast.makeText(AboutActivity.this, "打开失败,稍候再试下！", Toast.LENGTH_SHORT).show();  
	    } 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// This must follow finish so the slide-out pair replaces the default exit transition,
		// matching the header back button.
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}
	
}
