package com.tt01.android.contact.util;

/**
 * Broadcast actions passed between the screens.
 */
public class BroadcastReceiverUtils {
	public static final String CHANGE_THEME_FRESHEN_IMG = "com.tt01.android.contact.CHANGE_THEME_FRESHEN_IMG";
	public static final String CONTACT_DIALOG_DELETE_CONTACT = "com.tt01.android.contact.CONTACT_DIALOG_DELETE_CONTACT";
}
