// Stand-in for Google Play services ads (not served here): the callbacks an ad view reports to.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}
