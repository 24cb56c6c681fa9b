/*
 * Stand-in for Google's ad request, which no registry here serves: it carries nothing, as the
 * stand-in AdView loads no ad. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
