/*
 * Shows each dialog under Robolectric and reads its views by id, taking the latest dialog or toast
 * from the shadows. Click listeners append to a shared StringBuilder, so the order of confirm and
 * cancel calls is checked as one string. Each test gets a fresh activity.
 */
package com.ixtezo.commonlib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.*;
import android.os.Looper;
import android.view.Gravity;
import android.widget.*;

import com.ixtezo.commonlib.BaseFragmentActivity;
import com.ixtezo.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Also ProgressDialogCommon and ToastView. */
@RunWith(RobolectricTestRunner.class)
public class DialogCommonTest {
	private final StringBuilder clicks = new StringBuilder();
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Builds and shows a new dialog on each call, with listeners that record which button ran, and
	 * returns the newest shown dialog.
	 */
	private Dialog open() {
		new DialogCommon(a, "Title", "Message").setClickListener(new DialogCommon.DialogCommonClickListener() {
			public void onConfirmClick() { clicks.append("ok;"); }
			public void onCancelClick() { clicks.append("cancel;"); }
		}).show();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTextsAndEachButtonCallsItsListenerAndCloses() {
		Dialog d = open();
		assertTrue(d.isShowing());
		assertEquals("Title Message 确定 取消", text(d, R.id.dialog_title) + " " + text(d, R.id.dialog_message)
				+ " " + text(d, R.id.dialog_confirm) + " " + text(d, R.id.dialog_cancel));
		// Each button runs its own listener and dismisses the dialog; the final string shows
		// confirm then cancel, each fired once.
		d.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(d.isShowing());
		d = open();
		d.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(d.isShowing());
		assertEquals("ok;cancel;", clicks.toString());
	}

	@Test
	public void showDialogPutsViewInTaggedFragmentAtGravityAndRemoveDialogDropsIt() {
		// The content view's context is this BaseFragmentActivity, whose fragment manager then
		// holds the fragment under dialogTag.
		BaseFragmentActivity fa = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		TextView content = new TextView(fa);
		DialogCommon.showDialog(content, Gravity.BOTTOM);
		// The fragment is added and removed through transactions on the main looper, so the looper
		// is idled before each check.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment f = (DialogFragment) fa.getFragmentManager().findFragmentByTag(DialogCommon.dialogTag);
		assertSame(content, f.getView());
		Dialog d = f.getDialog();
		assertTrue(d.isShowing());
		assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
		DialogCommon.removeDialog(fa);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(f.isAdded() || d.isShowing());
	}

	@Test
	public void progressShowsMessageAndClosesOnDismiss() {
		ProgressDialogCommon p = new ProgressDialogCommon(a, "Wait");
		p.show();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Wait", text(d, R.id.progress_common_message));
		p.dismiss();
		assertFalse(d.isShowing());
	}

	@Test
	public void progressSpinsOnlyWhileShown() {
		ProgressDialogCommon p = new ProgressDialogCommon(a, "Wait");
		// Reads the private animator by reflection to see it start on show, and stop once a back
		// press dismisses the dialog and the looper runs.
		ObjectAnimator spin = ReflectionHelpers.getField(p, "animator");
		assertFalse(spin.isStarted());
		p.show();
		assertTrue(spin.isStarted());
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(spin.isStarted());
	}

	@Test
	public void toastShowsTextAndNewToastReplacesLast() {
		ToastView.showShort(a, "one");
		Toast first = ShadowToast.getLatestToast();
		assertEquals("one", ShadowToast.getTextOfLatestToast());
		ToastView.showShort(a, "two");
		assertEquals("two", ShadowToast.getTextOfLatestToast());
		// Showing a second toast cancels the first.
		assertTrue(shadowOf(first).isCancelled());
	}
}
