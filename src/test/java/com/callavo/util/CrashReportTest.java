package com.callavo.util;

import static com.callavo.imindmap.MainLooperWait.await;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacementserver.ReplacementServer;

/** From the app's start, an uncaught exception on an app thread reaches the crash host. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	private ReplacementServer server;

	@Before public void setUp() throws Exception {
		server = ReplacementServer.start(0);
		System.setProperty("imindmap.server", server.url());
	}

	@After public void tearDown() {
		server.stop();
		System.clearProperty("imindmap.server");
	}

	private static void failOnAppThread() {
		throw new IllegalStateException("boom");
	}

	@Test public void anUncaughtExceptionIsReportedOnce() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
				.get(0).activityInfo.name;
		Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
		Thread thread = new Thread(CrashReportTest::failOnAppThread);
		thread.start();
		thread.join();
		await(() -> !server.crashReports().isEmpty());
		List<Map<String, String>> reports = server.crashReports();
		assertEquals(1, reports.size());
		assertEquals("com.callavo.imindmap.tablet", reports.get(0).get("package_name"));
		assertEquals("1.0", reports.get(0).get("package_version"));
		assertTrue(reports.get(0).get("stacktrace").contains("CrashReportTest.failOnAppThread"));
	}
}
