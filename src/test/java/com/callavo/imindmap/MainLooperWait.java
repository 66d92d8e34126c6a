package com.callavo.imindmap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits up to ten seconds for the app's background work, running the main looper's messages meanwhile. */
public final class MainLooperWait {
	private MainLooperWait() {
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give the ten-second limit. The looper is idled each round so posted
		// callbacks run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle runs anything the finished work posted, before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}
}
