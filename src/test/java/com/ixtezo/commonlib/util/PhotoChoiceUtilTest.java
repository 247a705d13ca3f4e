/*
 * Drives PhotoChoiceUtil under Robolectric by clicking an item in its two-item dialog, reading the
 * intent it started for result, and feeding a result back to onActivityResult. A fake provider
 * registered under the "media" authority answers the queries made for album picks given as content
 * uris. In these tests a false return comes when another activity (the crop) is still to run or
 * the pick gives no path, and true means the photo path is ready. Each test instance builds its
 * own activity and util. The provider is registered in the instance initializer, which runs after
 * the field initializers.
 */
package com.ixtezo.commonlib.util;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceUtilTest {
	/** The "media" provider: one row for any query, with no path for id 0; scanFile keeps the uri. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Returns one row with one value, read through the first requested column: a null path for
		 * id 0 and a fixed DCIM path for any other id.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] {u.getLastPathSegment().equals("0") ? null : "/sd/DCIM/p.jpg"});
			return c;
		}
		public Bundle call(String m, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Each test instance gets a fresh activity, so started intents and dialogs from other tests
	 * are not seen.
	 */
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * With 0.75, the crop intent in the first test asks for aspect 100:75 and a 1300x975 output,
	 * since 1300 × 0.75 = 975.
	 */
	private final PhotoChoiceUtil p = new PhotoChoiceUtil(a).setHeightPercent(0.75);
	{
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/**
	 * Pops the next activity started for result and checks its request code, so each call consumes
	 * one start, in order.
	 */
	private Intent started(int request) {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(request, r.requestCode);
		return r.intent;
	}

	/**
	 * Opens the chooser, checks its items (take photo, then album), clicks one by index and
	 * returns the intent that was started.
	 */
	private Intent choose(int item, int request) {
		p.showPhotoChoice();
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] {"拍照", "相册"}, d.getItems());
		d.clickOnItem(item);
		return started(request);
	}

	/**
	 * Path of the uri the started activity was told to write to.
	 */
	private static String output(Intent i) {
		return ((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
	}

	@Test
	public void cameraWithCropStartsCropThenPhotoIsReady() {
		// With cropping on, the camera uses request 2; its result returns false because it starts
		// the crop with request 21, which reads the shot's path and writes to getOutFilePath.
		Intent cam = choose(0, 2);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		String shot = output(cam);
		assertTrue(shot.startsWith(PhotoChoiceUtil.PHOTO_SAVE_PATH));
		assertFalse(p.onActivityResult(2, RESULT_OK, null));
		Intent crop = started(21);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(shot, crop.getData().getPath());
		assertEquals("100:75 1300x975", crop.getIntExtra("aspectX", 0) + ":" + crop.getIntExtra("aspectY", 0) + " "
				+ crop.getIntExtra("outputX", 0) + "x" + crop.getIntExtra("outputY", 0));
		assertEquals(p.getOutFilePath(), output(crop));
		assertTrue(p.onActivityResult(21, RESULT_OK, null));
	}

	@Test
	public void albumFileUriIsCroppedAndMediaStoreUriIsReady() {
		// With cropping on, an album pick uses request 12; a file uri goes to the crop with its
		// own path.
		Intent pick = choose(1, 12);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertFalse(p.onActivityResult(12, RESULT_OK, new Intent().setData(Uri.parse("file:///sd/a.jpg"))));
		assertEquals("/sd/a.jpg", started(21).getData().getPath());
		choose(1, 12);
		// Id 0 makes the fake provider return a null path, and onActivityResult returns false.
		assertFalse(p.onActivityResult(12, RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0"))));
		// With cropping off, album and camera use requests 11 and 1, and each result is ready at
		// once; id 7 resolves to the provider's fixed path.
		p.setIsCrop(false);
		choose(1, 11);
		Uri media = Uri.parse("content://media/external/images/media/7");
		assertTrue(p.onActivityResult(11, RESULT_OK, new Intent().setData(media)));
		assertEquals("/sd/DCIM/p.jpg", p.getOutFilePath());
		choose(0, 1);
		assertTrue(p.onActivityResult(1, RESULT_OK, null));
	}
}
