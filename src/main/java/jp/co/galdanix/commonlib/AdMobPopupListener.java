package jp.co.galdanix.commonlib;

/**
 * AdListener used by PopupAdRunnable.
 */
class AdMobPopupListener extends com.google.android.gms.ads.AdListener {
	final PopupAdRunnable owner;
	// The interstitial this listener was made for; mAdMobPopup may hold a newer one by then.
	final com.google.android.gms.ads.InterstitialAd ad;

	AdMobPopupListener(PopupAdRunnable owner) {
		this.owner = owner;
		this.ad = owner.activity.mAdMobPopup;
	}

	@Override
	public void onAdLoaded() {
		// mSkipPopupAd is set before the interstitial is shown.
		if (ad.isLoaded()) {
			owner.activity.mSkipPopupAd = true;
			ad.show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorcode) {
		// Cleared after a failure, unless a newer request has already replaced it.
		if (owner.activity.mAdMobPopup == ad) {
			owner.activity.mAdMobPopup = null;
		}
	}
}
