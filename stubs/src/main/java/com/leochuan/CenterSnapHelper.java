// Stand-in for ViewPagerLayoutManager 1.x (com.leochuan, not served): after a scroll or fling, the item nearest
// the centre is scrolled to the centre (the served LinearSnapHelper does this).
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
