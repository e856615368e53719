// Stand-in for TitleBar (com.hjq.bar, not served; the app's variant with two extra right items): clicks on its parts.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);

    void onRight1Click(View v);

    void onRight2Click(View v);
}
