/*
 * Invokes the AdActivity method named by the given string on AdActivity.self, and rotates to
 * another network if the call throws.
 */
package jp.co.galdanix.commonlib;

/**
 * for AdActivity.SelectViewAdCore().
 */
class SelectViewAdRunnable implements Runnable {
	final AdActivity activity;
	private final String selectViewAdFunc;

	SelectViewAdRunnable(AdActivity activity, String selectViewAdFunc) {
		this.activity = activity;
		this.selectViewAdFunc = selectViewAdFunc;
	}

	public void run() {
		try {
			// getMethod finds only public methods with no parameters.
			java.lang.reflect.Method methodfunc = AdActivity.class.getMethod(selectViewAdFunc);
			methodfunc.invoke(AdActivity.self);
		} catch (Exception e) {
			activity.RotateAdCore();
		}
	}
}
