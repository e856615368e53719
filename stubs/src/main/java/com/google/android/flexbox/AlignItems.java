// Stand-in for flexbox-layout 1.x (the served flexbox 3 is AndroidX-only): cross-axis alignment in a line.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int FLEX_START = 0;
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
