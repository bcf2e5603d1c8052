package com.telvora.zakirnaik;

import android.content.Context;

/**
 * Holds the context that the activity and Home set, for AppSettings.
 */
public class ApplicationContext {

	private static Context context;

	public static void setContext(Context _context) {
		context = _context;
	}

	public static Context getContext() {
		return context;
	}
}
