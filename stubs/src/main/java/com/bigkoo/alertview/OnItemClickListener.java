// Stand-in for AlertView 1.x (com.bigkoo.alertview, not served): the tapped button of an alert (the app only
// implements this listener; it never builds an AlertView).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
