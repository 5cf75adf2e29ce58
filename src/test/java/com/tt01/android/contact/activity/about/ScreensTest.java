/*
 * Checks that drawer entries and main-screen buttons start the expected activities, and that each
 * screen's back button finishes it. Each test builds MainTabActivity with the phone data
 * registered and waits until the drawer list has its adapter. open() consumes the intent that the
 * previous activity recorded and builds the matching activity from it, so one opened screen can
 * open another in turn. The recommend test switches intent resolution on to cover both a missing
 * market app and a present one.
 */
package com.tt01.android.contact.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.main.MainTabActivity;
import com.tt01.android.contact.activity.recommend.APPRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens opened from the drawer and from buttons, each closed by its back button. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Rebuilt in setUp, so every test starts from a fresh main screen.
	 */
	private MainTabActivity main;
	private ListView menu;

	@Before
	public void setUp() {
		TestSupport.registerPhoneData();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		menu = (ListView) main.findViewById(R.id.main_left_menu_list);
		// Drawer clicks are only made once the adapter exists.
		TestSupport.waitFor(() -> menu.getAdapter() != null);
	}

	/**
	 * Consumes the next started intent, so each call must follow exactly one start. It throws
	 * NullPointerException if nothing was started, and it builds with the same intent so that
	 * extras arrive.
	 */
	private Activity open(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * A click on the back button must leave the screen finishing.
	 */
	private void closes(Activity screen, int backButton) {
		screen.findViewById(backButton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void simpleScreensOpenAndTheirBackButtonsCloseThem() {
		// Drawer positions used here are 1 for cloud sync, 3 for recommended apps and 4 for about.
		menu.performItemClick(null, 1, 1);
		closes(open(main, com.tt01.android.contact.activity.cloud.CloudSyncActivity.class), R.id.cloud_sync_head_btn_left);
		main.findViewById(R.id.main_left_btn_setting).performClick();
		closes(open(main, com.tt01.android.contact.activity.setting.SettingActivity.class), R.id.setting_head_btn_left);
		main.findViewById(R.id.dial_add_contact).performClick();
		closes(open(main, com.tt01.android.contact.activity.detail.ContactDetailActivity.class), R.id.contact_detail_head_btn_left);
		menu.performItemClick(null, 4, 4);
		// About stays open while Introduce is started from it, and is closed afterwards.
		Activity about = open(main, AboutActivity.class);
		about.findViewById(R.id.about_btn_explain).performClick();
		closes(open(about, IntroduceActivity.class), R.id.introduce_head_btn_left);
		closes(about, R.id.about_head_btn_left);
	}

	@Test
	public void recommendedAppsOpenTheirMarketPageOrToastWithoutAMarket() {
		menu.performItemClick(null, 3, 3);
		Activity apps = open(main, APPRecommendActivity.class);
		ListView list = (ListView) apps.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// Three recommended apps are expected once the list's adapter is set.
		assertEquals(3, list.getAdapter().getCount());

		// With checkActivities on, startActivity throws ActivityNotFoundException when nothing
		// resolves the intent. The click on row 1 is then expected to show the failure toast
		// rather than crash.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(null, 1, 1);
		assertEquals("\u6253\u5f00\u5931\u8d25,\u7a0d\u5019\u518d\u8bd5\u4e0b\uff01", ShadowToast.getTextOfLatestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tt01.android.lock"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// Registering a resolver for the exact market intent of row 1 lets the same click start an
		// activity.
		shadowOf(apps.getPackageManager()).addResolveInfoForIntent(market, store);
		list.performItemClick(null, 1, 1);
		// Only the data URI is compared, not the component.
		assertEquals(market.getData(), shadowOf(apps).getNextStartedActivity().getData());
	}

	@Test
	public void aboutChecksUpdatesOnTheAppsOwnMarketPage() {
		menu.performItemClick(null, 4, 4);
		Activity about = open(main, AboutActivity.class);
		about.findViewById(R.id.about_btn_check_updates).performClick();
		assertEquals("market://details?id=com.tt01.android.contact", shadowOf(about).getNextStartedActivity().getData().toString());
	}
}
