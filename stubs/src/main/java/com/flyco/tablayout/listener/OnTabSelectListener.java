// Stand-in for FlycoTabLayout 2.x (not served for android.support): a tap on another tab, or on the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
