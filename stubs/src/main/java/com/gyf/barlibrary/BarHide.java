// Stand-in for ImmersionBar 2.x (not served): which system bar hideBar() hides.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
