/*
 * Generated-style ButterKnife binder that looks up sixteen views of MyAssessUserActivity's layout
 * by resource id and stores them into the activity's fields, then nulls those fields again on
 * unbind. The two constructors share one lookup path, and unbind may run only once per binder,
 * since the stored target is cleared on the first call.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gz.goodneighbor.R;

public class MyAssessUserActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; becoming null marks the binder as spent.
   */
  private MyAssessUserActivity target;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity layout
   * that setContentView has already installed.
   */
  public MyAssessUserActivity_ViewBinding(MyAssessUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an exception naming the field if its id is absent from
   * source; the typed variants also check the view's class, so a layout change shows up at bind
   * time, not later at use.
   */
  public MyAssessUserActivity_ViewBinding(MyAssessUserActivity target, View source) {
    this.target = target;

    // Only viewTop is kept as a plain View, so no type check is made for it.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivAssess = Utils.findRequiredViewAsType(source, R.id.iv_assess, "field 'ivAssess'", ImageView.class);
    target.tvAssessName = Utils.findRequiredViewAsType(source, R.id.tv_assess_name, "field 'tvAssessName'", TextView.class);
    target.tvAssessBossName = Utils.findRequiredViewAsType(source, R.id.tv_assess_boss_name, "field 'tvAssessBossName'", TextView.class);
    target.tvAssessPeoCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count, "field 'tvAssessPeoCount'", TextView.class);
    target.tvAssessPeoCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count_label, "field 'tvAssessPeoCountLabel'", TextView.class);
    target.tvAssessShareEverydayCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_share_everyday_count, "field 'tvAssessShareEverydayCount'", TextView.class);
    target.tvAssessClickCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_click_count, "field 'tvAssessClickCount'", TextView.class);
    target.tvAssessShareCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_share_count, "field 'tvAssessShareCount'", TextView.class);
    target.clAssessHeard = Utils.findRequiredViewAsType(source, R.id.cl_assess_heard, "field 'clAssessHeard'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ctlAssess = Utils.findRequiredViewAsType(source, R.id.ctl_assess, "field 'ctlAssess'", CollapsingToolbarLayout.class);
    target.checkTab = Utils.findRequiredViewAsType(source, R.id.check_tab, "field 'checkTab'", CommonTabLayout.class);
    target.vpAssessStaff = Utils.findRequiredViewAsType(source, R.id.vp_assess_staff, "field 'vpAssessStaff'", ViewPager.class);
    target.srlAssess = Utils.findRequiredViewAsType(source, R.id.srl_assess, "field 'srlAssess'", SwipeRefreshLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    MyAssessUserActivity target = this.target;
    // A second unbind call lands here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binder holds no reference to the activity once
    // unbinding starts.
    this.target = null;

    // Dropping every view reference lets the activity's view tree be collected even if the
    // activity object itself stays reachable.
    target.viewTop = null;
    target.ivAssess = null;
    target.tvAssessName = null;
    target.tvAssessBossName = null;
    target.tvAssessPeoCount = null;
    target.tvAssessPeoCountLabel = null;
    target.tvAssessShareEverydayCount = null;
    target.tvAssessClickCount = null;
    target.tvAssessShareCount = null;
    target.clAssessHeard = null;
    target.toolbar = null;
    target.ctlAssess = null;
    target.checkTab = null;
    target.vpAssessStaff = null;
    target.srlAssess = null;
    target.appbarlayout = null;
  }
}
