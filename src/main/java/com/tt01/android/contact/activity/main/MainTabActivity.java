/*
 * Runs the app's main screen: four tab pages switched by a bottom radio group, inside a drag
 * layout whose left drawer holds a menu list, a falling-flake view and setting buttons. onCreate
 * inflates the layout, then wires the drawer animation, then the tabs, then the drawer contents.
 * The drawer's menu items are loaded on a worker thread and handed back to the main thread through
 * leftMenuHandler. Share content for the social SDK is configured once at startup and rebuilt each
 * time the share menu item is tapped. A shake-to-share listener is registered at startup, removed
 * in onStop and registered again in onRestart. isOpen, kept by the drag callbacks, decides whether
 * Back closes the drawer or counts toward exiting.
 */
package com.tt01.android.contact.activity.main;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.about.AboutActivity;
import com.tt01.android.contact.activity.cloud.CloudSyncActivity;
import com.tt01.android.contact.activity.main.adapter.FragmentTabAdapter;
import com.tt01.android.contact.activity.main.adapter.LeftMenuAdapter;
import com.tt01.android.contact.activity.main.fragment.ContactFragment;
import com.tt01.android.contact.activity.main.fragment.DialFragment;
import com.tt01.android.contact.activity.main.fragment.RecordFragment;
import com.tt01.android.contact.activity.main.fragment.SmsFragment;
import com.tt01.android.contact.activity.recommend.APPRecommendActivity;
import com.tt01.android.contact.activity.setting.SettingActivity;
import com.tt01.android.contact.activity.theme.ThemeActivity;
import com.tt01.android.contact.bean.LeftMenu;
import com.tt01.android.contact.luoye.FlakeView;
import com.tt01.android.contact.service.LeftMenuService;
import com.tt01.android.contact.ui.DragLayout;
import com.tt01.android.contact.util.ManageApplication;
import com.tt01.android.contact.util.StaticUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.FaceBookShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.TwitterShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.beans.ShakeMsgType;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the tab bar, the drawer and both share controllers; it is its own click
 * listener for the drawer's setting and day/night buttons.
 */
