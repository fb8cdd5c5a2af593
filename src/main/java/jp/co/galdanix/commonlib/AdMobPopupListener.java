package jp.co.galdanix.commonlib;

/**
 * AdListener used by PopupAdRunnable.
 */
class AdMobPopupListener extends com.google.android.gms.ads.AdListener {
	final PopupAdRunnable owner;

	AdMobPopupListener(PopupAdRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded() {
		// mSkipPopupAd is set before the interstitial is shown.
		if (owner.activity.mAdMobPopup.isLoaded()) {
			owner.activity.mSkipPopupAd = true;
			owner.activity.mAdMobPopup.show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorcode) {
		// Cleared after a failure. Each type-2 request creates a new interstitial anyway.
		owner.activity.mAdMobPopup = null;
	}
}
