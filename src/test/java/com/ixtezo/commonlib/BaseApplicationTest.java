/*
 * Tests BaseApplication's startup, crash handling and memory callbacks with a subclass that
 * records whether the main-process hook ran. In the main process, onCreate must set up the shared
 * singletons and write an uncaught exception's stack trace to a file under ixtezo/exception on
 * external storage. In a process named package:push, the main set-up is skipped and crashes must
 * go to the previous default handler. Low memory, trim level 60 and terminate must clear image and
 * cache memory.
 */
package com.ixtezo.commonlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;

import com.ixtezo.commonlib.cache.CacheUtil;
import com.ixtezo.commonlib.log.LogHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class BaseApplicationTest {
	public static class App extends BaseApplication {
		/**
		 * Set by the main-process hook. The second test clears it to see whether a repeated
		 * onCreate calls the hook.
		 */
		boolean mainInit;

		@Override
		protected void onCreateInMainProgress() {
			mainInit = true;
		}
	}

	private final App app = (App) RuntimeEnvironment.getApplication();

	@After
	public void restoreDefaultHandler() {
		// The JVM-wide default handler outlives a test, so it is cleared to keep it from reaching
		// later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	private static void crash(RuntimeException e) throws InterruptedException {
		// The exception is thrown on a new thread, and join waits until the uncaught handler has
		// run on it before the test checks the effect.
		Thread t = new Thread(() -> {
			throw e;
		});
		t.start();
		t.join();
	}

	@Test
	public void onCreateSetsUpAndAnUncaughtExceptionLeavesItsStackTrace() throws Exception {
		assertTrue(app.mainInit);
		ImageUtil.getInstance(); // each throws unless set up
		LogHelper.getInstance();
		CacheUtil.getInstance();
		File dir = new File(Environment.getExternalStorageDirectory(), "ixtezo/exception");
		// No crash yet, so the directory must exist and be empty; list() on a missing directory
		// would give null.
		assertEquals(0, dir.list().length);

		crash(new IllegalStateException("boom"));
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		// The trace file is read as GBK.
		String trace = new String(Files.readAllBytes(files[0].toPath()), "GBK");
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom\n\tat com.ixtezo.commonlib.BaseApplicationTest"));
	}

	@Test
	public void inAnotherProcessMainSetUpIsSkippedAndCrashesReachThePreviousHandler() throws Exception {
		// Reporting a process named package:push with this pid makes the app see itself as a
		// non-main process, since the process name is looked up by pid.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
		List<Throwable> previous = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous.add(e));
		app.mainInit = false;
		app.onCreate();
		assertFalse(app.mainInit);

		RuntimeException boom = new RuntimeException();
		crash(boom);
		assertEquals(Collections.singletonList(boom), previous);
	}

	@Test
	public void lowMemoryTrimAndTerminateClearImageAndCacheMemory() {
		com.nostra13.universalimageloader.core.ImageLoader images = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Trim level 60 is TRIM_MEMORY_MODERATE and 40 is TRIM_MEMORY_BACKGROUND. The test
		// requires clearing at 60 but not at 40.
		Runnable[] events = {app::onLowMemory, () -> app.onTrimMemory(60), app::onTerminate};
		for (Runnable event : events) {
			images.getMemoryCache().put("k", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			CacheUtil.getInstance().putMem("k", "v");
			HttpUtil http = HttpUtil.getInstance(app);
			event.run();
			assertTrue(images.getMemoryCache().keys().isEmpty());
			assertNull(CacheUtil.getInstance().getFromMem("k"));
			// Only onTerminate (events[2]) may replace the HttpUtil singleton; after the other
			// two, getInstance returns the same object.
			assertEquals(event == events[2], http != HttpUtil.getInstance(app));
		}
		CacheUtil.getInstance().putMem("k", "v");
		app.onTrimMemory(40);
		assertEquals("v", CacheUtil.getInstance().getFromMem("k"));
	}
}
