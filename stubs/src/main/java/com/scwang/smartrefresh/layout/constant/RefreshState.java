// Stand-in for SmartRefreshLayout 1.x (not served): the states of the layout, from idle through pulling, releasing and
// refreshing/loading to finishing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
