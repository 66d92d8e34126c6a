package com.callavo.util;

import android.content.Context;

/**
 * This class helps report crashes automatically to the crash reporting
 * service.
 * 
 *
 */
public final class CrashReporter {

	/**
	 * Call to report a crash to the crash reporting service.
	 */
	public static void report(Context context, Throwable throwable) {

		try {

			// The report runs on its own thread so the caller never waits on the network. A
			// failure to start that thread is ignored.
			new Thread(new CrashReportTask(throwable,context)).start();

		} catch (Exception ex) {
			//do nothing
		}
	}

}
