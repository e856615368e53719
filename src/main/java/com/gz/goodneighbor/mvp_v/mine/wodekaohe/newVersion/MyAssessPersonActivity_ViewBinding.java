/*
 * Wires the activity's view fields to the views with matching ids, then clears them again on
 * unbind. Each lookup goes through ButterKnife's Utils, which throws an exception naming the field
 * when a required view is missing or has another type, so the layout must contain every id listed
 * here. The one-argument constructor searches the window's decor view, and unbind nulls every
 * field and may run only once.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion;

import android.support.annotation.UiThread;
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

public class MyAssessPersonActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set in the constructor and nulled by unbind, which uses that
     * null to detect a second call.
     */
    private MyAssessPersonActivity target;

    @UiThread
    public MyAssessPersonActivity_ViewBinding(MyAssessPersonActivity target) {
        // Uses the whole window as the search root, so this must run after the activity's content
        // view has been set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAssessPersonActivity_ViewBinding(MyAssessPersonActivity target, View source) {
        // Each field is assigned directly on the activity, so the bound fields must stay visible
        // to this class rather than private.
        this.target = target;

        target.ivAssess = Utils.findRequiredViewAsType(source, R.id.iv_assess, "field 'ivAssess'", ImageView.class);
        target.tvAssessName = Utils.findRequiredViewAsType(source, R.id.tv_assess_name, "field 'tvAssessName'", TextView.class);
        target.tvAssessBossName = Utils.findRequiredViewAsType(source, R.id.tv_assess_boss_name, "field 'tvAssessBossName'", TextView.class);
        target.tvAssessPeoCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count, "field 'tvAssessPeoCount'", TextView.class);
        target.tvAssessTodayDoPeoCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_peo_count, "field 'tvAssessTodayDoPeoCount'", TextView.class);
        target.tvAssessTodayDoTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_do_task_count, "field 'tvAssessTodayDoTaskCount'", TextView.class);
        target.tvAssessTodayUnreviewedTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unreviewed_task_count, "field 'tvAssessTodayUnreviewedTaskCount'", TextView.class);
        target.tvAssessTodayPassTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_pass_task_count, "field 'tvAssessTodayPassTaskCount'", TextView.class);
        target.tvAssessTodayUnpassTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_today_unpass_task_count, "field 'tvAssessTodayUnpassTaskCount'", TextView.class);
        target.tvAssessDoTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_do_task_count, "field 'tvAssessDoTaskCount'", TextView.class);
        target.tvAssessUnauditCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_unaudit_count, "field 'tvAssessUnauditCount'", TextView.class);
        target.tvAssessPassCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_pass_count, "field 'tvAssessPassCount'", TextView.class);
        target.tvAssessUnpassCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_unpass_count, "field 'tvAssessUnpassCount'", TextView.class);
        target.rvAssess = Utils.findRequiredViewAsType(source, R.id.rv_assess, "field 'rvAssess'", RecyclerView.class);
        target.ctlAssess = Utils.findRequiredViewAsType(source, R.id.ctl_assess, "field 'ctlAssess'", CollapsingToolbarLayout.class);
        target.clAssessHeard = Utils.findRequiredViewAsType(source, R.id.cl_assess_heard, "field 'clAssessHeard'", ConstraintLayout.class);
        // viewTop is declared as a plain View, so it is looked up without a type check or cast.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.srlAssess = Utils.findRequiredViewAsType(source, R.id.srl_assess, "field 'srlAssess'", SwipeRefreshLayout.class);
        target.tvAssessPeoCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_assess_peo_count_label, "field 'tvAssessPeoCountLabel'", TextView.class);
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        MyAssessPersonActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; any later use of them
        // in the activity would meet null.
        target.ivAssess = null;
        target.tvAssessName = null;
        target.tvAssessBossName = null;
        target.tvAssessPeoCount = null;
        target.tvAssessTodayDoPeoCount = null;
        target.tvAssessTodayDoTaskCount = null;
        target.tvAssessTodayUnreviewedTaskCount = null;
        target.tvAssessTodayPassTaskCount = null;
        target.tvAssessTodayUnpassTaskCount = null;
        target.tvAssessDoTaskCount = null;
        target.tvAssessUnauditCount = null;
        target.tvAssessPassCount = null;
        target.tvAssessUnpassCount = null;
        target.rvAssess = null;
        target.ctlAssess = null;
        target.clAssessHeard = null;
        target.viewTop = null;
        target.srlAssess = null;
        target.tvAssessPeoCountLabel = null;
        target.appbarlayout = null;
    }
}
