package com.gz.goodneighbor.mvp_v.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Video player of the news video rows: the standard player whose title also names the item's
 * publisher ("name · publisher").
 */
public class MyJZVideoPlayerStandard extends JzvdStd {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** userPic (the publisher's head image) has no place in this player's layout. */
    public void setCustomInfo(String name, String userName, String userPic) {
        if (titleTextView != null) {
            titleTextView.setText(TextUtils.isEmpty(userName) ? name : name + " · " + userName);
        }
    }
}
