/*
 * Shows one-off messages: a long Toast, or an AlertDialog with a title, a message, a
 * caller-defined positive button and a fixed cancel button whose null listener simply closes the
 * dialog.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * Message Util For 提示
 */
public class MsgUtil {

    /**
     * PopupWindow
     */
    private static PopupWindow mPopWindow;

    /**
     * 显示Toast
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * 显示Dialog
     */
    public static void alert(Context context, String title,
                             String msg, String positiveBtnText, DialogInterface.OnClickListener positiveBtnEven) {

        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton(positiveBtnText, positiveBtnEven).show();

    }
}
