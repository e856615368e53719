/*
 * Binds MyAssessGroupActivity's view fields for ButterKnife. The constructor looks up each view by
 * id under a source view and assigns it straight into the activity's package-private fields, and
 * unbind sets them all back to null. Every lookup is required, so a layout missing any of these
 * ids makes construction throw with a message that names the field. The activity holds the views
 * only between construction and unbind, and unbind may run only once, because a second call
 * throws.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;

/**
 * Each field assigned in the constructor is also cleared in unbind, so the activity keeps no
 * references to its views after unbinding.
 */
public class MyAssessGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; set to null on unbind, which is how a repeated unbind is
   * detected.
   */
  private MyAssessGroupActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public MyAssessGroupActivity_ViewBinding(MyAssessGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment stands alone, so the order of lookups does not matter. findRequiredViewAsType
   * also checks the view's class, so an id that points to the wrong widget type fails here instead
   * of at first use.
   */
  public MyAssessGroupActivity_ViewBinding(MyAssessGroupActivity target, View source) {
    this.target = target;

    // viewTop is a plain View, so this checks only that it is present, not its type.
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.ivAssess = Utils.findRequiredViewAsType(source, R.id.iv_assess, "field 'ivAssess'", ImageView.class);
    target.tvAssessName = Utils.findRequiredViewAsType(source, R.id.tv_assess_name, "field 'tvAssessName'", TextView.class);
    target.tvAssessBossName = Utils.findRequiredViewAsType(source, R.id.tv_assess_boss_name, "field 'tvAssessBossName'", TextView.class);
    target.tvAssessPeoCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count, "field 'tvAssessPeoCount'", TextView.class);
    target.tvAssessPeoCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count_label, "field 'tvAssessPeoCountLabel'", TextView.class);
    target.tvAssessTodayDoPeoCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_peo_count_label, "field 'tvAssessTodayDoPeoCountLabel'", TextView.class);
    target.tvAssessTodayDoPeoCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_peo_count, "field 'tvAssessTodayDoPeoCount'", TextView.class);
    target.tvAssessTodayDoTaskCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_task_count_label, "field 'tvAssessTodayDoTaskCountLabel'", TextView.class);
    target.tvAssessTodayDoTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_task_count, "field 'tvAssessTodayDoTaskCount'", TextView.class);
    target.tvAssessTodayUnreviewedTaskCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unreviewed_task_count_label, "field 'tvAssessTodayUnreviewedTaskCountLabel'", TextView.class);
    target.tvAssessTodayUnreviewedTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unreviewed_task_count, "field 'tvAssessTodayUnreviewedTaskCount'", TextView.class);
    target.tvAssessTodayPassTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_pass_task_count, "field 'tvAssessTodayPassTaskCount'", TextView.class);
    target.tvAssessTodayPassTaskCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_pass_task_count_label, "field 'tvAssessTodayPassTaskCountLabel'", TextView.class);
    target.tvAssessTodayUnpassTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unpass_task_count, "field 'tvAssessTodayUnpassTaskCount'", TextView.class);
    target.tvAssessTodayUnpassTaskCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unpass_task_count_label, "field 'tvAssessTodayUnpassTaskCountLabel'", TextView.class);
    target.tvAssessDoTaskCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_do_task_count_label, "field 'tvAssessDoTaskCountLabel'", TextView.class);
    target.tvAssessDoTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_do_task_count, "field 'tvAssessDoTaskCount'", TextView.class);
    target.tvAssessUnauditCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_unaudit_count_label, "field 'tvAssessUnauditCountLabel'", TextView.class);
    target.tvAssessUnauditCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_unaudit_count, "field 'tvAssessUnauditCount'", TextView.class);
    target.tvAssessPassCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_pass_count_label, "field 'tvAssessPassCountLabel'", TextView.class);
    target.tvAssessPassCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_pass_count, "field 'tvAssessPassCount'", TextView.class);
    target.tvAssessUnpassCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_unpass_count_label, "field 'tvAssessUnpassCountLabel'", TextView.class);
    target.tvAssessUnpassCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_unpass_count, "field 'tvAssessUnpassCount'", TextView.class);
    target.clAssessHeard1 = Utils.findRequiredViewAsType(source, R.id.cl_assess_heard_1, "field 'clAssessHeard1'", ConstraintLayout.class);
    target.clAssessHeard = Utils.findRequiredViewAsType(source, R.id.cl_assess_heard, "field 'clAssessHeard'", ConstraintLayout.class);
    target.ctlAssess = Utils.findRequiredViewAsType(source, R.id.ctl_assess, "field 'ctlAssess'", CollapsingToolbarLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.rvAssess = Utils.findRequiredViewAsType(source, R.id.rv_assess, "field 'rvAssess'", RecyclerView.class);
    target.srlAssess = Utils.findRequiredViewAsType(source, R.id.srl_assess, "field 'srlAssess'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyAssessGroupActivity target = this.target;
    // A null target means unbind already ran, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the rest of the method works through the local copy of
    // target.
    this.target = null;

    target.viewTop = null;
    target.ivAssess = null;
    target.tvAssessName = null;
    target.tvAssessBossName = null;
    target.tvAssessPeoCount = null;
    target.tvAssessPeoCountLabel = null;
    target.tvAssessTodayDoPeoCountLabel = null;
    target.tvAssessTodayDoPeoCount = null;
    target.tvAssessTodayDoTaskCountLabel = null;
    target.tvAssessTodayDoTaskCount = null;
    target.tvAssessTodayUnreviewedTaskCountLabel = null;
    target.tvAssessTodayUnreviewedTaskCount = null;
    target.tvAssessTodayPassTaskCount = null;
    target.tvAssessTodayPassTaskCountLabel = null;
    target.tvAssessTodayUnpassTaskCount = null;
    target.tvAssessTodayUnpassTaskCountLabel = null;
    target.tvAssessDoTaskCountLabel = null;
    target.tvAssessDoTaskCount = null;
    target.tvAssessUnauditCountLabel = null;
    target.tvAssessUnauditCount = null;
    target.tvAssessPassCountLabel = null;
    target.tvAssessPassCount = null;
    target.tvAssessUnpassCountLabel = null;
    target.tvAssessUnpassCount = null;
    target.clAssessHeard1 = null;
    target.clAssessHeard = null;
    target.ctlAssess = null;
    target.appbarlayout = null;
    target.rvAssess = null;
    target.srlAssess = null;
  }
}
