/*
 * Connects AssessActivity's view fields to the layout by resource id and routes clicks on the pass
 * and no-pass buttons to the activity's onClick. The constructor looks up every view and stores it
 * into the activity. It keeps the two button views so unbind can remove their click listeners.
 * unbind then clears every field it set, and it can only run once.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;

public class AssessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AssessActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these two buttons.
   */
  private View noPassClickView;
  private View passClickView;

  public AssessActivity_ViewBinding(AssessActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AssessActivity_ViewBinding(final AssessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type. The message names
    // the field, so a layout without one of these views fails at bind time.
    target.toptitleIvBack = Utils.findRequiredViewAsType(source, R.id.toptitle_iv_back, "field 'toptitleIvBack'", ImageView.class);
    target.toptitleTvTitle = Utils.findRequiredViewAsType(source, R.id.toptitle_tv_title, "field 'toptitleTvTitle'", TextView.class);
    target.toptitleTvMore = Utils.findRequiredViewAsType(source, R.id.toptitle_tv_more, "field 'toptitleTvMore'", TextView.class);
    target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    target.llKaohePassed = Utils.findRequiredViewAsType(source, R.id.ll_kaohe_passed, "field 'llKaohePassed'", LinearLayout.class);
    target.llKaoheNoPassed = Utils.findRequiredViewAsType(source, R.id.ll_kaohe_no_passed, "field 'llKaoheNoPassed'", LinearLayout.class);
    target.tvKaoheDoTime = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_do_time, "field 'tvKaoheDoTime'", TextView.class);
    target.tvKaoheClientName = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_client_name, "field 'tvKaoheClientName'", TextView.class);
    target.tvKaoheVisibleTimes = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_visible_times, "field 'tvKaoheVisibleTimes'", TextView.class);
    target.tvKaoheVisiblePhone = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_visible_phone, "field 'tvKaoheVisiblePhone'", TextView.class);
    target.tvKaoheTopic = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_topic, "field 'tvKaoheTopic'", TextView.class);
    target.tvKaoheClientQuestion = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_client_question, "field 'tvKaoheClientQuestion'", TextView.class);
    target.tvKaoheOtherQuestion = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_other_question, "field 'tvKaoheOtherQuestion'", TextView.class);
    target.tvKaohePlanDate = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_plan_date, "field 'tvKaohePlanDate'", TextView.class);
    target.tvKaohePlanContent = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_plan_content, "field 'tvKaohePlanContent'", TextView.class);
    target.tvKaohePlanLater = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_plan_later, "field 'tvKaohePlanLater'", TextView.class);
    target.tvKaoheSuperiorQuestion = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_superior_question, "field 'tvKaoheSuperiorQuestion'", TextView.class);
    target.examineGv = Utils.findRequiredViewAsType(source, R.id.examine_gv, "field 'examineGv'", GridView.class);
    target.tvKaoheTaskIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_task_introduce, "field 'tvKaoheTaskIntroduce'", TextView.class);
    target.tvKaoheMessageLabel = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_message_label, "field 'tvKaoheMessageLabel'", TextView.class);
    target.tvKaoheMessage = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_message, "field 'tvKaoheMessage'", TextView.class);
    target.llKaoheMessage = Utils.findRequiredViewAsType(source, R.id.ll_kaohe_message, "field 'llKaoheMessage'", LinearLayout.class);
    target.tvKaohePersonApproving = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_person_approving, "field 'tvKaohePersonApproving'", TextView.class);
    target.tvKaoheAssessTime = Utils.findRequiredViewAsType(source, R.id.tv_kaohe_assess_time, "field 'tvKaoheAssessTime'", TextView.class);
    target.llKaoheApproving = Utils.findRequiredViewAsType(source, R.id.ll_kaohe_approving, "field 'llKaoheApproving'", LinearLayout.class);
    View view;
    // Each button is found once, stored in its field and given a listener, with the same view also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_kaohe_no_pass, "field 'btnKaoheNoPass' and method 'onClick'");
    target.btnKaoheNoPass = Utils.castView(view, R.id.btn_kaohe_no_pass, "field 'btnKaoheNoPass'", Button.class);
    noPassClickView = view;
    // DebouncingOnClickListener turns quick repeated taps into a single onClick call.
    // AssessActivity.registerListener later replaces this listener on both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kaohe_pass, "field 'btnKaohePass' and method 'onClick'");
    target.btnKaohePass = Utils.castView(view, R.id.btn_kaohe_pass, "field 'btnKaohePass'", Button.class);
    passClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the buttons; the order of lookups does not change the result, since every lookup
    // searches the same root.
    target.llKaoheOperation = Utils.findRequiredViewAsType(source, R.id.ll_kaohe_operation, "field 'llKaoheOperation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssessActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity stops holding them after unbinding.
    target.toptitleIvBack = null;
    target.toptitleTvTitle = null;
    target.toptitleTvMore = null;
    target.llTopTitle = null;
    target.llKaohePassed = null;
    target.llKaoheNoPassed = null;
    target.tvKaoheDoTime = null;
    target.tvKaoheClientName = null;
    target.tvKaoheVisibleTimes = null;
    target.tvKaoheVisiblePhone = null;
    target.tvKaoheTopic = null;
    target.tvKaoheClientQuestion = null;
    target.tvKaoheOtherQuestion = null;
    target.tvKaohePlanDate = null;
    target.tvKaohePlanContent = null;
    target.tvKaohePlanLater = null;
    target.tvKaoheSuperiorQuestion = null;
    target.examineGv = null;
    target.tvKaoheTaskIntroduce = null;
    target.tvKaoheMessageLabel = null;
    target.tvKaoheMessage = null;
    target.llKaoheMessage = null;
    target.tvKaohePersonApproving = null;
    target.tvKaoheAssessTime = null;
    target.llKaoheApproving = null;
    target.btnKaoheNoPass = null;
    target.btnKaohePass = null;
    target.llKaoheOperation = null;

    // Removes the listeners so the buttons no longer hold references back to the activity.
    noPassClickView.setOnClickListener(null);
    noPassClickView = null;
    passClickView.setOnClickListener(null);
    passClickView = null;
  }
}
