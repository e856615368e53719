/*
 * Puts a string on the system clipboard as a plain-text clip labelled "text".
 */
package com.gz.goodneighbor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard access.
 */
public class ClipboardUtils {

    public static void copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable, nothing is copied.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
