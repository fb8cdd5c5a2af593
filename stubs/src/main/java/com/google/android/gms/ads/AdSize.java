// Stand-in for the AdMob SDK (an ad service that can't be had here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
