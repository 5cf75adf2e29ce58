/*
 * Feeds a ListView with the drawer menu entries held in the LeftMenu list passed to the
 * constructor. Each new row inflates item_left_menu_list_view once and stores its icon and label
 * views in a LeftMenuHolder tag, so recycled rows skip findViewById. The count, the item and the
 * id all come from that list, and a null list reports zero rows.
 */
package com.tt01.android.contact.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt01.android.contact.R;
import com.tt01.android.contact.bean.LeftMenu;

import java.util.ArrayList;

/**
 * 
 * 左滑抽屉Adapter
 *
 */
public class LeftMenuAdapter extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList<LeftMenu> lMenuList = new ArrayList<LeftMenu>();
	/**
	 * A scratch reference that getView overwrites before each use; the initial instance is never
	 * displayed.
	 */
	LeftMenu leftMenuItem = new LeftMenu();
	
	public LeftMenuAdapter(LayoutInflater inflater,ArrayList<LeftMenu> lMenuList) {
		this.inflater = inflater;
		this.lMenuList = lMenuList;
	}
	
	@Override
	public int getCount() {
		return lMenuList == null ? 0 : lMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return lMenuList == null ? null : lMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the entry's menuId rather than its position, so item-click listeners receive the
		// menu's own id.
		return lMenuList == null ? 0 : lMenuList.get(position).menuId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftMenuHolder holder ;
		if (convertView == null) {
			// With attachToRoot set to false the ListView attaches the row itself, while parent
			// still supplies its layout params.
			convertView = inflater.inflate(
					R.layout.item_left_menu_list_view, parent, false);
			holder = new LeftMenuHolder();
			
			holder.itemLeftMenuIcon = (ImageView) convertView.findViewById(R.id.item_left_menu_icon);
			holder.itemLeftMenuName = (TextView) convertView.findViewById(R.id.item_left_menu_name);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries its holder, so only the label and icon are rebound
			// below.
			holder = (LeftMenuHolder) convertView.getTag() ;
		}
		leftMenuItem = lMenuList.get(position);
		holder.itemLeftMenuName.setText(leftMenuItem.menuName);
		holder.itemLeftMenuIcon.setImageResource(leftMenuItem.menuIcon);
		return convertView;
	}

	private class LeftMenuHolder{
		ImageView itemLeftMenuIcon;
		TextView itemLeftMenuName;
	}
}
