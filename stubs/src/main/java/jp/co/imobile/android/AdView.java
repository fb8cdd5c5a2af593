// Stand-in for the i-mobile SDK (an ad service that can't be had here): a plain View.
package jp.co.imobile.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
