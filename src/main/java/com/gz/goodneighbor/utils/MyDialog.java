/*
 * Shows a modal AlertDialog whose whole content is the given layout, and swallows HOME and SEARCH
 * key presses while it is open; other keys, back included, pass on as normal.
 */
package com.gz.goodneighbor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class MyDialog {
	public  static void showRoundProcessDialog(Context mContext,int layout) {
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		};

		Dialog mDialog = new AlertDialog.Builder(mContext).create();
		
		mDialog.setOnKeyListener(keyListener);
		// The AlertDialog installs its own layout when it is first shown, so setting content
		// afterwards keeps the custom layout.
		mDialog.show();

		//setContentView需在show()之后调用
		mDialog.setContentView(layout);
	}
}
