// Stand-in for the i-mobile SDK (an ad service that can't be had here). A spot is registered when
// its publisher, media and spot ids are all set. Starting a spot tells its listener
// onAdReadyCompleted, or onFailed where the spot is not registered. Only a started spot shows:
// full screen as the log line "showAd <spot>" under the tag ImobileSdkAd, inline as plain views.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ImobileSdkAd {
	private static final String TAG = "ImobileSdkAd";
	private static final Set<String> registered = new HashSet<String>();
	private static final Set<String> started = new HashSet<String>();
	private static final Map<String, ImobileSdkAdListener> listeners =
			new HashMap<String, ImobileSdkAdListener>();

	private ImobileSdkAd() {
	}

	private static boolean isSet(String id) {
		return id != null && !id.isEmpty() && !id.equals("0");
	}

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId,
			String spotId) {
		if (isSet(publisherId) && isSet(mediaId) && isSet(spotId)) {
			registered.add(spotId);
		}
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId,
			String mediaId, String spotId) {
		registerSpotInline(activity, publisherId, mediaId, spotId);
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	/**
	 * Answers the listener before returning, where the i-mobile SDK loads over the network and
	 * answers later.
	 */
	public static void start(String spotId) {
		ImobileSdkAdListener listener = listeners.get(spotId);
		if (registered.contains(spotId)) {
			started.add(spotId);
			if (listener != null) {
				listener.onAdReadyCompleted();
			}
		} else if (listener != null) {
			listener.onFailed(FailNotificationReason.UNREGISTERED_SPOT);
		}
	}

	public static void stop(String spotId) {
		started.remove(spotId);
	}

	public static void stopAll() {
		started.clear();
	}

	/**
	 * Only logs, where the i-mobile SDK opens the ad full screen over the activity.
	 */
	public static void showAd(Activity activity, String spotId) {
		if (started.contains(spotId)) {
			Log.i(TAG, "showAd " + spotId);
		}
	}

	public static void showAd(Activity activity, String spotId, ViewGroup container) {
		ImobileIconParams params = new ImobileIconParams();
		showAd(activity, spotId, container, params);
	}

	/** Fills the container with one plain view for each icon. */
	public static void showAd(Activity activity, String spotId, ViewGroup container,
			ImobileIconParams params) {
		// Adds plain empty views where the i-mobile SDK places its icon ads.
		if (started.contains(spotId)) {
			container.removeAllViews();
			for (int i = 0; i < params.iconNumber; i++) {
				container.addView(new View(activity));
			}
		}
	}

	public static void activityDestory() {
		Log.i(TAG, "activityDestory");
		registered.clear();
		started.clear();
		listeners.clear();
	}
}
