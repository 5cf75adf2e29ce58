/*
 * Builds a phone dial pad: a grid of keys, a text field showing the typed number, and buttons to
 * call, add a contact or erase input. getDialData loads the key list and the key tones on a worker
 * thread, then messages dialHandler, which attaches DialAdapter to the grid. Each key tap
 * vibrates, plays a tone and appends that key's name to sDialPhone. The input row is shown when
 * the first character is typed and hidden again whenever the input is cleared. The call button
 * sends ACTION_CALL with a tel URI built from sDialPhone.
 */
package com.tt01.android.contact.activity.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tt01.android.contact.R;
import com.tt01.android.contact.activity.detail.ContactDetailActivity;
import com.tt01.android.contact.bean.Keyboard;
import com.tt01.android.contact.service.KeyboardService;
import com.tt01.android.contact.util.StaticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DialFragment extends Fragment implements View.OnClickListener {
	LayoutInflater inflater;
	DialAdapter dialAdapter;
	View view;
	TextView dialText;
	ImageView btnCall;
	GridView dialView;
	RelativeLayout dialInputLayout;
	TextView btnAddContact, btnDeleteInput;
	/**
	 * Replaced from the worker thread in getDialData; the grid reads it only after dialHandler
	 * attaches the adapter.
	 */
	ArrayList<Keyboard> KeyboardList = new ArrayList<Keyboard>();			// 所有按键实体集合
	/**
	 * The number typed so far; the empty string means nothing is typed, and the handlers test for
	 * it to show or hide dialInputLayout.
	 */
	String sDialPhone = "";
	/** 播放音乐对象 */
	private SoundPool soundPool;
	/** 音乐对应的ID */
	private Map<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	/** 声音管理对象 */
	private AudioManager am = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so DialAdapter.getView can inflate key cells.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.layout_main_fragment_dial, container, false);
		StaticUtils.getScreen(getActivity());
		initView(view);
		return view;
	}

	private void initView(View view) {
		am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		dialText = (TextView) view.findViewById(R.id.dial_text);
		btnCall = (ImageView) view.findViewById(R.id.dial_btn_call);
		dialView = (GridView) view.findViewById(R.id.dial_gridview);
		dialInputLayout = (RelativeLayout) view.findViewById(R.id.dial_input_layout);
		// Starts hidden; the first key tap makes it visible.
		dialInputLayout.setVisibility(View.INVISIBLE);
		btnAddContact = (TextView) view.findViewById(R.id.dial_add_contact);
		btnDeleteInput = (TextView) view.findViewById(R.id.dial_delete_input);
		btnCall.setOnClickListener(this);
		btnAddContact.setOnClickListener(this);
		btnDeleteInput.setOnClickListener(this);
		btnDeleteInput.setOnLongClickListener(new DeleteLongClickListener());
		dialView.setOnItemClickListener(keyOnItemClickListener);
		dialView.setOnItemLongClickListener(keyOnItemLongClickListener);
		getDialData();
	}

	/**
	 * Loading runs off the UI thread, and the adapter is attached through dialHandler because
	 * views may only be touched on the UI thread. If loading throws, the stack trace is printed,
	 * no message is sent and the grid stays empty.
	 */
	private void getDialData() {
		new Thread() {
			public void run() {
				try {
					KeyboardService keyboardService = new KeyboardService();
					KeyboardList = keyboardService.getKeyboard();
					// soundPool is assigned here on the worker thread, before the grid gets its
					// adapter.
					addSound();				// 添加声音
					dialHandler.sendMessage(new Message());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created with the looper of the thread that constructs the fragment, so handleMessage runs on
	 * that thread.
	 */
	Handler dialHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialView.setAdapter(dialAdapter = new DialAdapter());
		}
	};

	public class DialAdapter extends BaseAdapter {
		public int getCount() {
			// Each method tolerates a null key list, so an empty grid shows until data arrives.
			return KeyboardList == null ? 0 : KeyboardList.size();
		}
		public Object getItem(int position) {
			return KeyboardList == null ? null : KeyboardList.get(position);
		}
		public long getItemId(int position) {
			return KeyboardList == null ? 0 : position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			KeyGvHolder keyGvHolder;
			// Cells are reused; the holder saved in the tag avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_keyboard_gridview, parent, false);
				keyGvHolder = new KeyGvHolder();
				keyGvHolder.keyName = (TextView) convertView.findViewById(R.id.item_keyboard_name);
				keyGvHolder.keyABC = (TextView) convertView.findViewById(R.id.item_keyboard_abc);
				convertView.setTag(keyGvHolder);
			} else {
				keyGvHolder = (KeyGvHolder) convertView.getTag();
			}
			keyGvHolder.keyName.setText(KeyboardList.get(position).keyName);
			keyGvHolder.keyABC.setText(KeyboardList.get(position).keyABC);
			return convertView;
		}

		private class KeyGvHolder {
			TextView keyName, keyABC;
		}
	}

	AdapterView.OnItemClickListener keyOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StaticUtils.vibrate(getActivity(), 30);
			// The value passed as the SoundPool sound id is position plus one; the first key
			// (position 0) passes 1. soundMap is not consulted.
			play(position + 1);
			if ("".equals(sDialPhone)) {
				dialInputLayout.setVisibility(View.VISIBLE);
			}
			// Appends the key label, for example "13" plus key "8" gives "138".
			sDialPhone = sDialPhone + KeyboardList.get(position).keyName;
			dialText.setText(sDialPhone);
		}
	};

	AdapterView.OnItemLongClickListener keyOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the key at position 10 reacts, appending its keyABC instead of its keyName.
			// Returning true for every position marks the long press as handled.
			if (position == 10) {
				if ("".equals(sDialPhone)) {
					dialInputLayout.setVisibility(View.VISIBLE);
				}
				sDialPhone = sDialPhone + KeyboardList.get(position).keyABC;
				dialText.setText(sDialPhone);
			}
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dial_btn_call) {
			call(sDialPhone);
		} else if (v.getId() == R.id.dial_add_contact) {
			startActivity(new Intent(getActivity(), ContactDetailActivity.class));
			getActivity().overridePendingTransition(R.anim.right_to_left_activity, R.anim.left_to_left_activity_scale);
		} else if (v.getId() == R.id.dial_delete_input) {
			StaticUtils.vibrate(getActivity(), 30);
			// One character or none clears the input and hides the row, so "5" becomes "". A
			// longer input drops its last character, so "138" becomes "13".
			if (sDialPhone.length() <= 1) {
				dialInputLayout.setVisibility(View.INVISIBLE);
				sDialPhone = "";
			} else {
				sDialPhone = sDialPhone.substring(0, sDialPhone.length() - 1);
			}
			dialText.setText(sDialPhone);
		}
	}

	/**
	 * 拨号
	 */
	private void call(String phone) {
		// An empty number shows a toast instead of starting a call.
		if ("".equals(phone)) {
			Toast.makeText(getActivity(), "请输入号码", Toast.LENGTH_SHORT).show();
		} else {
			Uri uri = Uri.fromParts("tel", phone, null);
			Intent it = new Intent(Intent.ACTION_CALL,uri);
			startActivity(it);
		}
	}

	/**
	 * 播放声音
	 */
	private void play(int id) {
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales a 0.7 ceiling by the current music volume, for example max 15 and current 6 give
		// 0.7 / 15 * 6 = 0.28.
		float value = 0.7f / max * current;
		// Priority 0, no loop (plays once) and normal rate 1.
		int sound = soundPool.play(id, value, value, 0, 0, 1);
		soundPool.setVolume(sound, value, value);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// addSound makes a new pool each time the view is created.
		if (soundPool != null) {
			soundPool.release();
		}
	}

	/**
	 * 添加声音
	 */
	private void addSound() {
		// At most 11 streams play at once on the system stream. Twelve tone samples are loaded,
		// stored in soundMap under keys 0 to 9, 11 and 12.
		soundPool = new SoundPool(11, AudioManager.STREAM_SYSTEM, 5);
		soundMap.put(0, soundPool.load(getActivity(), R.raw.dtmf0, 0));
		soundMap.put(1, soundPool.load(getActivity(), R.raw.dtmf1, 0));
		soundMap.put(2, soundPool.load(getActivity(), R.raw.dtmf2, 0));
		soundMap.put(3, soundPool.load(getActivity(), R.raw.dtmf3, 0));
		soundMap.put(4, soundPool.load(getActivity(), R.raw.dtmf4, 0));
		soundMap.put(5, soundPool.load(getActivity(), R.raw.dtmf5, 0));
		soundMap.put(6, soundPool.load(getActivity(), R.raw.dtmf6, 0));
		soundMap.put(7, soundPool.load(getActivity(), R.raw.dtmf7, 0));
		soundMap.put(8, soundPool.load(getActivity(), R.raw.dtmf8, 0));
		soundMap.put(9, soundPool.load(getActivity(), R.raw.dtmf9, 0));
		soundMap.put(11, soundPool.load(getActivity(), R.raw.dtmf11, 0));
		soundMap.put(12, soundPool.load(getActivity(), R.raw.dtmf12, 0));
	}

	/**
	 * 长按删除
	 */
	private class DeleteLongClickListener implements View.OnLongClickListener {
		/**
		 * A long press on delete clears the whole number at once and hides the input row.
		 */
		public boolean onLongClick(View v) {
			StaticUtils.vibrate(getActivity(), 30);
			sDialPhone = "";
			dialText.setText("");
			dialInputLayout.setVisibility(View.INVISIBLE);
			return true;
		}
	}

}
