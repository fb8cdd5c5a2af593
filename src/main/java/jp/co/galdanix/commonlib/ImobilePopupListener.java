/*
 * Handles a full-screen i-mobile popup spot. As soon as the ad is ready, it shows the ad on
 * AdActivity.self and then stops the spot; the other callbacks do nothing.
 */
package jp.co.galdanix.commonlib;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

class ImobilePopupListener extends ImobileSdkAdListener {

	final PopupAdRunnable owner;
    private final String spotId;

    ImobilePopupListener(PopupAdRunnable owner, String spotId) {
    	this.owner = owner;
    	this.spotId = spotId;
    }

    @Override
    public void onAdReadyCompleted() {
        // Stopping right after showing keeps this started spot from being shown again.
        ImobileSdkAd.showAd(AdActivity.self, spotId);
        ImobileSdkAd.stop(spotId);
    }

    @Override
    public void onAdShowCompleted() {
    	// No op
    }

    @Override
    public void onAdCliclkCompleted() {
    	// No op
    }

    @Override
    public void onAdCloseCompleted() {
    	// No op
    }

    @Override
    public void onFailed(FailNotificationReason reason) {
    	// No op
    }
}
