/*
 * Dialog fragment that shows a caller's view in a window placed by gravity. newInstance stores
 * style, theme and gravity in the arguments, and onCreate reads them back. setContentView must be
 * called before the view is created, because onCreateView returns whatever view is held, or null.
 */
package com.ixtezo.commonlib.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 显示一个View的对话框Fragment，对话框窗口按gravity放置
 */
public class AbSampleDialogFragment extends DialogFragment {

	private int mGravity;
	private View mContentView;

	public static AbSampleDialogFragment newInstance(int style, int theme, int gravity) {
		AbSampleDialogFragment f = new AbSampleDialogFragment();
		Bundle args = new Bundle();
		args.putInt("style", style);
		args.putInt("theme", theme);
		args.putInt("gravity", gravity);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		setStyle(args.getInt("style"), args.getInt("theme"));
		mGravity = args.getInt("gravity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setGravity(mGravity);
		return mContentView;
	}

	public void setContentView(View view) {
		mContentView = view;
	}
}
