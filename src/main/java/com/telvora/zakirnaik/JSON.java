package com.telvora.zakirnaik;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

	/**
	 * The value under key as text. A missing key throws JSONException.
	 */
	public static String getStringMediaValue(JSONObject object, String key) throws JSONException {
		return object.getString(key);
	}
}
