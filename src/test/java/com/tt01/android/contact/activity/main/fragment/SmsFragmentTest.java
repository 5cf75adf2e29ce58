/*
 * Seeds one named contact and three messages over two addresses, then opens the SMS tab. The tests
 * check the thread rows, the intent that opens a thread, removal of the fragment before its load
 * is delivered, and a theme change swapping the avatar bitmaps. setUp runs pending fragment
 * transactions so fragment 3 has its view and has started loading, and each test then chooses how
 * far to let the main looper run. The tests read the fragment's package-visible fields smsList,
 * progressBarLayout, allBmpList and change_theme_freshen_img directly.
 */
package com.tt01.android.contact.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.activity.sms.SMSBoxListActivity;
import com.tt01.android.contact.activity.theme.ThemeActivity;
import com.tt01.android.contact.util.BroadcastReceiverUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SmsFragmentTest {
	private MainTabActivity activity;
	/**
	 * fragments index 3 is the SMS tab.
	 */
	private SmsFragment fragment;
	private ListView list;

	@Before
	public void setUp() {
		TestSupport.registerPhoneData();
		String alice = TestSupport.insert("content://com.android.contacts/contacts", "display_name", "Alice").getLastPathSegment();
		TestSupport.insert("content://com.android.contacts/data", "contact_id", alice, "data1", "13800000001");
		TestSupport.insert("content://sms", "address", "13800000001", "body", "first", "date", 1000000, "type", 1);
		TestSupport.insert("content://sms", "address", "10086", "body", "bill", "date", 2000000, "type", 1);
		TestSupport.insert("content://sms", "address", "13800000001", "body", "latest", "date", 3000000, "type", 2);
		activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.main_tab_btn_rb_sms).performClick();
		// the tab's view is made and its threads start loading; the loader's result waits on the main looper
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment = (SmsFragment) activity.fragments.get(3);
	}

	private void waitForRows() {
		// Fetches the list again on each poll and waits until both threads are laid out.
		TestSupport.waitFor(() -> (list = (ListView) fragment.getView().findViewById(android.R.id.list)).getChildCount() == 2);
	}

	private String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void oneRowPerThreadWithNameCountDateAndSnippet() {
		waitForRows();
		// The progress layout is gone once the rows have loaded.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar_layout).getVisibility());
		assertEquals("Alice", text(0, R.id.item_sms_name));
		// Alice's thread counts two messages, "first" and "latest", and shows the latest as its
		// snippet.
		assertEquals("(2)", text(0, R.id.item_sms_count));
		// The expected date uses the same default time zone as the app, so the check holds in any
		// zone.
		assertEquals(new SimpleDateFormat("MM/dd HH:mm").format(new Date(3000000)), text(0, R.id.item_sms_date));
		assertEquals("latest", text(0, R.id.item_sms_content));
		assertEquals("10086", text(1, R.id.item_sms_name));
		assertEquals("(1)", text(1, R.id.item_sms_count));

		// Clicks position 1, the 10086 thread.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(SMSBoxListActivity.class.getName(), open.getComponent().getClassName());
		// 10086 matches no contact, so contactName is expected to be empty rather than null.
		assertEquals("", open.getStringExtra("contactName"));
		assertEquals("10086", open.getStringExtra("phoneNumber"));
		assertEquals("2", open.getStringExtra("threadId"));
	}

	@Test
	public void leavingBeforeTheThreadsLoadShowsNothing() throws InterruptedException {
		// the loader has its result and has handed it to the main looper
		long end = System.currentTimeMillis() + 10000;
		// Exits once smsList is set and the main looper holds a message that has not yet run,
		// meaning the result is posted but not yet handled.
		while (fragment.smsList == null || shadowOf(Looper.getMainLooper()).isIdle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		// The fragment is removed before the looper is idled, so the posted result runs after
		// detachment.
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(fragment.getActivity());
		// The progress layout is still visible, so the late result did not fill in the detached
		// view.
		assertEquals(View.VISIBLE, fragment.progressBarLayout.getVisibility());
	}

	@Test
	public void pickedThemeSwitchesTheAvatarSet() {
		// a theme change that comes while the threads still load
		fragment.change_theme_freshen_img.onReceive(activity, new Intent(BroadcastReceiverUtils.CHANGE_THEME_FRESHEN_IMG));
		waitForRows();
		// The avatar set holds 9 bitmaps before a theme is picked, and 12 after theme 1 is picked.
		assertEquals(9, fragment.allBmpList.size());
		ListView menu = (ListView) activity.findViewById(R.id.main_left_menu_list);
		TestSupport.waitFor(() -> menu.getAdapter() != null);
		// Drawer position 0 opens ThemeActivity.
		menu.performItemClick(null, 0, 0);
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) theme.findViewById(R.id.theme_gridview);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		TestSupport.waitFor(() -> fragment.allBmpList.size() == 12);
		// The picked index is stored as theme_which, with -1 returned if it is missing.
		assertEquals(1, theme.getSharedPreferences("theme_sharedpreferences", 0).getInt("theme_which", -1));
	}
}
