/*
 * Connects GoodCarActivity's annotated fields to the views in its layout and undoes that on
 * unbind. The constructor looks up each view by id, failing when a view is absent or of the wrong
 * type. It also wires the more text and the submit button to the activity's onClick through a
 * debouncing listener. unbind may run only once: it clears the target, nulls every bound field and
 * removes both click listeners.
 */
package com.gz.goodneighbor.mvp_v.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodCarActivity_ViewBinding implements Unbinder {
  private GoodCarActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View toptitleTvMoreView;

  private View btnGoodCarSubmitView;

  public GoodCarActivity_ViewBinding(GoodCarActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public GoodCarActivity_ViewBinding(final GoodCarActivity target, View source) {
    this.target = target;

    View view;
    target.toptitleIvBack = Utils.findRequiredViewAsType(source, R.id.toptitle_iv_back, "field 'toptitleIvBack'", ImageView.class);
    target.toptitleTvTitle = Utils.findRequiredViewAsType(source, R.id.toptitle_tv_title, "field 'toptitleTvTitle'", TextView.class);
    // The lookup message names both the field and the method, so a failure points to every binding
    // that needs this view.
    view = Utils.findRequiredView(source, R.id.toptitle_tv_more, "field 'toptitleTvMore' and method 'onClick'");
    target.toptitleTvMore = Utils.castView(view, R.id.toptitle_tv_more, "field 'toptitleTvMore'", TextView.class);
    toptitleTvMoreView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rvGoodCarList = Utils.findRequiredViewAsType(source, R.id.rv_good_car_list, "field 'rvGoodCarList'", RecyclerView.class);
    target.srlGoodCar = Utils.findRequiredViewAsType(source, R.id.srl_good_car, "field 'srlGoodCar'", SmartRefreshLayout.class);
    target.tvGoodCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_car_price, "field 'tvGoodCarPrice'", TextView.class);
    target.llGoodCarBuyInfo = Utils.findRequiredViewAsType(source, R.id.ll_good_car_buy_info, "field 'llGoodCarBuyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_good_car_submit, "field 'btnGoodCarSubmit' and method 'onClick'");
    target.btnGoodCarSubmit = Utils.castView(view, R.id.btn_good_car_submit, "field 'btnGoodCarSubmit'", Button.class);
    btnGoodCarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llGoodCarOperation = Utils.findRequiredViewAsType(source, R.id.ll_good_car_operation, "field 'llGoodCarOperation'", LinearLayout.class);
    target.rbGoodCarCheckAll = Utils.findRequiredViewAsType(source, R.id.rb_good_car_check_all, "field 'rbGoodCarCheckAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GoodCarActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toptitleIvBack = null;
    target.toptitleTvTitle = null;
    target.toptitleTvMore = null;
    target.rvGoodCarList = null;
    target.srlGoodCar = null;
    target.tvGoodCarPrice = null;
    target.llGoodCarBuyInfo = null;
    target.btnGoodCarSubmit = null;
    target.llGoodCarOperation = null;
    target.rbGoodCarCheckAll = null;

    toptitleTvMoreView.setOnClickListener(null);
    toptitleTvMoreView = null;
    btnGoodCarSubmitView.setOnClickListener(null);
    btnGoodCarSubmitView = null;
  }
}
