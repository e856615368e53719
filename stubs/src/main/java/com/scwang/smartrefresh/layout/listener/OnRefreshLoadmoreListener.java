// Stand-in for SmartRefreshLayout 1.x (not served): refresh and (older-named) load-more callbacks in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
