/*
 * Builds a search URL from the API base, a fixed channel id, the server key and either a page
 * token or an encoded query. It fetches that URL off the main thread and passes the body to the
 * ResponseHandler in onPostExecute. Any exception leaves the response as an empty string, so the
 * handler must cope with empty input.
 */
package com.telvora.zakirnaik;

import android.os.AsyncTask;

import java.net.URLEncoder;

@SuppressWarnings("deprecation")
public class MediaRequest extends AsyncTask<String, Void, String>{

	ResponseHandler responseHandler;
	boolean search = false;
	
	String channelIdOld  = "UC3YmP7nqf514I1zh1eVbzrA";
	String channelIdNew  = "UCWZEG9O221KaXiWThBtMHQQ";
	
	String serverKey;
	
	public MediaRequest(ResponseHandler responseHandler, boolean search, String serverKey) {
		
		this.responseHandler = responseHandler;
		this.search = search;
		this.serverKey = serverKey;
	}

	@Override
	protected String doInBackground(String... params) {
		
		// params[0] is required even for a search, though the search URL does not use it;
		// params[1] is read only when search is true.
		String nextPageToken = params[0];
		String url = "", response = "";
		
		try {
			
			if (search) {
				String text = params[1];
				// "" + text turns a null query into the text "null" before encoding, and the
				// search URL carries no page token or page size.
				url = Utility.apiBaseUrl + "search?part=snippet&channelId=" + channelIdNew + "&order=date&q=" + URLEncoder.encode("" + text, "UTF-8") + "&key=" + serverKey;
			} else {
				url = Utility.apiBaseUrl + "search?pageToken=" + nextPageToken + "&part=snippet&maxResults=10&channelId=" + channelIdNew + "&order=date&key=" + serverKey;
			}

			response = RequestHandler.sendRequest(url);
		} catch (Exception e) {
		}

		return response;
	}

	@Override
	protected void onPostExecute(String result) {

		this.responseHandler.requestReceived(result);
	}
}
