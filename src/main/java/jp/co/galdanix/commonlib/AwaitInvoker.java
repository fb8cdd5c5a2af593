/*
 * Runs a call on a Handler's looper from any thread, blocking the caller on a one-count latch
 * until the call has finished.
 */
package jp.co.galdanix.commonlib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a Runnable on a Handler's thread and returns once it has run.
 */
class AwaitInvoker {
	void invokeAndWait(Handler handler, final Runnable runnable) {
		// On the handler's own thread waiting would never end, so it runs at once.
		if (handler.getLooper() == Looper.myLooper()) {
			runnable.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		handler.post(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} finally {
					// This sits in finally, so an exception from the Runnable still releases the
					// waiting caller.
					done.countDown();
				}
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			// An interrupt returns early, possibly before the Runnable has run, and sets the flag
			// again for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
