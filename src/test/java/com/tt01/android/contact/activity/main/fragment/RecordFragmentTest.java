/*
 * Seeds three calls and opens the call-log tab. Two of the numbers differ only by a +86 prefix,
 * and the tab is expected to show one row per number, newest first. The tests cover row text,
 * deletion through a confirm dialog, row expansion and the SMS button. The RealAsyncQueryHandler
 * shadow makes the fragment's queries run on a worker thread and report back through the main
 * looper, which waitFor keeps idling.
 */
package com.tt01.android.contact.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.RealAsyncQueryHandler;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.activity.sms.SMSBoxListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealAsyncQueryHandler.class)
public class RecordFragmentTest {
	private MainTabActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		TestSupport.registerPhoneData();
		// The first and third calls share a number once +86 is dropped, and the third is the
		// newest. The second call carries a cached name.
		TestSupport.insert("content://call_log/calls", "number", "13800000001", "date", 1000, "type", Calls.INCOMING_TYPE);
		TestSupport.insert("content://call_log/calls", "number", "10086", "date", 2000, "type", Calls.MISSED_TYPE, "name", "Mobile");
		TestSupport.insert("content://call_log/calls", "number", "+8613800000001", "date", new GregorianCalendar(2026, Calendar.MARCH, 3, 14, 5).getTimeInMillis(), "type", Calls.OUTGOING_TYPE);
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.main_tab_btn_rb_record).performClick();
		// list is assigned inside the lambda. Two rows are expected, since three calls collapse to
		// two numbers.
		TestSupport.waitFor(() -> (list = (ListView) activity.findViewById(R.id.record_list_view)) != null && list.getChildCount() == 2);
	}

	/**
	 * Reads a child view of a laid-out row, so row must be a visible position.
	 */
	private String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void oneRowPerNumberNewestFirstAndDeleteRemovesTheNumbersCalls() {
		// Without a cached name, the row shows the number as its name, without the +86.
		assertEquals("13800000001", text(0, R.id.item_record_name));
		assertEquals("13800000001", text(0, R.id.item_record_phone_number));
		// The time shows the newest call's month-day and hour:minute.
		assertEquals("03-03 14:05", text(0, R.id.item_record_time));
		assertEquals("Mobile", text(1, R.id.item_record_name));
		assertEquals("10086", text(1, R.id.item_record_phone_number));

		// Deletes the 10086 row after confirming in the dialog, and waits for the asynchronous
		// delete and requery.
		list.getChildAt(1).findViewById(R.id.item_record_btn_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// the row's number lost its +86, and both of its calls go
		list.getChildAt(0).findViewById(R.id.item_record_btn_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		Cursor calls = activity.getContentResolver().query(Uri.parse("content://call_log/calls"), null, null, null, null);
		// Both calls of the remaining number are gone, including the one stored with +86.
		assertEquals(0, calls.getCount());
		calls.close();
	}

	@Test
	public void moreExpandsOneRowAndSmsOpensTheNumbersThread() {
		list.getChildAt(0).findViewById(R.id.item_record_btn_more).performClick();
		// Idled so the expand change posted to the looper is applied.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the clicked row is expanded.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_record_bottom_layout).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_record_bottom_layout).getVisibility());

		// SMS rows are inserted after the list loads. The test expects thread id 2, the thread of
		// the +86 address, so the lookup matches across the prefix.
		TestSupport.insert("content://sms", "address", "10086", "body", "hi", "date", 5, "type", 1);
		TestSupport.insert("content://sms", "address", "+8613800000001", "body", "hi", "date", 6, "type", 1);
		list.getChildAt(0).findViewById(R.id.item_record_btn_sms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(SMSBoxListActivity.class.getName(), sms.getComponent().getClassName());
		// The phoneNumber extra carries the number without +86.
		assertEquals("13800000001", sms.getStringExtra("phoneNumber"));
		assertEquals("2", sms.getStringExtra("threadId"));
	}
}
