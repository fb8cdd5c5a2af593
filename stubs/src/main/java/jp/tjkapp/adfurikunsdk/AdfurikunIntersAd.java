// Stand-in for the Adfurikun SDK (an ad service that can't be had here). Each setting added is
// shown by its index, as the log line "showIntersAd <app key> <button name>" under the tag
// AdfurikunIntersAd, and then closes.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdfurikunIntersAd {
	/** Error code of an index with no setting. */
	static final int ERROR_NO_SETTING = 1;

	private static final List<String[]> settings = new ArrayList<String[]>();

	private AdfurikunIntersAd() {
	}

	public static void addIntersAdSetting(Activity activity, String appKey, String name,
			int frequency, int max, String buttonName, String customButtonName) {
		settings.add(new String[] {appKey, buttonName});
	}

	public static void showIntersAd(Activity activity, int index,
			OnAdfurikunIntersAdFinishListener listener) {
		if (index < 0 || index >= settings.size()) {
			listener.onAdfurikunIntersAdError(index, ERROR_NO_SETTING);
			return;
		}
		String[] setting = settings.get(index);
		// Logs and reports a close at once, where the Adfurikun SDK shows the ad and reports the
		// user's close later.
		Log.i("AdfurikunIntersAd", "showIntersAd " + setting[0] + " " + setting[1]);
		listener.onAdfurikunIntersAdClose(index);
	}
}
