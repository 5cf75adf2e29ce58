/*
 * Exercises the main tab screen: tab switching, the sliding drawer, the share and shake panels,
 * both exit paths and the device-info JSON. setUp registers phone data and an accelerometer before
 * building the activity, then waits for the drawer list's adapter. The controller is kept so that
 * a test can drive lifecycle steps. Dialogs and toasts are read back through Robolectric shadows,
 * and drawer state through the activity's isOpen flag and the transforms of the DragLayout's main
 * view.
 */
package com.tt01.android.contact.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.tt01.android.contact.R;
import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.about.AboutActivity;
import com.tt01.android.contact.ui.DragLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	/**
	 * Kept so the shake test can pause, stop, restart and resume the same activity.
	 */
	private ActivityController<MainTabActivity> controller;
	private MainTabActivity activity;
	private ListView leftMenu;

	@Before
	public void setUp() {
		TestSupport.registerPhoneData();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Must come before the activity is built, since getDefaultSensor returns null when no
		// accelerometer is registered.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		activity = controller.get();
		leftMenu = (ListView) activity.findViewById(R.id.main_left_menu_list);
		TestSupport.waitFor(() -> leftMenu.getAdapter() != null);
	}

	/**
	 * Each row is turned into text with String.valueOf, so rows compare by their toString and a
	 * null item becomes "null".
	 */
	private List<String> items(AlertDialog dialog) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			items.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
		}
		return items;
	}

	@Test
	public void checkedTabShowsItsFragmentAndIsTheOnlyOneHighlighted() {
		RadioButton dial = (RadioButton) activity.findViewById(R.id.main_tab_btn_rb_dial);
		RadioButton record = (RadioButton) activity.findViewById(R.id.main_tab_btn_rb_record);
		record.performClick();
		// fragments index 1 is the record tab and index 0 the dial tab. The wait covers the
		// fragment transaction.
		TestSupport.waitFor(() -> activity.fragments.get(1).isVisible());
		assertFalse(activity.fragments.get(0).isVisible());
		// The checked tab is highlighted by its text color: the theme color for the checked tab,
		// gray for the others.
		assertEquals(activity.getResources().getColor(R.color.theme_color), record.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.gray_6c), dial.getCurrentTextColor());
	}

	@Test
	public void menuKeyOpensTheDrawerWithSixEntriesAndBackClosesIt() {
		// The options-menu request is expected to open the drawer.
		activity.openOptionsMenu();
		DragLayout drag = (DragLayout) activity.findViewById(R.id.main_drag_layout);
		assertTrue(activity.isOpen);
		// An open drawer shifts the main part to the right.
		assertTrue(drag.getVg_main().getTranslationX() > 0);
		assertEquals(6, leftMenu.getAdapter().getCount());
		// Back with the drawer open only closes it. The main view's translation returns to 0, the
		// activity keeps running, and no exit toast appears.
		activity.onBackPressed();
		assertFalse(activity.isOpen);
		assertEquals(0f, drag.getVg_main().getTranslationX(), 0f);
		assertFalse(activity.isFinishing());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void dragOpensTheDrawerPastHalfAndTapOnTheMainPartClosesIt() {
		DragLayout drag = (DragLayout) activity.findViewById(R.id.main_drag_layout);
		// Every event shares one timestamp, so only the x positions matter.
		long t = SystemClock.uptimeMillis();
		// The finger drags from x 10 to half the layout's width and lifts there. That reaches half
		// the width, and the drawer is expected to settle open with the main view scaled to 0.68.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, drag.getWidth() * 0.5f, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, drag.getWidth() * 0.5f, 300, 0));
		assertTrue(activity.isOpen);
		assertEquals(0.68f, drag.getVg_main().getScaleX(), 0.001f);
		// A tap near the right edge lands on the shrunken main part and is expected to close the
		// drawer.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, drag.getWidth() - 5, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, drag.getWidth() - 5, 300, 0));
		assertFalse(activity.isOpen);
	}

	@Test
	public void shareListsThePlatformsInOrderAndReportsTheStart() {
		// Drawer position 2 is share, which lists eight platforms in the order given.
		leftMenu.performItemClick(null, 2, 2);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(List.of("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA", "TENCENT", "FACEBOOK", "TWITTER"), items(panel));
		// Item 4 is SINA, and picking it is expected to show the sharing-started toast.
		panel.getListView().performItemClick(null, 4, 4);
		assertEquals("\u6b63\u5728\u5206\u4eab", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakeOpensTheScreenshotPanelWhoseCancelAndPickToast() {
		// another screen covered this one, and it came back
		controller.pause().stop().restart().resume();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The first reading has x 3 and y 4 and must not open the panel. The second, with x 25 and
		// y 10, must open it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3, 4, 9.8f }).build());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 10, 9.8f }).build());
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// The shake panel lists only the first five of the share platforms.
		assertEquals(List.of("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"), items(panel));
		panel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idled so the cancel callback posted to the looper runs before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\u53d6\u6d88\u5206\u4eab", ShadowToast.getTextOfLatestToast());
		// The looper clock advances two seconds before the next shake, which is expected to open a
		// fresh panel.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 10, 9.8f }).build());
		// Picking item 2 in that panel is expected to show the share-done toast.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		assertEquals("\u5206\u4eab\u5b8c\u6210", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitConfirmFinishesEveryRegisteredActivity() {
		// About is built directly, to show that exit also finishes activities other than the main
		// one.
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Drawer position 5 is exit, and the positive button confirms it.
		leftMenu.performItemClick(null, 5, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(about.isFinishing());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void oneBackPressOnlyToastsAndASecondWithinTwoSecondsExits() {
		// The first back press only toasts. A second press, made without advancing the clock,
		// finishes the activity and kills the process.
		activity.onBackPressed();
		assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void deviceInfoHoldsTheDeviceIdAndMac() throws Exception {
		// Granted so that reading the device id through TelephonyManager does not fail on the
		// permission check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
		// getDeviceInfo returns a JSON string holding device_id and mac.
		JSONObject json = new JSONObject(MainTabActivity.getDeviceInfo(activity));
		assertEquals("860000000000001", json.getString("device_id"));
		assertEquals("02:11:22:33:44:55", json.getString("mac"));
	}

	@Test
	public void deviceIdFallsBackToMacThenAndroidId() throws Exception {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// No device id is set here, so device_id is expected to come from the MAC. Once the MAC is
		// empty, it is expected to come from ANDROID_ID.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
		assertEquals("02:11:22:33:44:55", new JSONObject(MainTabActivity.getDeviceInfo(activity)).getString("device_id"));
		shadowOf(wifi.getConnectionInfo()).setMacAddress("");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", new JSONObject(MainTabActivity.getDeviceInfo(activity)).getString("device_id"));
	}
}
