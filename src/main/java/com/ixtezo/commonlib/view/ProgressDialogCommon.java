/*
 * Shows a modal dialog with a message and an image that turns 0 to 360 degrees every 500 ms,
 * repeating forever at constant speed. The animation's life follows the dialog: show starts it,
 * and both dismiss and the dismiss listener cancel it.
 */
package com.ixtezo.commonlib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.commonlib.R;

public class ProgressDialogCommon {

	/**
	 * Public, so callers may dismiss the dialog directly; the dismiss listener still stops the
	 * spin in that case.
	 */
	public Dialog pDialog;

	private ObjectAnimator animator = null;

	public ProgressDialogCommon(Context context, String message) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.progress_common, null);
		TextView text = (TextView) view
				.findViewById(R.id.progress_common_message);
		text.setText(message);
		ImageView loadingImage = (ImageView) view
				.findViewById(R.id.progress_common_img);
		// Builds the animator first, so it already exists whenever the dismiss listener runs.
		initAnim(loadingImage);
		initDialog(context, view);
	}

	private void initDialog(Context context, View view) {
		pDialog = new Dialog(context, R.style.dialog_common);
		pDialog.setContentView(view);
		pDialog.setCanceledOnTouchOutside(false);
		// However the dialog closes, back key included, the spinning stops with it.
		pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				animator.cancel();
			}
		});
	}

	private void initAnim(ImageView loadingImage) {
		animator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
		// At 500 ms per turn, the image makes two turns a second.
		animator.setDuration(500l);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
	}

	public void show() {
		// The guard stops a second show from restarting an animation already running.
		if (!isShowing()) {
			pDialog.show();
			// Started on each show, so a dialog shown again spins again.
			animator.start();
		}
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		pDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void dismiss() {
		try {
			if (isShowing()) {
				pDialog.dismiss();
				// The dismiss listener also cancels; cancelling an animator that is not running
				// has no effect.
				animator.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShowing() {
		// Also false before the dialog is built.
		return (pDialog != null && pDialog.isShowing());
	}
}
