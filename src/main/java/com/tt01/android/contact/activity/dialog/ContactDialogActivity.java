/*
 * Shows a popup for one contact, launched with a ContactBean and a list position as intent extras.
 * Every button first finishes the popup and then acts. Call dials through ACTION_CALL. Send SMS
 * looks up an existing conversation's thread id and opens SMSBoxListActivity with the name, number
 * and thread id. Details opens ContactDetailActivity. Delete sends a broadcast carrying the
 * contact's id, name and position. Cancel, back and any unconsumed touch close the popup with the
 * fade and push-bottom-out animation.
 */
package com.tt01.android.contact.activity.dialog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.detail.ContactDetailActivity;
import com.tt01.android.contact.activity.sms.SMSBoxListActivity;
import com.tt01.android.contact.bean.ContactBean;
import com.tt01.android.contact.util.BaseIntentUtil;
import com.tt01.android.contact.util.BroadcastReceiverUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 通讯录长按获取联系人详情dialog
 *
 */
public class ContactDialogActivity extends Activity implements View.OnClickListener{
	LinearLayout dialog_contact_head_layout;
	
	/**
	 * 姓名 / 电话
	 */
	TextView contactName,contactPhone;
	TextView btnCall,btnSendSms,btnDetail,btnDelete,btnCancel;
	int position;
	ContactBean cb;
	/**
	 * This is the projection for the SMS query; getSMSThreadId reads column 0 of it as the thread
	 * id.
	 */
	public static String[] SMS_COLUMNS = new String[]
		      {
		         "thread_id"

		      };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.layout_dialog_contact);
		dialog_contact_head_layout = (LinearLayout)findViewById(R.id.dialog_contact_head_layout);
		// A clickable header consumes taps, so they never reach onTouchEvent and do not dismiss
		// the popup; onClick has no branch for this id.
		dialog_contact_head_layout.setOnClickListener(this);
		
		contactName = (TextView)findViewById(R.id.dialog_contact_name);
		contactPhone = (TextView)findViewById(R.id.dialog_contact_phone);
		btnCall = (TextView)findViewById(R.id.dialog_contact_btn_call);
		btnSendSms = (TextView)findViewById(R.id.dialog_contact_btn_send_sms);
		btnDetail = (TextView)findViewById(R.id.dialog_contact_btn_detail);
		btnDelete = (TextView)findViewById(R.id.dialog_contact_btn_delete);
		btnCancel = (TextView)findViewById(R.id.dialog_contact_btn_cancel);
		
		btnCall.setOnClickListener(this);
		btnSendSms.setOnClickListener(this);
		btnDetail.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		//获取传递的值
		Intent intent = getIntent();
		// Defaults to 0 when absent; the value is only echoed back in the delete broadcast.
		position = intent.getIntExtra("position", 0);
		// The ContactBean extra is required: without it cb is null and the setText calls below
		// throw.
		cb = (ContactBean)intent.getSerializableExtra("ContactBean");
		contactName.setText(cb.getDisplayName());
		contactPhone.setText(cb.getPhoneNum());
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This runs only for touches no view in the layout consumed, and each such touch dismisses
		// the popup.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.push_bottom_out);
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.dialog_contact_btn_call){
			finish();
			//开始调起呼叫通讯录联系人
			//用intent启动拨打电话
			String toPhone = cb.getPhoneNum();
			// ACTION_CALL places the call directly rather than opening the dialer, and it needs
			// the CALL_PHONE permission.
			Uri uri = Uri.fromParts("tel", toPhone, null);
			Intent it = new Intent(Intent.ACTION_CALL,uri);
			startActivity(it);
			
		}else if(v.getId() == R.id.dialog_contact_btn_send_sms){
			finish();
			Map<String, String> map = new HashMap<String, String>() ;
			map.put("contactName", cb.getDisplayName());
			map.put("phoneNumber", cb.getPhoneNum());
			// This is an empty string when no stored message matches the number.
			map.put("threadId", getSMSThreadId(cb.getPhoneNum()));
			BaseIntentUtil.intentSysDefault(ContactDialogActivity.this, SMSBoxListActivity.class,map);
			
		}else if(v.getId() == R.id.dialog_contact_btn_detail){
			finish();
			startActivity(new Intent(ContactDialogActivity.this,ContactDetailActivity.class));
		}else if(v.getId() == R.id.dialog_contact_btn_delete){
			finish();
			// The popup deletes nothing itself; the receiver of this action gets contactsID,
			// contactName and position.
			Intent i = new Intent(BroadcastReceiverUtils.CONTACT_DIALOG_DELETE_CONTACT);
			i.putExtra("contactsID", cb.getContactId());
			i.putExtra("contactName", cb.getDisplayName());
			i.putExtra("position", position);
			sendBroadcast(i);
			
		}else if(v.getId() == R.id.dialog_contact_btn_cancel){
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.push_bottom_out);
		}
	}
	
	private String getSMSThreadId (String address) {
		ContentResolver contentResolver = getContentResolver();
		// The LIKE pattern wraps the number in %, so 12345 also matches +8612345 or 123456, and
		// the first row in the provider's default order wins.
		final Cursor queryCursor = contentResolver.query(Uri.parse("content://sms"),
				SMS_COLUMNS, " address like ? ", new String[]{"%" + address + "%"}, null);
		String threadId = "";
		// A null cursor or zero rows leaves the empty threadId; every non-null cursor is closed on
		// both branches.
		if (queryCursor != null && queryCursor.getCount() > 0) {
			queryCursor.moveToFirst();
			threadId = queryCursor.getString(0);
			queryCursor.close();
		}
		else if (queryCursor != null) {
			queryCursor.close();
		}

		return threadId;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.push_bottom_out);
	}
	
}