public class MainTabActivity extends FragmentActivity implements View.OnClickListener {
	RadioButton btnRbDial, btnRbRecord, btnRbContact, btnRbSms;
	/**
	 * Tab pages in radio-button order; the tab listener uses the same index to pick the radio
	 * child and its pressed icon, so this order must stay dial, record, contact, sms.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioGroup rgs;
	private DragLayout dragLayout;
	DialFragment homeFragment;
	ListView leftMenuList;
	/**
	 * Set to true and false only by the DragLayout onOpen and onClose callbacks; onBackPressed
	 * reads it to choose between closing the drawer and the exit check.
	 */
	boolean isOpen;
	FlakeView flakeView;
	/**
	 * Length of the double-press exit window in milliseconds; touchTime holds when the last toast
	 * was shown and starts at 0.
	 */
	long waitTime = 2000;
	long touchTime = 0;
	/**
	 * The loader thread replaces this list as a whole before leftMenuHandler builds the adapter
	 * from it.
	 */
	ArrayList<LeftMenu> lMenuList = new ArrayList<LeftMenu>();
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch leftMenuList; the message itself carries nothing that is read.
	 */
	Handler leftMenuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// fill the left menu once it has been loaded
			leftMenuList.setAdapter(new LeftMenuAdapter(
					getLayoutInflater(),lMenuList));
		}
	};
	
	
	/**
	 * These four strings are reused by configSso, addWXPlatform, share and registerShakeToShare;
	 * each platform's body text is the content string, two spaces, then the share link.
	 */
	String webShareUrl = "http://zhushou.360.cn/detail/index/soft_id/2199212";
	String webShareTitle = "\u300a\u901a\u8baf\u5f55\u300b\u2014\u2014\u4e00\u4e2a\u5168\u65b0\u7684\u8f6f\u4ef6\u8bde\u751f\u5566!";
	String webShareContent = "\u5c0f\u4f19\u4f34\u4eec\u8d76\u7d27\u4e0b\u8f7d\u4f53\u9a8c\u4e0b!";
	String webShareImgUrl = "http://p17.qhimg.com/t010502aa2537ab53da.png";

	/**
	 * Both the share controller and the shake controller are obtained with the same descriptor
	 * string, which supportAppPlatform in initLeft also passes.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(
			"COM.CONTACT.UMENG.SHARE", RequestType.SOCIAL);
	private UMShakeService mShakeController = UMShakeServiceFactory
			.getShakeService("COM.CONTACT.UMENG.SHARE");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StaticUtils.getScreen runs before the layout is inflated, and registering with
		// ManageApplication lets its exit() reach this activity later.
		StaticUtils.getScreen(this);
		ManageApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_activity_main_tab);
		// setContentView must come first because all three init calls look views up by id;
		// initLeft also registers the shake listener that onStop later removes.
		initDragLayout();
		initViews();
		initLeft();

	}

	/**
	 * Returns the device id and MAC address as a JSON string, or null on failure.
	 */
	public static String getDeviceInfo(Context context) {
		// device_id falls back from the telephony id to the Wi-Fi MAC and then to ANDROID_ID, each
		// step taken only when the previous value is null or empty. Example: no telephony id and a
		// MAC of aa:bb gives device_id aa:bb. Any exception is printed and null is returned.
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			// The MAC is stored before the fallbacks, so it appears under "mac" even when it also
			// becomes device_id.
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void initViews() {
		// Each cast assumes the layout declares these ids as RadioButtons.
		btnRbDial = (RadioButton) findViewById(R.id.main_tab_btn_rb_dial);
		btnRbRecord = (RadioButton) findViewById(R.id.main_tab_btn_rb_record);
		btnRbContact = (RadioButton) findViewById(R.id.main_tab_btn_rb_contact);
		btnRbSms = (RadioButton) findViewById(R.id.main_tab_btn_rb_sms);

		// homeFragment keeps a direct reference to the first page, the dial page.
		fragments.add(homeFragment = new DialFragment());
		fragments.add(new RecordFragment());
		fragments.add(new ContactFragment());
		fragments.add(new SmsFragment());

		rgs = (RadioGroup) findViewById(R.id.main_tab_radiogroup);

		// the dial tab is selected initially
		RadioButton dialRadioButton = (RadioButton) rgs.getChildAt(0);
		// Gives the starting dial button by hand the same colour, pressed icon and white bar that
		// the tab listener gives index 0.
		dialRadioButton.setTextColor(getResources().getColor(
				R.color.theme_color));
		dialRadioButton.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(
						R.drawable.main_tab_bottom_dial_press), null, null);
		rgs.setBackgroundResource(R.color.white);
		// The adapter receives the page list, the container id for the pages and the radio group;
		// the extra listener below only restyles the buttons.
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.main_tab_content, rgs);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// Every button is first reset to gray and its normal icon, so only the
						// chosen one ends with the theme colour and pressed icon.
						setAllTabBtnNormal(radioGroup);
						RadioButton rb = (RadioButton) radioGroup
								.getChildAt(index);
						rb.setTextColor(getResources().getColor(
								R.color.theme_color));
						// Three keyframes spread evenly over 1000 ms: the turn from 0 to 360
						// degrees takes the first half and the second half holds at 360, which
						// looks the same as 0, so the button ends facing the user.
						ObjectAnimator
								.ofFloat(rb, "rotationY", 0.0F, 360.0F, 360.0F)
								.setDuration(1000)
								.start();
						
						// highlight the selected tab icon and set the bar background
						switch (index) {
						case 0:
							rb.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.main_tab_bottom_dial_press),
									null, null);
							// Only the dial tab gives the bar a white background; indexes 1 to 3
							// and any other index give white_f8.
							rgs.setBackgroundResource(R.color.white);
							break;
						case 1:
							rb.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.main_tab_bottom_record_press),
									null, null);
							rgs.setBackgroundResource(R.color.white_f8);
							break;
						case 2:
							rb.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.main_tab_bottom_contact_press),
									null, null);
							rgs.setBackgroundResource(R.color.white_f8);
							break;
						case 3:
							rb.setCompoundDrawablesWithIntrinsicBounds(
									null,
									getResources()
											.getDrawable(
													R.drawable.main_tab_bottom_sms_press),
									null, null);
							rgs.setBackgroundResource(R.color.white_f8);
							break;
						default:
							rgs.setBackgroundResource(R.color.white_f8);
							break;
						}
					}
				});
	}

	private void setAllTabBtnNormal(RadioGroup radioGroup) {
		// Each child is cast, so every child of the group must be a RadioButton; a child past
		// index 3 only gets the gray text.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			rb.setTextColor(getResources().getColor(R.color.gray_6c));
			switch (i) {
			case 0:
				rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(R.drawable.main_tab_bottom_dial_normal),
						null, null);
				break;
			case 1:
				rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(R.drawable.main_tab_bottom_record_normal),
						null, null);
				break;
			case 2:
				rb.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.main_tab_bottom_contact_normal),
						null, null);
				break;
			case 3:
				rb.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.main_tab_bottom_sms_normal), null,
						null);
				break;
			default:
				break;
			}
		}
	}

	private void initDragLayout() {
		dragLayout = (DragLayout) findViewById(R.id.main_drag_layout);
		// onDrag forwards the drag fraction to mainActivityAnimate while onOpen and onClose keep
		// isOpen current for onBackPressed.
		dragLayout.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
				isOpen = true;
			}

			@Override
			public void onClose() {
				isOpen = false;
			}

			@Override
			public void onDrag(float percent) {
				mainActivityAnimate(percent);
			}
		});
	}

	// scales the main view down and slides/fades the left menu in as the drawer opens
	private void mainActivityAnimate(float percent) {
		ViewGroup vg_left = dragLayout.getVg_left();
		ViewGroup vg_main = dragLayout.getVg_main();
		// The main view shrinks as the drawer opens: percent 0 gives scale 1.0, 0.5 gives 0.84 and
		// 1 gives 0.68.
		float mainScale = 1.0F - 0.32F * percent;
		ViewHelper.setScaleX(vg_main, mainScale);
		ViewHelper.setScaleY(vg_main, mainScale);
		// The left panel starts offset left by its width divided by 4.2 and slides to 0: with a
		// width of 420 the offset is -100 at percent 0, -50 at 0.5 and 0 at 1.
		ViewHelper.setTranslationX(vg_left, -vg_left.getWidth() / 4.2f
				+ (vg_left.getWidth() / 4.2f) * percent);
		// The left panel grows from half size to full size and fades from transparent to opaque as
		// percent goes from 0 to 1; at 0.5 both scale and alpha are 0.75 and 0.5 respectively.
		ViewHelper.setScaleX(vg_left, 0.5f * percent + 0.5f);
		ViewHelper.setScaleY(vg_left, 0.5f * percent + 0.5f);
		ViewHelper.setAlpha(vg_left, percent);
	}

	@Override
	public void onBackPressed() {
		if (isOpen) {
			dragLayout.close();
		} else {
			// exit only on a second press within waitTime
			long currentTime = System.currentTimeMillis();
			// touchTime starts at 0, so the first press always shows the toast. Example: a press
			// at t shows it, a second at t+1500 exits, while one at t+2500 shows the toast again
			// and restarts the window.
			if (currentTime - touchTime >= waitTime) {
				Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
				touchTime = currentTime;
			} else {
				finish();
				ManageApplication.getInstance().exit();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the drawer; returning false keeps the system options menu from being
		// shown.
		dragLayout.open();
		return false;
	}

	private void initLeft() {
		LinearLayout luoyeContainer = (LinearLayout) findViewById(R.id.left_luoye_container);
		// flakeView is set here during onCreate, so onResume and onPause, which run later, can use
		// it.
		flakeView = new FlakeView(this, R.drawable.icon_snow);
		luoyeContainer.addView(flakeView);

		// left view init
		findViewById(R.id.main_left_btn_setting).setOnClickListener(this);
		findViewById(R.id.main_left_btn_day_night).setOnClickListener(this);
		leftMenuList = (ListView) findViewById(R.id.main_left_menu_list);
		leftMenuList.setOnItemClickListener(new LeftItemClickListener());
		
		// Shake registration and share configuration both run once from onCreate; after that,
		// shake registration is redone only in onRestart.
		registerShakeToShare();
		
		configSso();

		// Enables two more platforms in the share configuration, keyed by the same descriptor
		// string as the controllers.
		mController.getConfig()
				.supportAppPlatform(this, SHARE_MEDIA.FACEBOOK, "COM.CONTACT.UMENG.SHARE", true);
		mController.getConfig()
				.supportAppPlatform(this, SHARE_MEDIA.TWITTER, "COM.CONTACT.UMENG.SHARE", true);

		// Started last, after leftMenuList and its click listener exist, because the handler sets
		// the adapter on leftMenuList.
		getLeftMenuList();
	}

	private void getLeftMenuList() {
		Thread thread = new Thread() {
			public void run() {
				// If LeftMenuService throws, the trace is printed, no message is sent and the list
				// view keeps no adapter.
				try {
					LeftMenuService service = new LeftMenuService();
					lMenuList = service.getLeftMenu();
					// An empty message is enough, since the handler reads lMenuList rather than
					// the message.
					Message msg = new Message();
					leftMenuHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session and the flake animation are paused together here and resumed
		// together in onResume.
		MobclickAgent.onPause(this);
		flakeView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The system bar colour is applied again on every resume.
		StaticUtils.setSystemBar(this, R.color.welcome_top);
		flakeView.resume();
	}

	@Override
	public void onClick(View v) {
		// Only the setting button starts a screen; the day/night branch has no statements.
		if (v.getId() == R.id.main_left_btn_setting) {
			startActivity(new Intent(this, SettingActivity.class));
			// The same enter and exit animation pair is used for every screen started from the
			// drawer.
			overridePendingTransition(R.anim.right_to_left_activity,
					R.anim.left_to_left_activity_scale);
		} else if (v.getId() == R.id.main_left_btn_day_night) {

		}
	}

	private class LeftItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions map straight to actions, so the list from LeftMenuService must keep theme,
			// cloud sync, share, recommend, about and exit at positions 0 to 5; any other position
			// does nothing.
			if (position == 0) {
				// theme
				startActivity(new Intent(MainTabActivity.this,
						ThemeActivity.class));
				overridePendingTransition(R.anim.right_to_left_activity,
						R.anim.left_to_left_activity_scale);
			} else if (position == 1) {
				// cloud sync
				startActivity(new Intent(MainTabActivity.this,
						CloudSyncActivity.class));
				overridePendingTransition(R.anim.right_to_left_activity,
						R.anim.left_to_left_activity_scale);
			} else if (position == 2) {
				
				// share
				share();
				
			} else if (position == 3) {
				// app recommendations
				startActivity(new Intent(MainTabActivity.this,
						APPRecommendActivity.class));
				overridePendingTransition(R.anim.right_to_left_activity,
						R.anim.left_to_left_activity_scale);
			} else if (position == 4) {
				// about
				startActivity(new Intent(MainTabActivity.this,
						AboutActivity.class));
				overridePendingTransition(R.anim.right_to_left_activity,
						R.anim.left_to_left_activity_scale);
			} else if (position == 5) {
				// exit
				showExitDialog();
			}
		}
	}

	/***
	 * Asks the user to confirm leaving the app.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u6e29\u99a8\u63d0\u793a");
		// Html.fromHtml lets the middle part of the message show in the colour set by the font
		// tag.
		builder.setMessage(Html
				.fromHtml("\u60a8\u786e\u5b9a\u8981\u9000\u51fa" + "<font color='#0DD2B4'>" + "\u300a\u901a\u8baf\u5f55\u300b"
						+ "</font>\u5417?"));
		builder.setNegativeButton("\u53d6\u6d88",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The confirm button exits through ManageApplication without calling finish() here; the
		// cancel button only dismisses the dialog.
		builder.setPositiveButton("\u786e\u5b9a",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ManageApplication.getInstance().exit();
					}
				});
		builder.create().show();
	}

	/**
	 * Sets the order of the platforms in the share panel.
	 */
	private void setPlatformOrder() {
		// Set during configSso; share() sets its own longer order before opening the panel, so
		// this order only applies until then.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS);
	}

	/**
	 * Configures the SSO handlers and the default share content of each platform.
	 */
	private void configSso() {
		OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA);
		
		// Handlers go into the shared configuration; QQ support and the QZone handler take the
		// same app id and key pair, and QQ also takes the share URL.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig()
				.supportQQPlatform(this, "YOUR_QQ_APP_ID",
						"YOUR_QQ_APP_KEY", webShareUrl);
		mController
				.getConfig()
				.setSsoHandler(
						new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
								"YOUR_QQ_APP_KEY"));

		// The default text is the title; each platform below then gets its own content object with
		// the same title, body, target URL and image.
		mController.setShareContent(webShareTitle);
		setPlatformOrder();


		// One image built from the bundled logo is shared by every content object in this method;
		// its target URL and thumbnail are both set to the remote image address.
		UMImage resImage = new UMImage(this, R.drawable.logo_contact_150);
		resImage.setTargetUrl(webShareImgUrl);
		resImage.setThumb(webShareImgUrl);
		// weixin share
		WeiXinShareContent weixinContent = new WeiXinShareContent(resImage);
		weixinContent.setTitle(webShareTitle);
		weixinContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		weixinContent.setTargetUrl(webShareUrl);
		weixinContent.setShareImage(resImage);
		mController.setShareMedia(weixinContent);
		// circle share
		CircleShareContent circleMedia = new CircleShareContent(resImage);
		circleMedia.setTitle(webShareTitle);
		circleMedia.setShareContent(webShareContent + "  "
				+ webShareUrl);
		circleMedia.setTargetUrl( webShareUrl);
		circleMedia.setShareImage(resImage);
		mController.setShareMedia(circleMedia);
		// qq share
		QQShareContent qqShareContent = new QQShareContent(resImage);
		qqShareContent.setTitle(webShareTitle);
		qqShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		qqShareContent.setTargetUrl(webShareUrl);
		qqShareContent.setShareImage(resImage);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent(resImage);
		qzone.setTitle(webShareTitle);
		qzone.setShareContent(webShareContent + "  "
				+ webShareUrl);
		qzone.setTargetUrl(webShareUrl);
		qzone.setShareImage(resImage);
		mController.setShareMedia(qzone);

		// sina share
		SinaShareContent sinaContent = new SinaShareContent(resImage);
		sinaContent.setTitle(webShareTitle);
		sinaContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		sinaContent.setTargetUrl(webShareUrl);
		sinaContent.setShareImage(resImage);
		mController.setShareMedia(sinaContent);

		// facebook
		FaceBookShareContent faceBookShareContent = new FaceBookShareContent(
				resImage);
		faceBookShareContent.setTitle(webShareTitle);
		faceBookShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		faceBookShareContent.setShareImage(resImage);
		faceBookShareContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(faceBookShareContent);

		// twitter share
		TwitterShareContent twitterShareContent = new TwitterShareContent(
				resImage);
		twitterShareContent.setTitle(webShareTitle);
		twitterShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		twitterShareContent.setShareImage(resImage);
		twitterShareContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(twitterShareContent);

		// The plain image is set last, after all the platform-specific content objects.
		mController.setShareMedia(resImage);
		mController.getConfig().closeSinaSSo();
		// WeChat setup runs last and sets the default text and image once more.
		addWXPlatform();
	}

	/**
	 * Adds the WeChat and WeChat moments platforms.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		// The WeChat and moments handlers are built from the same app id and share URL; each gets
		// the title through its own setter.
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(
				this, appId, webShareUrl);
		wxHandler.setWXTitle(webShareTitle);
		UMImage resImage = new UMImage(this, R.drawable.logo_contact_150);
		mController.setShareContent(webShareTitle);
		mController.setShareMedia(resImage);

		// WeChat moments
		UMWXHandler circleHandler = mController.getConfig()
				.supportWXCirclePlatform(this, appId, webShareUrl);
		circleHandler.setCircleTitle(webShareTitle);

		// The registered post listener shows a toast when a post starts.
		mController.getConfig().registerListener(
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						Toast.makeText(MainTabActivity.this, "\u6b63\u5728\u5206\u4eab",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
					}
				});
	}

	/***
	 * Shake to share a screenshot.
	 */
	private void registerShakeToShare() {
		// The adapter built from this activity is passed to the shake service together with the
		// platform list and mSensorListener; PLATFORM_SCRSHOT makes a shake share a screenshot to
		// the listed platforms.
		UMAppAdapter appAdapter = new UMAppAdapter(this);
		// platforms offered after shaking
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
		platforms.add(SHARE_MEDIA.WEIXIN);
		platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		platforms.add(SHARE_MEDIA.QQ);
		platforms.add(SHARE_MEDIA.QZONE);
		platforms.add(SHARE_MEDIA.SINA);
		mShakeController.setShareContent(webShareTitle);
		mShakeController.setShakeMsgType(ShakeMsgType.PLATFORM_SCRSHOT);
		// mSensorListener is declared further down, but as a field initializer it is set while the
		// activity is constructed, before onCreate reaches this call. onStop unregisters with the
		// same activity and onRestart calls this method again.
		mShakeController.registerShakeListender(this, appAdapter, 2000, true,
				platforms, mSensorListener);
	}

	/**
	 * Shake callbacks show a toast when the cancel button is pressed and when sharing completes;
	 * the start and sensor-event callbacks have empty bodies.
	 */
	private UMSensor.OnSensorListener mSensorListener = new UMSensor.OnSensorListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onButtonClick(UMSensor.WhitchButton button) {
			if (button == UMSensor.WhitchButton.BUTTON_CANCEL) {
				Toast.makeText(MainTabActivity.this, "\u53d6\u6d88\u5206\u4eab", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onActionComplete(SensorEvent event) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			Toast.makeText(MainTabActivity.this, "\u5206\u4eab\u5b8c\u6210", Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Opens the share panel with text and image content.
	 */
	private void share() {
		// Unlike configSso, each content object here is built from the remote image address and
		// given the bundled logo as its share image; all of them are rebuilt on every tap of the
		// share item.
		UMImage mUMImgBitmap = new UMImage(this, R.drawable.logo_contact_150);

		/** weixin */
		WeiXinShareContent weixinContent = new WeiXinShareContent(webShareImgUrl);
		weixinContent.setTitle(webShareTitle);
		weixinContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		weixinContent.setShareImage(mUMImgBitmap);
		weixinContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(weixinContent);

		/** wechat Moment */
		CircleShareContent circleMedia = new CircleShareContent(webShareImgUrl);
		circleMedia.setTitle(webShareTitle);
		circleMedia.setShareContent(webShareContent + "  "
				+ webShareUrl);
		circleMedia.setShareImage(mUMImgBitmap);
		circleMedia.setTargetUrl(webShareUrl);
		mController.setShareMedia(circleMedia);

		/** qq*/
		QQShareContent qqShareContent = new QQShareContent(webShareImgUrl);
		qqShareContent.setTitle(webShareTitle);
		qqShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		qqShareContent.setShareImage(mUMImgBitmap);
		qqShareContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(qqShareContent);

		/** qZone*/
		QZoneShareContent qzone = new QZoneShareContent(webShareImgUrl);
		qzone.setTitle(webShareTitle);
		qzone.setShareContent(webShareContent + "  "
				+ webShareUrl);
		qzone.setShareImage(mUMImgBitmap);
		qzone.setTargetUrl(webShareUrl);
		mController.setShareMedia(qzone);

		/** sina*/
		SinaShareContent sinaContent = new SinaShareContent(webShareImgUrl);
		sinaContent.setTitle(webShareTitle);
		sinaContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		sinaContent.setShareImage(mUMImgBitmap);
		sinaContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(sinaContent);

		/** tencent weibo */
		TencentWbShareContent tencentWBContent = new TencentWbShareContent(webShareImgUrl);
		tencentWBContent.setTitle(webShareTitle);
		tencentWBContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		tencentWBContent.setShareImage(mUMImgBitmap);
		tencentWBContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(tencentWBContent);

		/** facebook */
		FaceBookShareContent faceBookShareContent = new FaceBookShareContent(webShareImgUrl);
		faceBookShareContent.setTitle(webShareTitle);
		faceBookShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		faceBookShareContent.setShareImage(mUMImgBitmap);
		faceBookShareContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(faceBookShareContent);

		/** twitter */
		TwitterShareContent twitterShareContent = new TwitterShareContent(webShareImgUrl);
		twitterShareContent.setTitle(webShareTitle);
		twitterShareContent.setShareContent(webShareContent + "  "
				+ webShareUrl);
		twitterShareContent.setShareImage(mUMImgBitmap);
		twitterShareContent.setTargetUrl(webShareUrl);
		mController.setShareMedia(twitterShareContent);

		// Three default settings follow in a row: the logo image, then the body text with the
		// link, then an image from the remote address, which is set last.
		mController.setShareMedia(mUMImgBitmap);
		mController.setShareContent(webShareContent + "  "
				+ webShareUrl);
		mController.setShareMedia(new UMImage(this, webShareImgUrl));

		// Four platforms are removed from the panel and eight are put in a fixed order, replacing
		// the order set in configSso.
		mController.getConfig().removePlatform(SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.SMS, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);

			
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER);

		// openShare
		mController.openShare(this, false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop unregistered the shake listener; the first registration comes from initLeft.
		registerShakeToShare();
	}

	@Override
	public void onStop() {
		// Unregistered before super.onStop(); onRestart registers it again.
		mShakeController.unregisterShakeListener(this);
		super.onStop();
	}
}
