/*
 * Makes the commonlib_layout_ad banner slot visible; it is posted by showAdBannerCore to run on
 * the UI thread.
 */
package jp.co.galdanix.commonlib;

import android.view.View;
import android.widget.LinearLayout;

/**
 * for AdActivity.showAdBannerCore().
 */
class ShowAdBannerRunnable implements Runnable {
	final AdActivity activity;

	ShowAdBannerRunnable(AdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		LinearLayout adlayout = (LinearLayout) activity.findViewById(R.id.commonlib_layout_ad);
		adlayout.setVisibility(View.VISIBLE);
	}
}
