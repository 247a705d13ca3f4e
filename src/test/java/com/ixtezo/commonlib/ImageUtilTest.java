/*
 * Tests ImageUtil on top of Universal Image Loader: a local file into a view, and a URL that first
 * tries a sized variant and then the original. It also covers a bitmap via callback and
 * synchronously, clearing the memory cache, and saving a file into the disk cache. setUp resets
 * both singletons and writes a 6 by 4 PNG to a temp file for each test.
 */
package com.ixtezo.commonlib;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.image.ImageCallBack;
import com.ixtezo.commonlib.image.ImageParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
	private final Context c = RuntimeEnvironment.getApplication();
	private final ImageLoader uil = ImageLoader.getInstance();
	private byte[] png;
	private String path;

	@Before
	public void setUp() throws Exception {
		// Clears ImageUtil's private static singleton by reflection, so getInstance(c) builds a
		// new one in each test.
		Field f = ImageUtil.class.getDeclaredField("singleton");
		f.setAccessible(true);
		f.set(null, null);
		// Each test starts with an uninitialised loader.
		if (uil.isInited())
			uil.destroy();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Width 6 and height 4 differ, so the checks can tell which dimension they read.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		png = out.toByteArray();
		File file = File.createTempFile("img", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), png);
		path = file.getPath();
	}

	private static int shownWidth(ImageView v) {
		Drawable d = v.getDrawable();
		// Gives -1 while no bitmap is shown, so polling keeps waiting.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void localFileGoesIntoView() {
		ImageView v = new ImageView(c);
		ImageUtil.getInstance(c).getImageFromPath(path, v);
		LocalServer.idleUntil(() -> shownWidth(v) == 6);
	}

	@Test
	public void urlAsksSizedUrlFirstThenOriginalOnIoError() throws Exception {
		LocalServer s = new LocalServer().answer("/a.png", 200, "image/png", png);
		ImageView v = new ImageView(c);
		v.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
		ImageUtil.getInstance(c).getImage(s.url("/a.png"), v);
		LocalServer.idleUntil(() -> shownWidth(v) == 6);
		s.stop();
		// UIL itself asks twice for a url when its disk cache is on
		assertEquals("/a_small.png,/a.png", s.received.stream().map(r -> r.uri).distinct().collect(Collectors.joining(",")));
	}

	@Test
	public void bitmapToCallbackAndSyncAndCachesAreUils() {
		ImageUtil u = ImageUtil.getInstance(c);
		Bitmap[] got = new Bitmap[1];
		u.getBitmap(path, null, 0, 0, true, new ImageCallBack() {
			public void onSuccess(Bitmap bitmap) { got[0] = bitmap; }
			public void onFailed(ErrorInfo error) {}
			public void onStarted() {}
			public void onCancelled() {}
		});
		LocalServer.idleUntil(() -> got[0] != null);
		assertEquals(6, got[0].getWidth());
		ImageParams p = new ImageParams(c);
		p.photoPath = path;
		assertEquals(4, u.getBitmapSync(p).getHeight());
		// The loads must have left entries in UIL's memory cache, which clearCache must then
		// empty.
		assertFalse(uil.getMemoryCache().keys().isEmpty());
		u.clearCache();
		assertTrue(uil.getMemoryCache().keys().isEmpty());
		u.saveToDiskCache("http://h/k.png", path);
		// The disk-cache entry for the URL must hold the file's bytes, so its length equals the
		// PNG's.
		assertEquals(png.length, uil.getDiskCache().get("http://h/k.png").length());
	}
}
