// Stand-in for the i-mobile SDK (an ad service that can't be had here).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	UNREGISTERED_SPOT
}
