package com.tt01.android.contact.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony.Sms;

import com.tt01.android.contact.bean.SMSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the SMS threads from content://sms, and the contact names for their addresses.
 */
public class RexseeSMS {
	public static final Uri SMS_URI = Uri.parse("content://sms");
	private ContentResolver contentResolver;

	public RexseeSMS(Context context) {
		contentResolver = context.getContentResolver();
	}

	/**
	 * Returns one bean per thread, newest thread first, holding the thread's latest message.
	 * MESSAGE_TYPE_ALL reads every message type.
	 */
	public List<SMSBean> getThreads(int type) {
		List<SMSBean> list = new ArrayList<SMSBean>();
		String selection = type == Sms.MESSAGE_TYPE_ALL ? null : "type = ?";
		String[] args = type == Sms.MESSAGE_TYPE_ALL ? null : new String[] { String.valueOf(type) };
		Cursor cursor = contentResolver.query(SMS_URI, new String[] { "thread_id", "address", "body", "date" }, selection, args, "date DESC");
		if (cursor == null) {
			return list;
		}
		Set<String> threadIds = new HashSet<String>();
		while (cursor.moveToNext()) {
			String threadId = cursor.getString(0);
			// rows come newest first, so the first row of a thread is its latest message
			if (!threadIds.add(threadId)) {
				continue;
			}
			SMSBean bean = new SMSBean();
			bean.setThread_id(threadId);
			bean.setAddress(cursor.getString(1));
			bean.setMsg_snippet(cursor.getString(2));
			bean.setDate(cursor.getLong(3));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	/**
	 * Fills each thread's message count and the contact name of its address ("" when none).
	 */
	public List<SMSBean> getThreadsNum(List<SMSBean> list) {
		// one pass over all messages counts every thread, rather than one query per thread
		Map<String, Integer> counts = new HashMap<String, Integer>();
		Cursor cursor = contentResolver.query(SMS_URI, new String[] { "thread_id" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Integer count = counts.get(cursor.getString(0));
				counts.put(cursor.getString(0), count == null ? 1 : count + 1);
			}
			cursor.close();
		}
		for (SMSBean bean : list) {
			Integer count = counts.get(bean.getThread_id());
			bean.setMsg_count(count == null ? 0 : count);
			bean.setMsg_Name("");
			cursor = contentResolver.query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME }, Phone.NUMBER + " = ?", new String[] { bean.getAddress() }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					bean.setMsg_Name(cursor.getString(0));
				}
				cursor.close();
			}
		}
		return list;
	}
}
