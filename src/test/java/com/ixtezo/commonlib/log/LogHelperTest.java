/*
 * Exercises LogHelper's daily log files and its upload step. saveLog appends time-stamped lines to
 * a GBK file named after today's date. Getting the instance on a connected Wi-Fi network zips
 * existing log files into an upload folder, deletes them, posts the zip as multipart to UploadUrl
 * and then deletes the zip. Any other network state, or a zip that cannot be written, leaves the
 * logs in place and posts nothing.
 */
package com.ixtezo.commonlib.log;

import static org.junit.Assert.*;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.ixtezo.commonlib.HttpUtil;
import com.ixtezo.commonlib.LocalServer;
import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.file.FileUtil;
import com.ixtezo.commonlib.file.TextFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final File logDir = new File(FileUtil.getSDPath(ctx.getString(R.string.log_path)));

	@Before
	public void reset() throws Exception {
		// Both singletons are cleared so each getInstance runs its startup work again, including
		// the network check.
		for (Class<?> c : new Class<?>[]{LogHelper.class, HttpUtil.class}) {
			java.lang.reflect.Field f = c.getDeclaredField("singleton");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private void createOn(NetworkInfo network) throws Exception {
		reset();
		// The shadow's active network must be set before getInstance, since the upload decision is
		// made during creation.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		LogHelper.getInstance(ctx);
	}

	private static NetworkInfo info(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	@Test
	public void saveLogAppendsEntriesInOrderToTodaysFile() throws Exception {
		LogBean first = new LogBean("first");
		LogBean second = new LogBean("second");
		second.time = "T2";
		LogHelper.getInstance(ctx).saveLog(first);
		// A null entry writes nothing, as the expected file text shows.
		LogHelper.getInstance().saveLog(null);
		LogHelper.getInstance().saveLog(second);

		// saveLog stamped first with the current time; second keeps the time it was given.
		assertTrue(first.time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		File today = new File(logDir, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		assertEquals(first.time + " first\nT2 second\n", new String(Files.readAllBytes(today.toPath()), "GBK"));
	}

	@Test
	public void onWifiLogsAreZippedDeletedAndPosted() throws Exception {
		LocalServer server = new LocalServer().answer("/log", 200, "\"ok\"");
		try {
			File log = TextFileUtil.writeToFile(logDir.getPath(), "2020-01-01", "old entry\n", false);
			LogHelper.UploadUrl = server.url("/log");
			createOn(info(TYPE_WIFI, true));

			assertFalse(log.exists());
			File[] zips = new File(logDir, "upload").listFiles();
			assertEquals(1, zips.length);
			assertTrue(zips[0].getName().matches("\\d+\\.zip"));
			try (ZipFile zip = new ZipFile(zips[0])) {
				// The zip entry keeps the file name and the 10 bytes of "old entry\n".
				assertEquals(10, zip.getEntry("2020-01-01").getSize());
			}
			LocalServer.idleUntil(() -> !server.received.isEmpty());
			LocalServer.Received r = server.received.get(0);
			assertEquals("POST /log", r.method + " " + r.uri);
			assertTrue(r.bodyText().contains("name=\"data\"; filename=\"" + zips[0].getName()));
			// The zip is removed once the upload has run.
			LocalServer.idleUntil(() -> !zips[0].exists());
		} finally {
			server.stop();
		}
	}

	@Test
	public void offWifiOrWhenZippingFailsNothingIsPostedAndLogsStay() throws Exception {
		LocalServer server = new LocalServer();
		try {
			LogHelper.UploadUrl = server.url("/log");
			File log = TextFileUtil.writeToFile(logDir.getPath(), "2020-01-01", "x", false);
			// Mobile, disconnected Wi-Fi and no network at all must each skip the upload.
			for (NetworkInfo off : new NetworkInfo[]{info(TYPE_MOBILE, true), info(TYPE_WIFI, false), null}) {
				createOn(off);
			}
			assertFalse(new File(logDir, "upload").exists());

			// A plain file where the upload folder belongs makes the zip fail.
			TextFileUtil.writeToFile(logDir.getPath(), "upload", "", false);
			createOn(info(TYPE_WIFI, true));
			assertTrue(log.exists());
			// A short wait gives any asynchronous post time to arrive before checking that none
			// did.
			Thread.sleep(300);
			assertTrue(server.received.isEmpty());
		} finally {
			server.stop();
		}
	}
}
