// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served for android.support): an item that names its
// view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
