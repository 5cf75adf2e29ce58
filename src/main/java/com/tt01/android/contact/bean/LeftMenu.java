/*
 * Plain data holder for one side-menu entry: id, label and icon resource.
 */
package com.tt01.android.contact.bean;

public class LeftMenu {

    public int menuId;
    public String menuName;
    public int menuIcon;
}
