// Stand-in for flexbox-layout 1.x (the served flexbox 3 is AndroidX-only): main-axis directions.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;

    private FlexDirection() {
    }
}
