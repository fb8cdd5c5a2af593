package jp.co.galdanix.commonlib;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * for AdActivity.ShowHideIconAdViewCore().
 */
class IconAdVisibilityRunnable implements Runnable {
	final AdActivity activity;
    private final boolean show;
    private final int id;

    IconAdVisibilityRunnable(AdActivity activity, boolean show, int id) {
    	this.activity = activity;
    	this.show = show;
		this.id = id;
    }

    public void run() {
		int vis;
		if (show) {
		    vis = View.VISIBLE;
		} else {
		    vis = View.GONE;
		}
		// When the Adfurikun icon is in use, it alone is toggled and id is ignored. Otherwise the
		// i-mobile icon view with that id is toggled, and a missing one is skipped.
		if (activity.mAdfurikunViewIcon != null) {
		    activity.mAdfurikunViewIcon.setVisibility(vis);
		} else {
		    RelativeLayout adlayout = (RelativeLayout)activity.findViewById(R.id.layout_icon_ad);
		    RelativeLayout view = (RelativeLayout)adlayout.findViewById(id);
		    if (view != null) {
		    	view.setVisibility(vis);
		    }
		}
    }
}
