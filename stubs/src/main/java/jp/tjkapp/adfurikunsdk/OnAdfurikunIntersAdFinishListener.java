// Stand-in for the Adfurikun SDK (an ad service that can't be had here).
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
	void onAdfurikunIntersAdClose(int position);

	void onAdfurikunIntersAdCustomClose(int position);

	void onAdfurikunIntersAdError(int position, int error);

	void onAdfurikunIntersAdMaxEnd(int position);

	void onAdfurikunIntersAdSkip(int position);
}
