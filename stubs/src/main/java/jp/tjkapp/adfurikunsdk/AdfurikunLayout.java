// Stand-in for the Adfurikun SDK (an ad service that can't be had here): a LinearLayout that,
// while it rotates with an app key set, holds one plain view as its ad. Each call is logged under
// the tag AdfurikunLayout.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class AdfurikunLayout extends LinearLayout {
	private static final String TAG = "AdfurikunLayout";
	private String appKey;

	public AdfurikunLayout(Context context) {
		super(context);
	}

	public AdfurikunLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdfurikunAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Adds a plain view at once, where the Adfurikun SDK loads ads over the network and rotates
	 * them.
	 */
	public void startRotateAd() {
		Log.i(TAG, "startRotateAd");
		if (appKey != null && getChildCount() == 0) {
			addView(new View(getContext()));
		}
	}

	public void restartRotateAd() {
		startRotateAd();
	}

	public void stopRotateAd() {
		Log.i(TAG, "stopRotateAd");
		removeAllViews();
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}
}
