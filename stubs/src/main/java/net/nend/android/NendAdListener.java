// Stand-in for the nend SDK (an ad service that can't be had here).
package net.nend.android;

public interface NendAdListener {
	void onClick(NendAdView adView);

	void onDismissScreen(NendAdView adView);

	void onFailedToReceiveAd(NendAdView adView);

	void onReceiveAd(NendAdView adView);
}
