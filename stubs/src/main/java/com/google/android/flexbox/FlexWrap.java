// Stand-in for flexbox-layout 1.x (the served flexbox 3 is AndroidX-only): whether items wrap onto new lines.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
