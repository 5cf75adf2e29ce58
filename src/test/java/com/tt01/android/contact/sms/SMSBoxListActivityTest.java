/*
 * Robolectric test of one SMS conversation screen, run against the in-memory phone data provider.
 * It inserts two messages for 10086 and one for another number, then opens the screen for 10086.
 * It checks that only that thread is listed, oldest first, and that sent and received rows use
 * different view types. It also checks that pressing send with empty input shows a toast and sends
 * nothing, and that sending typed text adds a row and clears the input.
 */
package com.tt01.android.contact.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSBoxListActivityTest {

	@Test
	public void showsTheThreadInOrderAndSendsTypedText() {
		TestSupport.registerPhoneData();
		// No thread_id is given, so the provider assigns it: the first 10086 row gets IFNULL(MAX,
		// 0) + 1 = 1, the next 10086 row joins thread 1, and 13800000001 gets thread 2, which
		// matches the threadId extra "1".
		TestSupport.insert("content://sms", "address", "10086", "body", "later", "date", 2000, "type", 2);
		TestSupport.insert("content://sms", "address", "10086", "body", "earlier", "date", 1000, "type", 1);
		TestSupport.insert("content://sms", "address", "13800000001", "body", "other", "date", 1500, "type", 1);
		// With an empty contactName, the header is expected to show the number, as the title check
		// below asserts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSBoxListActivity.class)
				.putExtra("contactName", "").putExtra("phoneNumber", "10086").putExtra("threadId", "1");
		SMSBoxListActivity activity = Robolectric.buildActivity(SMSBoxListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The list fills asynchronously; two rows means the thread-2 message was left out.
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		assertEquals("10086", ((TextView) activity.findViewById(R.id.sms_box_list_head_title)).getText().toString());
		// "earlier" was inserted second, but its date of 1000 puts it first.
		assertEquals("earlier", ((TextView) list.getChildAt(0).findViewById(R.id.item_sms_list_public_message_content)).getText().toString());
		// The type 1 (received) row gets view type 0, and the type 2 (sent) row gets view type 1.
		assertEquals(0, list.getAdapter().getItemViewType(0));
		assertEquals(1, list.getAdapter().getItemViewType(1));

		activity.findViewById(R.id.sms_box_list_bottom_btn_send).performClick();
		assertEquals("\u8bf7\u8f93\u5165\u77ed\u4fe1\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		EditText edit = (EditText) activity.findViewById(R.id.sms_box_list_bottom_send_edit);
		edit.setText("hi");
		activity.findViewById(R.id.sms_box_list_bottom_btn_send).performClick();
		// The destination comes from the phoneNumber extra.
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// The sent message is added as a third row, after the two older ones.
		TestSupport.waitFor(() -> list.getChildCount() == 3);
		assertEquals("hi", ((TextView) list.getChildAt(2).findViewById(R.id.item_sms_list_public_message_content)).getText().toString());
		assertEquals("", edit.getText().toString());
	}
}
