/*
 * Shows the call log as a list with one row per distinct number, newest first. initView creates an
 * AsyncQueryHandler, and getRecordData starts the query from a worker thread. onQueryComplete
 * turns rows into Record objects, strips a +86 prefix, skips numbers already listed, then binds
 * RecordAdapter. Tapping a row's arrow sets selectP, so at most one row shows its action bar. That
 * bar can dial, open the SMS thread for the number, open contact detail, or delete the number's
 * call log rows after confirmation. Deletion runs on a thread and reports back through handler,
 * which removes the row from recordArr when rows were deleted.
 */
package com.tt01.android.contact.activity.main.fragment;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog.Calls;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.detail.ContactDetailActivity;
import com.tt01.android.contact.activity.sms.SMSBoxListActivity;
import com.tt01.android.contact.bean.Record;
import com.tt01.android.contact.util.BaseIntentUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFragment extends Fragment {
	LayoutInflater inflater;
	private ListView recordListView;
	private AsyncQueryHandler asyncQuery;
	private RecordAdapter adapter;
	private List<Record> recordArr;
	/**
	 * The position of the row whose action bar is open; -1 means no row is expanded.
	 */
	int selectP = -1;			// 默认选中Item的ID
	/**
	 * Projection used by getSMSThreadId to read only the conversation id.
	 */
	public static String[] SMS_COLUMNS = new String[] { "thread_id" };			// 短信会话ID

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.layout_main_fragment_record, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		recordListView = (ListView) view.findViewById(R.id.record_list_view);
		// AsyncQueryHandler runs the query on its own worker and calls onQueryComplete on the
		// thread that created it, here the thread running initView.
		asyncQuery = new MyAsyncQueryHandler(getActivity().getContentResolver()); 		// 访问异步线程
		getRecordData();
	}

	private void getRecordData() {
		// The thread only issues startQuery; results arrive later in onQueryComplete, not through
		// recordListHandler.
		new Thread() {
			public void run() {
				try {
					initSQL();
					recordListHandler.sendMessage(new Message());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler recordListHandler = new Handler() {
		// Receives the message sent after startQuery, but does nothing with it.
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private String getSMSThreadId(String address) {
		ContentResolver contentResolver = getActivity().getContentResolver();
		// The address matches the number with or without the +86 prefix stripped from call log
		// numbers. The thread_id of the first matching row is returned, and "" when nothing matches
		// or the cursor is null.
		Cursor cursor = contentResolver.query(Uri.parse("content://sms"), SMS_COLUMNS, " address = ? or address = ? ", new String[] { address, "+86" + address }, null);
		String threadId = "";
		if (cursor != null && cursor.getCount() <= 0) {
			cursor.close();
		} else if (cursor != null) {
			cursor.moveToFirst();
			threadId = cursor.getString(0);
			cursor.close();
		}
		return threadId;
	}

	private void initSQL() {
		final String[] Columns = new String[] { Calls.DATE, Calls.NUMBER, Calls.TYPE, Calls.CACHED_NAME, Calls._ID };
		Uri uri = Calls.CONTENT_URI;
		// Token 0, no cookie, no selection. Sorting by date descending means the first row seen
		// for each number is its most recent call, which is the one kept by the duplicate check
		// below.
		asyncQuery.startQuery(0, null, uri, Columns, null, null, "date DESC");
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor leaves the list without an adapter.
			if (cursor != null && cursor.getCount() > 0) {
				recordArr = new ArrayList<Record>();
				// No year is printed; a call at 14:05 on 3 March shows as "03-03 14:05".
				SimpleDateFormat sfd = new SimpleDateFormat("MM-dd HH:mm");
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Date date = new Date(cursor.getLong(cursor.getColumnIndex(Calls.DATE)));
					String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
					int type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
					String cachedName = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
					int id = cursor.getInt(cursor.getColumnIndex(Calls._ID));
					// Stripping makes "+8612345" and "12345" count as the same number, so both
					// fall into the same row.
					if (number.startsWith("+86")) {
						number = number.substring(3);
					}
					Record record = new Record();
					record.setId(id);
					record.setNumber(number);					
					// Falls back to the number when the log has no cached contact name.
					if (cachedName == null || "".equals(cachedName)) {
						record.setName(number);
					} else {
						record.setName(cachedName);
					}
					record.setType(type);
					record.setDate(sfd.format(date));
					// A linear scan over rows already kept; a number seen earlier (a newer call)
					// causes this row to be dropped.
					boolean isCheck = false;
					for (int j = 0; j < recordArr.size(); j++) {
						if (number.equals(recordArr.get(j).getNumber())) {
							isCheck = true;
							break;
						}
					}
					if (!isCheck) {
						recordArr.add(record);
					}
				}
				if (recordArr.size() > 0) {
					setAdapter(recordArr);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void setAdapter(List<Record> recordArr) {
		// The adapter gets the same list object as the recordArr field, so removals made in
		// handler show after notifyDataSetChanged.
		adapter = new RecordAdapter(getActivity(), recordArr);
		recordListView.setAdapter(adapter);
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	private class RecordAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Record> recordArr;
		private Context context;

		public RecordAdapter(Context context, List<Record> recordArr) {
			this.context = context;
			this.recordArr = recordArr;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return recordArr.size();
		}

		@Override
		public Object getItem(int position) {
			return recordArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_record_list, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.item_record_name);
				holder.number = (TextView) convertView.findViewById(R.id.item_record_phone_number);
				holder.time = (TextView) convertView.findViewById(R.id.item_record_time);
				holder.btnMore = (ImageView) convertView.findViewById(R.id.item_record_btn_more);
				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.item_record_bottom_layout);
				holder.btnDial = (TextView) convertView.findViewById(R.id.item_record_btn_dial);
				holder.btnSms = (TextView) convertView.findViewById(R.id.item_record_btn_sms);
				holder.btnDel = (TextView) convertView.findViewById(R.id.item_record_btn_del);
				holder.btnDetail = (TextView) convertView.findViewById(R.id.item_record_btn_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Record record = recordArr.get(position);
			// Picks the direction icon from the call type; other types set no icon here.
			switch (record.getType()) {
				case Calls.INCOMING_TYPE:
					holder.number.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_record_incomming_normal), null, null, null);
					break;
				case Calls.OUTGOING_TYPE:
					holder.number.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_record_outgoing_nomal), null, null, null);
					break;
				case Calls.MISSED_TYPE:
					holder.number.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_record_missed_normal), null, null, null);
					break;
				default:
					break;
			}
			holder.name.setText(record.getName());
			holder.number.setText(record.getNumber());
			holder.time.setText(record.getDate());

			// Only the row at selectP is expanded, with the bottom action bar visible and the
			// pressed arrow.
			if (position == selectP) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.btnMore.setImageDrawable(getResources().getDrawable(R.drawable.list_item_arrow_pressed));
			} else {
				holder.bottomLayout.setVisibility(View.GONE);
				holder.btnMore.setImageDrawable(getResources().getDrawable(R.drawable.list_item_arrow_normal));
			}
			// Listeners are set again on every bind because rows are reused, so each closure
			// captures the record and position currently shown.
			addMoreListener(holder.btnMore, record, position);
			addClickListener(position, holder.btnDial, record);
			addClickListener(position, holder.btnSms, record);
			addClickListener(position, holder.btnDel, record);
			addClickListener(position, holder.btnDetail, record);
			return convertView;
		}

		private void addMoreListener(ImageView view, final Record entity, final int position) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Toggles the expansion: with selectP at 2, tapping row 2 sets -1, and tapping
					// row 5 sets 5. The refresh then redraws every visible row.
					if (position != selectP) {
						selectP = position;
					} else {
						selectP = -1;
					}
					adapter.notifyDataSetChanged();
				}
			});
		}

		private void addClickListener(final int position, TextView view, final Record entity) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// One listener body serves all four buttons and branches on the clicked view's
					// id.
					if (view.getId() == R.id.item_record_btn_dial) {
						call(entity.getNumber());
					} else if (view.getId() == R.id.item_record_btn_sms) {
						sms(entity);
					} else if (view.getId() == R.id.item_record_btn_del) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("提示");
						// The contact name is put into HTML and shown in red inside the
						// confirmation message.
						builder.setMessage(Html.fromHtml("确定要删除<font color='#FF0000'>" + entity.getName() + "</font>的通话记录吗?"));
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletion starts only from the dialog's positive button.
								delete(position, entity);
							}
						});
						builder.create().show();
					} else if (view.getId() == R.id.item_record_btn_detail) {
						startActivity(new Intent(getActivity(), ContactDetailActivity.class));
						getActivity().overridePendingTransition(R.anim.right_to_left_activity, R.anim.left_to_left_activity_scale);
					}
				}
			});
		}

		private class ViewHolder {
			TextView name, number, time, btnDial, btnSms, btnDel, btnDetail;
			ImageView btnMore;
			LinearLayout bottomLayout;
		}

	}

	/**
	 * 拨号
	 */
	private void call(String phone) {
		// Takes the stored number, which may have had a +86 prefix removed.
		Uri uri = Uri.fromParts("tel", phone, null);
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		getActivity().startActivity(it);
	}

	/**
	 * 短信
	 */
	private void sms(Record record) {
		// Passes the contact name, the number and the SMS thread id to the SMS list screen. The
		// thread id is "" when no message matches the number.
		Map<String, String> map = new HashMap<String, String>();
		map.put("contactName", record.getName());
		map.put("phoneNumber", record.getNumber());
		// The SMS lookup runs on the thread that handles the click.
		map.put("threadId", getSMSThreadId(record.getNumber()));
		BaseIntentUtil.intentSysDefault(getActivity(), SMSBoxListActivity.class, map);
	}

	/**
	 * 删除
	 */
	private void delete(final int position, final Record record) {
		new Thread() {
			public void run() {
				try {
					// arg1 starts at -1 and arg2 carries the row position, so handler knows which
					// list entry to drop.
					Message m = new Message();
					m.arg1 = -1;
					m.arg2 = position;
					Uri uri = Uri.parse("content://call_log/calls");
					// The record's number may have lost a +86 prefix, so the stored number is matched
					// with and without it. Every matching row is deleted one by one.
					Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { Calls._ID }, Calls.NUMBER + "=? or " + Calls.NUMBER + "=?", new String[] { record.getNumber(), "+86" + record.getNumber() }, null);
					while (cursor.moveToNext()) {
						String id = cursor.getString(0);
						// arg1 is overwritten on each pass, so it holds only the last delete's row
						// count. If no call log row matches, it stays -1.
						m.arg1 = getActivity().getContentResolver().delete(uri, Calls._ID + "=?", new String[] { id });
					}
					cursor.close();
					handler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// A positive count shows a toast, collapses any expanded row and removes the entry at
			// arg2, for example deleting row 3 shifts row 4 up. Any other count only refreshes the
			// list.
			if (m.arg1 > 0) {
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				selectP = -1;
				recordArr.remove(m.arg2);
			}
			adapter.notifyDataSetChanged();
		}
	};

}
