/*
 * Shows short toasts through one shared Toast so repeated calls do not pile up. A message equal to
 * the last one removes any pending dismiss, then reuses the current toast and shows it again. A
 * different message cancels the current toast and replaces it. The last text and the toast are
 * static fields shared by all callers.
 */
package com.gz.goodneighbor.utils;

import android.os.Handler;
import android.widget.Toast;

import com.gz.goodneighbor.MyApplication;

/**
 * 防止频繁弹出toast
 */

public class MToastUtils {
    private static Toast mToast;

    private static Handler mHandler = new Handler();
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };

    private static String toastContet = "";

    public static void showToast(String toastMsg) {

        if (toastContet.equals(toastMsg)){
            mHandler.removeCallbacks(dismissRunnable);

            if (mToast == null) {
                mToast = Toast.makeText(MyApplication.context, toastMsg, Toast.LENGTH_SHORT);
            }

        }else {
            toastContet = toastMsg;
            if (mToast != null){
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.context, toastMsg, Toast.LENGTH_SHORT);
        }

        mToast.show();

    }
}
