/*
 * Binds the two views of MyAssessSectionActivity by id in the ButterKnife pattern and clears them
 * again on unbind.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAssessSectionActivity_ViewBinding implements Unbinder {
  private MyAssessSectionActivity target;

  public MyAssessSectionActivity_ViewBinding(MyAssessSectionActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyAssessSectionActivity_ViewBinding(MyAssessSectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.rvAssess = Utils.findRequiredViewAsType(source, R.id.rv_assess, "field 'rvAssess'", RecyclerView.class);
    target.srlAssess = Utils.findRequiredViewAsType(source, R.id.srl_assess, "field 'srlAssess'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyAssessSectionActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAssess = null;
    target.srlAssess = null;
  }
}
