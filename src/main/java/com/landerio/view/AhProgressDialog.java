/*
 * A loading dialog built from the app's own style and layout and centred in its window; callers
 * create it through createDialog and set its text with setMessage.
 */
package com.landerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.landerio.R;

/**
 * A small centred loading dialog with a message.
 */
public class AhProgressDialog extends Dialog {

	private AhProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public static AhProgressDialog createDialog(Context context) {
		return new AhProgressDialog(context);
	}

	/**
	 * The message view is looked up on each call, so the layout must contain id_tv_loadingmsg.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
	}
}
