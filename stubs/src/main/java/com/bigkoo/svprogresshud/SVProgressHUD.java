// Stand-in for SVProgressHUD (not served): a centred spinner with a status text, laid over the
// activity's content view until dismissed. MaskType Clear swallows touches on the whole screen.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Clear
    }

    private final Context mContext;
    private FrameLayout mOverlay;
    private TextView mStatus;

    public SVProgressHUD(Context context) {
        mContext = context;
    }

    public void showWithStatus(String string) {
        showWithStatus(string, SVProgressHUDMaskType.Clear);
    }

    public void showWithStatus(String string, SVProgressHUDMaskType maskType) {
        show(string, maskType);
    }

    public void showWithProgress(String string, SVProgressHUDMaskType maskType) {
        show(string, maskType);
    }

    public void showInfoWithStatus(String string, SVProgressHUDMaskType maskType) {
        show(string, maskType);
    }

    public boolean isShowing() {
        return mOverlay != null && mOverlay.getParent() != null;
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (mOverlay != null && mOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }

    private void show(String status, SVProgressHUDMaskType maskType) {
        Activity activity = activity(mContext);
        if (activity == null || activity.isFinishing()) return;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) return;
        if (mOverlay == null) build();
        mStatus.setText(status);
        mStatus.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        mOverlay.setClickable(maskType == SVProgressHUDMaskType.Clear);
        if (mOverlay.getParent() != content) {
            dismissImmediately();
            content.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mOverlay.bringToFront();
    }

    private void build() {
        float density = mContext.getResources().getDisplayMetrics().density;
        mOverlay = new FrameLayout(mContext);
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.isClickable();
            }
        });
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(mContext));
        mStatus = new TextView(mContext);
        mStatus.setTextColor(Color.WHITE);
        mStatus.setGravity(Gravity.CENTER);
        mStatus.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(mStatus);
        mOverlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
