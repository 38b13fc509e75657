/*
 * Builds a two-button alert whose resources are looked up by name in appContext's package, while
 * the Dialog itself belongs to context. The caller must call show(). OK runs the caller's listener
 * and then dismisses; cancel only dismisses, so the caller hears only of a confirmation.
 */
package com.weldatra.paysdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DialogUtil {

	/**
	 * An alert on layout dialog_mch_alert_exit_main: ok runs okClick and closes, cancel closes.
	 */
	public static Dialog mch_alert_msg(Context context, String title, String msg, Context appContext,
			String okText, String cancelText, final View.OnClickListener okClick) {
		final Dialog dialog = new Dialog(context, resId(appContext, "MCCustomDialog", "style"));
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		dialog.setContentView(resId(appContext, "dialog_mch_alert_exit_main", "layout"));
		((TextView) dialog.findViewById(resId(appContext, "dialog_title", "id"))).setText(title);
		((TextView) dialog.findViewById(resId(appContext, "dialog_message", "id"))).setText(msg);
		// dialog_title, dialog_message, ok and cancel must all exist in that layout.
		TextView ok = dialog.findViewById(resId(appContext, "ok", "id"));
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// okClick runs while the dialog is still showing and receives the OK view.
				okClick.onClick(v);
				dialog.dismiss();
			}
		});
		TextView cancel = dialog.findViewById(resId(appContext, "cancel", "id"));
		cancel.setText(cancelText);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Returns 0 when the name is not in that context's package.
	 */
	private static int resId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
