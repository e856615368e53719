// Stand-in for flexbox-layout 1.x (the served flexbox 3 is AndroidX-only): main-axis spacing in a line.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
