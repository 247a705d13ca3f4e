/*
 * Provides two dialog styles. An instance builds a modal confirm/cancel dialog from dialog_common
 * with chainable setters; either button notifies the optional listener and then dismisses. The
 * static helpers show any content view in an AbSampleDialogFragment under one shared tag, and
 * removeDialog looks it up by that same tag.
 */
package com.ixtezo.commonlib.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.fragment.AbSampleDialogFragment;

public class DialogCommon implements android.view.View.OnClickListener {

    /**
     * Both showDialog and removeDialog use this tag. If several dialogs share it,
     * findFragmentByTag returns only one of them.
     */
    public static String dialogTag = "dialog";
    public static int ThemeHoloLightDialog = android.R.style.Theme_Holo_Light_Dialog;
    /**
     * Style used by the two-argument showDialog.
     */
    private static int defaultStyle = ThemeHoloLightDialog;
    private TextView dialog_title, dialog_message, dialog_confirm, dialog_cancel;
    private Dialog mDialog;
    private DialogCommonClickListener clickListener;

    public DialogCommon(Context context, String title, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_common, null);
        mDialog = new Dialog(context, R.style.dialog_common);
        mDialog.setContentView(view);
        // Tapping outside does not close the dialog; the buttons close it.
        mDialog.setCanceledOnTouchOutside(false);
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        dialog_confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        // Both buttons route to onClick, which tells them apart by view id.
        dialog_confirm.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        setTitle(title);
        setMessage(message);
    }

    public static AbSampleDialogFragment showDialog(
            View content, int gravity) {
        return showDialog(content, gravity, defaultStyle);
    }

    public static AbSampleDialogFragment showDialog(
            View content, int gravity, int style) {
        // Requires the content view's context to be a FragmentActivity; otherwise the cast throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) content.getContext();
        AbSampleDialogFragment newFragment = AbSampleDialogFragment
                .newInstance(DialogFragment.STYLE_NO_TITLE, style, gravity);
        newFragment.setContentView(content);
        // Uses the framework fragment manager, matching the android.app FragmentTransaction the
        // fragment is shown with.
        FragmentTransaction ft = activity.getFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        newFragment.show(ft, DialogCommon.dialogTag);
        return newFragment;
    }

    public static void removeDialog(Context context) {
        try {
            // A failed cast or any other exception here is caught and logged, so removal quietly
            // does nothing.
            FragmentActivity activity = (FragmentActivity) context;
            FragmentTransaction ft = activity.getFragmentManager()
                    .beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = activity.getFragmentManager().findFragmentByTag(DialogCommon.dialogTag);
            // When no fragment has the tag, an empty transaction is still committed.
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns this for chaining, e.g. new DialogCommon(ctx, "t", "m").setClickListener(l).show().
     */
    public DialogCommon setClickListener(DialogCommonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DialogCommon setMessage(String str) {
        dialog_message.setText(str);
        return this;
    }

    public DialogCommon setTitle(String str) {
        dialog_title.setText(str);
        return this;
    }

    public DialogCommon show() {
        mDialog.show();
        return this;
    }

    public DialogCommon dismiss() {
        try {
            // Any exception from dismissing is swallowed without logging.
            mDialog.dismiss();
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm) {
            if (clickListener != null) {
                clickListener.onConfirmClick();
            }
        } else if (v.getId() == R.id.dialog_cancel) {
            if (clickListener != null) {
                clickListener.onCancelClick();
            }
        }
        // Runs after either button, even when no listener is set.
        dismiss();
    }

    public interface DialogCommonClickListener {
        public void onConfirmClick();

        public void onCancelClick();
    }

}
