/*
 * Fetches a URL's body as a UTF-8 string with HttpURLConnection, reading 4096-byte chunks until
 * the end of the stream. The connection is disconnected in finally, also when reading fails.
 */
package com.telvora.zakirnaik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET. A failed connection or an error status throws.
 */
public class RequestHandler {

	public static String sendRequest(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// HttpURLConnection throws IOException here on a 4xx or 5xx status, so callers get no
			// error body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
