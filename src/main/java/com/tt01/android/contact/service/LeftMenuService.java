/*
 * Builds the six side-menu entries in display order, each with a label and drawable icon, and sets
 * menuId to the list position.
 */
package com.tt01.android.contact.service;

import com.tt01.android.contact.R;
import com.tt01.android.contact.bean.LeftMenu;

import java.util.ArrayList;

public class LeftMenuService {

	public ArrayList<LeftMenu> getLeftMenu() {

		ArrayList<LeftMenu> lMenuList = new ArrayList<LeftMenu>();

		// Because menuId is the loop index, reordering these branches changes the id each label
		// receives.
		for (int i = 0; i < 6; i++) {
			LeftMenu leftMenu = new LeftMenu();
			leftMenu.menuId = i;
			if (i == 0) {
				leftMenu.menuName = "个性主题";
				leftMenu.menuIcon = R.drawable.item_left_menu_theme;
			}else if (i == 1) {
				leftMenu.menuName = "云同步";
				leftMenu.menuIcon = R.drawable.item_left_menu_web;
			}else if (i == 2) {
				leftMenu.menuName = "分享";
				leftMenu.menuIcon = R.drawable.item_left_menu_share;
			}else if (i == 3) {
				leftMenu.menuName = "应用推荐";
				leftMenu.menuIcon = R.drawable.item_left_menu_app;
			}else if (i == 4) {
				leftMenu.menuName = "关于";
				leftMenu.menuIcon = R.drawable.item_left_menu_about;
			}else if (i == 5) {
				// Index 5 is the last entry, the exit item.
				leftMenu.menuName = "退出";
				leftMenu.menuIcon = R.drawable.item_left_menu_exit;
			}
			lMenuList.add(leftMenu);
		}

		return lMenuList;
	}
}
