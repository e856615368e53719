package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * Fills the top title bar that the old layouts include (back icon toptitle_iv_back, title
 * toptitle_tv_title, right text toptitle_tv_more).
 */
public class TopTitleUtil {

    /**
     * @param showBack shows the back icon, which calls onBackPressed
     * @param more     right-hand text; empty hides it
     */
    public static void setTitleBar(final Activity activity, boolean showBack, String title, String more) {
        ImageView back = getTitleBack(activity);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            if (showBack) {
                back.setOnClickListener(v -> activity.onBackPressed());
            }
        }
        TextView tvTitle = activity.findViewById(R.id.toptitle_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvMore = getTitleMore(activity);
        if (tvMore != null) {
            tvMore.setText(more);
            tvMore.setVisibility(TextUtils.isEmpty(more) ? View.GONE : View.VISIBLE);
        }
    }

    public static TextView getTitleMore(Activity activity) {
        return activity.findViewById(R.id.toptitle_tv_more);
    }

    public static ImageView getTitleBack(Activity activity) {
        return activity.findViewById(R.id.toptitle_iv_back);
    }
}
