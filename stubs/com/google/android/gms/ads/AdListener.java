// Stand-in for the mobile ads SDK's listener, which no registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
