package com.b.a;

import android.content.Context;

import com.callavo.util.CrashReporter;

/**
 * Stand-in for the entry point of an outside crash-report library (obfuscated as com.b.a.e) that
 * can't be had. e.a(context, url) installs an uncaught-exception handler; this one hands the error
 * to the project's own com.callavo.util.CrashReporter, which posts it to the crash host, and then
 * to the handler that was there before. The url is the library's own report address; the
 * project's reporter has its own.
 */
public final class e implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	private e(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	public static void a(Context context, String url) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof e)) {
			Thread.setDefaultUncaughtExceptionHandler(new e(context.getApplicationContext(), current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		CrashReporter.report(context, error);
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
