package com.telvora.zakirnaik;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences, so they persist across restarts. Home keeps the chosen
 * server's key under "server" and its number under "server_no" (0 until one is chosen).
 */
public class AppSettings {

	private static final String PREFERENCES = "settings";
	private static AppSettings settings = null;

	public static AppSettings sharedInstance() {
		if (settings == null) {
			settings = new AppSettings();
		}
		return settings;
	}

	private SharedPreferences preferences() {
		return ApplicationContext.getContext().getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences().getString(key, "");
	}

	public void saveString(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return preferences().getInt(key, 0);
	}

	public void saveInt(String key, int value) {
		preferences().edit().putInt(key, value).commit();
	}
}
