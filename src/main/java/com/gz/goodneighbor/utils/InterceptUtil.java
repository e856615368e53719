package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * Draws views into bitmaps (screenshots to share or save).
 */
public class InterceptUtil {

    /**
     * The web view's whole page, not just the visible part.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap captureWebView(WebView webView) {
        int width = webView.getWidth();
        int height = Math.max((int) (webView.getContentHeight() * webView.getScale()), webView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * The scroll view's whole content, not just the visible part.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The view as shown on the activity's screen.
     */
    public static Bitmap captureScreen(Activity activity, View view) {
        View target = view != null ? view : activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        return bitmap;
    }
}
