/*
 * Stand-in for the Google Mobile Ads AdRequest, which no registry here serves as a jar: an empty
 * request, built by its Builder. No network is used.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
