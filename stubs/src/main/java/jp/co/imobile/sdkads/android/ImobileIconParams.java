// Stand-in for the i-mobile SDK (an ad service that can't be had here).
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
	int iconNumber = 1;

	/**
	 * Ignored, unlike the i-mobile SDK.
	 */
	public void setIconSize(int size) {
	}

	public void setIconNumber(int number) {
		iconNumber = number;
	}

	public void setIconTitleEnable(boolean enable) {
	}

	public void setIconViewLayoutWidth(int width) {
	}
}
