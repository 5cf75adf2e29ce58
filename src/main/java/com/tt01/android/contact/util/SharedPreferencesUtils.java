package com.tt01.android.contact.util;

/**
 * Names of the preference files and keys.
 */
public class SharedPreferencesUtils {
	public static final String THEME_SHAREDPREFERENCES = "theme_sharedpreferences";
	public static final String THEME_WHICH = "theme_which";
	public static final String ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES = "isfirst_open_software_sharedpreferences";
	public static final String ISFIRST_OPEN_SOFTWARE_COUNT = "isfirst_open_software_count";
}
