// Stand-in for the nend SDK (an ad service that can't be had here): a plain View whose load
// succeeds when its spot id and API key are set and fails otherwise.
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View {
	private final int spotId;
	private final String apiKey;
	private NendAdListener listener;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers before returning, where the nend SDK answers after a network request.
	 */
	public void loadAd() {
		if (listener == null) {
			return;
		}
		if (spotId != 0 && apiKey != null && !apiKey.isEmpty()) {
			listener.onReceiveAd(this);
		} else {
			listener.onFailedToReceiveAd(this);
		}
	}

	public void pause() {
	}

	public void resume() {
	}
}
