package com.tt01.android.contact.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.dialog.ContactDialogActivity;
import com.tt01.android.contact.bean.ContactBean;
import com.tt01.android.contact.util.BroadcastReceiverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list, one row per phone number. A long press opens ContactDialogActivity, whose delete
 * comes back here as a broadcast.
 */
public class ContactFragment extends Fragment {
	LayoutInflater inflater;
	private ListView contactListView;
	private ContactAdapter adapter;
	List<ContactBean> contactList = new ArrayList<ContactBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(deleteContactReceiver, new IntentFilter(BroadcastReceiverUtils.CONTACT_DIALOG_DELETE_CONTACT));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(deleteContactReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.layout_main_fragment_contact, container, false);
		contactListView = (ListView) view.findViewById(android.R.id.list);
		contactListView.setOnItemLongClickListener(new ContactLongClickListener());
		getContactData();
		return view;
	}

	private void getContactData() {
		new Thread() {
			public void run() {
				try {
					List<ContactBean> list = new ArrayList<ContactBean>();
					Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
							new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
					while (cursor.moveToNext()) {
						ContactBean cb = new ContactBean();
						cb.setContactId(cursor.getInt(0));
						cb.setDisplayName(cursor.getString(1));
						cb.setPhoneNum(cursor.getString(2));
						list.add(cb);
					}
					cursor.close();
					contactList = list;
					contactHandler.sendMessage(new Message());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler contactHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			contactListView.setAdapter(adapter = new ContactAdapter());
		}
	};

	/**
	 * 删除联系人
	 */
	BroadcastReceiver deleteContactReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String contactId = String.valueOf(intent.getIntExtra("contactsID", 0));
			int position = intent.getIntExtra("position", 0);
			if (context.getContentResolver().delete(Contacts.CONTENT_URI, Contacts._ID + " = ?", new String[] { contactId }) > 0) {
				contactList.remove(position);
				adapter.notifyDataSetChanged();
			}
		}
	};

	private class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), ContactDialogActivity.class);
			intent.putExtra("ContactBean", contactList.get(position));
			intent.putExtra("position", position);
			startActivity(intent);
			return true;
		}
	}

	private class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contactList.size();
		}

		@Override
		public Object getItem(int position) {
			return contactList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_contact_list, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.item_contact_name);
				holder.number = (TextView) convertView.findViewById(R.id.item_contact_phone_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(contactList.get(position).getDisplayName());
			holder.number.setText(contactList.get(position).getPhoneNum());
			return convertView;
		}

		private class ViewHolder {
			TextView name, number;
		}
	}
}
