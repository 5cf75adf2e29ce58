package com.tt01.android.contact.activity.sms;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.RexseeSMS;
import com.tt01.android.contact.util.StaticUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One SMS conversation, oldest message first, with an edit box that sends a new message to the
 * thread's number. Started with the extras contactName, phoneNumber and threadId.
 */
public class SMSBoxListActivity extends Activity implements View.OnClickListener {
	ListView smsListView;
	EditText sendEdit;
	String phoneNumber, threadId;
	List<SmsItem> smsList = new ArrayList<SmsItem>();
	SmsAdapter adapter = new SmsAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_sms_box_list);
		initViews();
	}

	private void initViews() {
		StaticUtils.setSystemBar(this, R.color.welcome_top);
		String contactName = getIntent().getStringExtra("contactName");
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		threadId = getIntent().getStringExtra("threadId");
		TextView title = (TextView) findViewById(R.id.sms_box_list_head_title);
		title.setText(contactName == null || "".equals(contactName) ? phoneNumber : contactName);
		findViewById(R.id.sms_box_list_head_btn_left).setOnClickListener(this);
		findViewById(R.id.sms_box_list_bottom_btn_send).setOnClickListener(this);
		sendEdit = (EditText) findViewById(R.id.sms_box_list_bottom_send_edit);
		smsListView = (ListView) findViewById(android.R.id.list);
		getSmsData();
	}

	private void getSmsData() {
		new Thread() {
			public void run() {
				try {
					List<SmsItem> list = new ArrayList<SmsItem>();
					Cursor cursor = getContentResolver().query(RexseeSMS.SMS_URI, new String[] { "body", "date", "type" },
							"thread_id = ?", new String[] { threadId }, "date ASC");
					while (cursor.moveToNext()) {
						list.add(new SmsItem(cursor.getString(0), cursor.getLong(1), cursor.getInt(2)));
					}
					cursor.close();
					smsList = list;
					smsHandler.sendMessage(new Message());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			smsListView.setAdapter(adapter);
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sms_box_list_head_btn_left) {
			this.finish();
			overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
		} else if (v.getId() == R.id.sms_box_list_bottom_btn_send) {
			send(sendEdit.getText().toString());
		}
	}

	/**
	 * 发送短信
	 */
	private void send(String content) {
		if ("".equals(content)) {
			Toast.makeText(this, "请输入短信内容", Toast.LENGTH_SHORT).show();
			return;
		}
		SmsManager.getDefault().sendTextMessage(phoneNumber, null, content, null, null);
		smsList.add(new SmsItem(content, System.currentTimeMillis(), Sms.MESSAGE_TYPE_SENT));
		adapter.notifyDataSetChanged();
		sendEdit.setText("");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_right_activity);
	}

	private static class SmsItem {
		String body;
		long date;
		int type;

		SmsItem(String body, long date, int type) {
			this.body = body;
			this.date = date;
			this.type = type;
		}
	}

	/**
	 * Received messages use item_sms_list_he, the others item_sms_list_me.
	 */
	private class SmsAdapter extends BaseAdapter {
		private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");

		@Override
		public int getCount() {
			return smsList.size();
		}

		@Override
		public Object getItem(int position) {
			return smsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return smsList.get(position).type == Sms.MESSAGE_TYPE_INBOX ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(getItemViewType(position) == 0 ? R.layout.item_sms_list_he : R.layout.item_sms_list_me, parent, false);
			}
			SmsItem item = smsList.get(position);
			((TextView) convertView.findViewById(R.id.item_sms_list_public_message_content)).setText(item.body);
			((TextView) convertView.findViewById(R.id.item_sms_list_public_date)).setText(sdf.format(new Date(item.date)));
			return convertView;
		}
	}
}
