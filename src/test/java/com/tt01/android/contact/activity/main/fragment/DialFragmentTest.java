/*
 * Drives the dial tab's keypad grid, checking the typed text, input visibility, key vibration,
 * call and add-contact intents, and the empty-number case. Each test builds MainTabActivity and
 * waits for the grid's adapter before pressing keys.
 */
package com.tt01.android.contact.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.detail.ContactDetailActivity;
import com.tt01.android.contact.activity.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialFragmentTest {

	@Test
	public void keysBuildTheNumberAndCallDialsIt() {
		TestSupport.registerPhoneData();
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		GridView keys = (GridView) activity.findViewById(R.id.dial_gridview);
		TextView number = (TextView) activity.findViewById(R.id.dial_text);
		View input = activity.findViewById(R.id.dial_input_layout);
		TestSupport.waitFor(() -> keys.getAdapter() != null);

		// A long press on position 10 is expected to put "+". Positions 0, 7, 9 and 10 then type
		// 1, 8, * and 0. The grid therefore maps 0 to 8 onto digits 1 to 9, 9 onto *, and 10 onto
		// 0, which gives "+18*0".
		keys.getOnItemLongClickListener().onItemLongClick(keys, null, 10, 10);
		for (int key : new int[] { 0, 7, 9, 10 }) {
			keys.performItemClick(null, key, key);
		}
		assertEquals("+18*0", number.getText().toString());
		assertEquals(View.VISIBLE, input.getVisibility());
		// Key presses are expected to vibrate for 30 ms.
		assertEquals(30, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A click on delete removes only the last character.
		activity.findViewById(R.id.dial_delete_input).performClick();
		assertEquals("+18*", number.getText().toString());
		activity.findViewById(R.id.dial_btn_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		// The scheme-specific part is the typed text, including + and *.
		assertEquals("+18*", call.getData().getSchemeSpecificPart());

		activity.findViewById(R.id.dial_add_contact).performClick();
		assertEquals(ContactDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearedNumberHidesTheInputAndOnlyToastsOnCall() {
		TestSupport.registerPhoneData();
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		GridView keys = (GridView) activity.findViewById(R.id.dial_gridview);
		TestSupport.waitFor(() -> keys.getAdapter() != null);
		keys.performItemClick(null, 1, 1);
		// A long press on position 1 adds nothing, so the text stays "2".
		keys.getOnItemLongClickListener().onItemLongClick(keys, null, 1, 1);
		assertEquals("2", ((TextView) activity.findViewById(R.id.dial_text)).getText().toString());
		// A long press on delete clears the whole number and hides the input with INVISIBLE.
		activity.findViewById(R.id.dial_delete_input).performLongClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.dial_input_layout).getVisibility());
		activity.findViewById(R.id.dial_btn_call).performClick();
		// With an empty number the call button starts nothing and only toasts.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("\u8bf7\u8f93\u5165\u53f7\u7801", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) activity.findViewById(R.id.dial_text)).getText().length() == 0);
	}
}
