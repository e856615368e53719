// Stand-in for MarqueeView 1.x (com.gongwen.marqueen, not served): a tap on one marquee item.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E data, int position);
}
