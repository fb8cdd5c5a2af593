/*
 * Starts one popup ad on the UI thread, chosen by type. Type 1 is an i-mobile full-screen spot, 2
 * is an AdMob interstitial, 3 is the Adfurikun interstitial and 4 is the nend interstitial from
 * the appbank_* keys. Any other value does nothing.
 */
package jp.co.galdanix.commonlib;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

/**
 * for AdActivity.ShowPopupAdViewCore().
 */
class PopupAdRunnable implements Runnable {
    final AdActivity activity;
    private final int type;

	PopupAdRunnable(AdActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void run() {
		switch (type) {
		case 1: {
			String publisherID = String.valueOf(AdActivity.GetMetaDataValue("i-mobile_Publisher_ID"));	//SDKパブリッシャーID
			String mediaID = String.valueOf(AdActivity.GetMetaDataValue("i-mobile_media_id"));			//SDKメディアID
			String spotID = String.valueOf(AdActivity.GetMetaDataValue("i-mobile_popup_spot_id"));		//SDKスポットID
	        // The spot shows itself through ImobilePopupListener once start reports it ready.
	        ImobileSdkAd.registerSpotFullScreen(AdActivity.self, publisherID, mediaID, spotID);
	        ImobileSdkAd.setImobileSdkAdListener(spotID, new ImobilePopupListener(this, spotID));
	        ImobileSdkAd.start(spotID);
			break;
		}
		case 2:
	        {
	            String adid_admob_popup_adunitid = AdActivity.GetMetaDataString("adid_admob_popup_adunitid");
				// Each request makes a new interstitial and replaces mAdMobPopup.
				// AdMobPopupListener shows it once loaded.
				activity.mAdMobPopup = new com.google.android.gms.ads.InterstitialAd(AdActivity.self);
				activity.mAdMobPopup.setAdUnitId(adid_admob_popup_adunitid);
				activity.mAdMobPopup.setAdListener(new AdMobPopupListener(this));

				com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

				activity.mAdMobPopup.loadAd(adRequest);
	        }
			break;
		case 3:
			activity.ShowAdFurikunPopupCore();
			break;
        case 4: {
        	activity.ShowAdAppBankPopupCore();

        	break;
        }
        default:
        	break;
		}
	}
}
