// Stand-in for the nend SDK (an ad service that can't be had here). Loads and shows are logged
// under the tag NendAdInterstitial as "loadAd <spot>" and "showAd <spot>"; a load succeeds when
// its spot id and API key are set.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class NendAdInterstitial {
	private static final String TAG = "NendAdInterstitial";
	private static OnCompletionListenerSpot listener;

	public enum NendAdInterstitialStatusCode {
		SUCCESS,
		FAILED_AD_REQUEST
	}

	public interface OnCompletionListenerSpot {
		void onCompletion(NendAdInterstitialStatusCode status);

		void onCompletion(NendAdInterstitialStatusCode status, int spotId);
	}

	private NendAdInterstitial() {
	}

	public static void setListener(OnCompletionListenerSpot completionListener) {
		listener = completionListener;
	}

	/**
	 * Answers before returning, where the nend SDK answers after a network request.
	 */
	public static void loadAd(Context context, String apiKey, int spotId) {
		Log.i(TAG, "loadAd " + spotId);
		if (listener != null) {
			boolean ok = spotId != 0 && apiKey != null && !apiKey.isEmpty();
			listener.onCompletion(ok ? NendAdInterstitialStatusCode.SUCCESS
					: NendAdInterstitialStatusCode.FAILED_AD_REQUEST, spotId);
		}
	}

	/**
	 * Only logs, where the nend SDK shows the ad over the activity.
	 */
	public static void showAd(Activity activity, int spotId) {
		Log.i(TAG, "showAd " + spotId);
	}
}
