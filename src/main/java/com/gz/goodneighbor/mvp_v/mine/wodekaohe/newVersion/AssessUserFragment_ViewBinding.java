/*
 * ButterKnife binding for AssessUserFragment: on construction it finds the recycler view and swipe
 * layout in the fragment's root view and assigns them to the fragment's fields, and unbind sets
 * those fields back to null.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;

public class AssessUserFragment_ViewBinding implements Unbinder {
  private AssessUserFragment target;

  public AssessUserFragment_ViewBinding(AssessUserFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AssessUserFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
