/*
 * Binds nineteen views of a layout to the same-named fields of ZhixingBaifangActivity and later
 * releases them. Either constructor fills the fields straight away. The one-argument form searches
 * the activity's window decor view, and the two-argument form searches any root the caller
 * supplies. unbind() hands the views back by setting every field to null, and it may be called
 * only once per binding.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;

public class ZhixingBaifangActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind() sets this to null, which is how a second
     * call is detected.
     */
    private ZhixingBaifangActivity target;

    public ZhixingBaifangActivity_ViewBinding(ZhixingBaifangActivity target) {
        // The decor view is used as the search root, so the activity's layout must already be set
        // on its window before this runs; otherwise the required lookups below cannot find their
        // ids.
        this(target, target.getWindow().getDecorView());
    }

    public ZhixingBaifangActivity_ViewBinding(ZhixingBaifangActivity target, View source) {
        this.target = target;

        // Each Butterknife lookup throws if the id is absent under source or the view is not of
        // the given class. The quoted text names the field in that error message.
        target.etFankuiClientName = Utils.findRequiredViewAsType(source, R.id.et_fankui_client_name, "field 'etFankuiClientName'", EditText.class);
        target.etFankuiVisibleTimes = Utils.findRequiredViewAsType(source, R.id.et_fankui_visible_times, "field 'etFankuiVisibleTimes'", EditText.class);
        target.etFankuiVisiblePhone = Utils.findRequiredViewAsType(source, R.id.et_fankui_visible_phone, "field 'etFankuiVisiblePhone'", EditText.class);
        target.etFankuiVisibleTopic = Utils.findRequiredViewAsType(source, R.id.et_fankui_visible_topic, "field 'etFankuiVisibleTopic'", EditText.class);
        target.etFankuiVisibleQuestion = Utils.findRequiredViewAsType(source, R.id.et_fankui_visible_question, "field 'etFankuiVisibleQuestion'", EditText.class);
        target.etFankuiVisibleOtherQuestion = Utils.findRequiredViewAsType(source, R.id.et_fankui_visible_other_question, "field 'etFankuiVisibleOtherQuestion'", EditText.class);
        target.llFankuiPlanTime = Utils.findRequiredViewAsType(source, R.id.ll_fankui_plan_time, "field 'llFankuiPlanTime'", LinearLayout.class);
        target.etFankuiPlanContent = Utils.findRequiredViewAsType(source, R.id.et_fankui_plan_content, "field 'etFankuiPlanContent'", EditText.class);
        target.etFankuiPlanLater = Utils.findRequiredViewAsType(source, R.id.et_fankui_plan_later, "field 'etFankuiPlanLater'", EditText.class);
        target.etFankuiSuperiorQuestion = Utils.findRequiredViewAsType(source, R.id.et_fankui_superior_question, "field 'etFankuiSuperiorQuestion'", EditText.class);
        target.feedBackLocal = Utils.findRequiredViewAsType(source, R.id.feed_back_local, "field 'feedBackLocal'", ImageView.class);
        target.feedBackCamera = Utils.findRequiredViewAsType(source, R.id.feed_back_camera, "field 'feedBackCamera'", ImageView.class);
        target.feedBackUpIv = Utils.findRequiredViewAsType(source, R.id.feed_back_up_iv, "field 'feedBackUpIv'", ImageView.class);
        target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.feedBackSubmit = Utils.findRequiredViewAsType(source, R.id.feed_back_submit, "field 'feedBackSubmit'", TextView.class);
        target.titleItemBack = Utils.findRequiredViewAsType(source, R.id.title_item_back, "field 'titleItemBack'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.tvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tvFan'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhixingBaifangActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first and keeps a local copy only for the nulling
        // below.
        this.target = null;

        // Nulling every view field releases the views while the activity object may still live on.
        // Any code that reads these fields after unbind() gets null.
        target.etFankuiClientName = null;
        target.etFankuiVisibleTimes = null;
        target.etFankuiVisiblePhone = null;
        target.etFankuiVisibleTopic = null;
        target.etFankuiVisibleQuestion = null;
        target.etFankuiVisibleOtherQuestion = null;
        target.llFankuiPlanTime = null;
        target.etFankuiPlanContent = null;
        target.etFankuiPlanLater = null;
        target.etFankuiSuperiorQuestion = null;
        target.feedBackLocal = null;
        target.feedBackCamera = null;
        target.feedBackUpIv = null;
        target.llSign = null;
        target.recyclerView = null;
        target.feedBackSubmit = null;
        target.titleItemBack = null;
        target.titleName = null;
        target.tvFan = null;
    }
}
