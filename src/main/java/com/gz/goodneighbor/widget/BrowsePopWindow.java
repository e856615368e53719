/*
 * Inflates a bottom menu of an activity page and configures it as a focusable, outside-touchable
 * PopupWindow. Only the cancel label has a click set here; the history and share labels are
 * returned so the caller can attach its own actions.
 */
package com.gz.goodneighbor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.goodneighbor.R;

/**
 * Bottom pop of an activity page: "浏览记录" (getTvHis) and "分享" (getTvShard), whose clicks the caller sets; cancel closes it.
 */
public class BrowsePopWindow extends PopupWindow {

    private TextView tvHis, tvShard;

    public BrowsePopWindow(Activity context) {
        super(context);
        // No parent is passed, so the root layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_browse, null);
        tvHis = (TextView) view.findViewById(R.id.tv_pop_browse_his);
        tvShard = (TextView) view.findViewById(R.id.tv_pop_browse_share);
        view.findViewById(R.id.tv_pop_browse_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Spans the screen width; the height follows the content.
        setUp(view, true);
    }

    public TextView getTvHis() {
        return tvHis;
    }

    public TextView getTvShard() {
        return tvShard;
    }

    /**
     * Focusable lets the back key close the pop. The transparent background, together with
     * outside-touchable, lets a touch outside close it; only the layout's own backgrounds show.
     */
    private void setUp(View view, boolean fullWidth) {
        setContentView(view);
        setWidth(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
