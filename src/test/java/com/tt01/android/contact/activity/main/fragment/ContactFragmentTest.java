/*
 * Seeds two contacts with one phone number each and shows the contact tab. It checks that a long
 * press on a row opens ContactDialogActivity for that contact. It then checks that the dialog's
 * delete button removes the contact from both the list and the provider.
 */
package com.tt01.android.contact.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.dialog.ContactDialogActivity;
import com.tt01.android.contact.activity.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

	@Test
	public void longPressOpensTheDialogWhoseDeleteRemovesTheContact() {
		TestSupport.registerPhoneData();
		// Bob is inserted first. The new contact's id is the last path segment of the returned
		// URI, and it becomes the data row's contact_id.
		String bob = TestSupport.insert("content://com.android.contacts/contacts", "display_name", "Bob").getLastPathSegment();
		String alice = TestSupport.insert("content://com.android.contacts/contacts", "display_name", "Alice").getLastPathSegment();
		TestSupport.insert("content://com.android.contacts/data", "contact_id", bob, "data1", "13900000002");
		TestSupport.insert("content://com.android.contacts/data", "contact_id", alice, "data1", "13800000001");
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.main_tab_btn_rb_contact).performClick();
		ListView[] list = new ListView[1];
		// The list is held in a one-element array because the lambda can only capture effectively
		// final locals. fragments index 2 is the contact tab, and the wait lasts until both rows
		// are laid out.
		TestSupport.waitFor(() -> activity.fragments.get(2).getView() != null && (list[0] = (ListView) activity.fragments.get(2).getView().findViewById(android.R.id.list)) != null && list[0].getChildCount() == 2);
		// Alice comes first although she was inserted second, so rows are expected in name order.
		assertEquals("Alice", ((TextView) list[0].getChildAt(0).findViewById(R.id.item_contact_name)).getText().toString());

		// The listener is called directly for row 1, which is Bob, with that row's view.
		list[0].getOnItemLongClickListener().onItemLongClick(list[0], list[0].getChildAt(1), 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactDialogActivity.class.getName(), open.getComponent().getClassName());
		ContactDialogActivity dialog = Robolectric.buildActivity(ContactDialogActivity.class, open).setup().get();
		assertEquals("Bob", ((TextView) dialog.findViewById(R.id.dialog_contact_name)).getText().toString());
		assertEquals("13900000002", ((TextView) dialog.findViewById(R.id.dialog_contact_phone)).getText().toString());

		dialog.findViewById(R.id.dialog_contact_btn_delete).performClick();
		// Idled so the results of the delete reach the list before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list[0].getAdapter().getCount());
		// Querying the phone table confirms that the provider itself kept only Alice's number.
		Cursor phones = activity.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME }, null, null, null);
		assertEquals(1, phones.getCount());
		phones.moveToFirst();
		assertEquals("Alice", phones.getString(0));
		phones.close();
	}
}
