/*
 * Shows one training camp, identified by the "id" Intent extra, and offers a button that opens its
 * purchase page in MyWebActivity. initVariables reads the id, and loadData asks the presenter for
 * the detail. showDetail stores the returned bean and fills in the header image, the title, the
 * session count, the open state, the participant count and an HTML body in the web view. The
 * submit button reads PURCHASEURL from mDetailBean, so its url depends on showDetail having
 * already run.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.content.Intent
import android.graphics.Paint
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampActivityDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityDetailPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import android.view.View
import kotlinx.android.synthetic.main.activity_training_camp_activity_detail.*

/**
 * 模块：训练营详情
 */
class TrainingCampActivityDetailActivity :
        BaseInjectActivity<TrainingCampActivityDetailPresenter>(),
        TrainingCampActivityDetailContract.View {

    var mId: String? = null
    var mDetailBean: TrainingCampActivityDetailBean? = null
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("训练营详情")
        clickViewListener(rtv_tcad_submit, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_tcad_submit -> {
                val intent = Intent(mContext, MyWebActivity::class.java)
                // Before showDetail has run, mDetailBean is null and the fallback string is sent
                // as the url.
                intent.putExtra("url", mDetailBean?.PURCHASEURL ?: "")
                intent.putExtra("is_use_title", true)
                intent.putExtra("is_web_back", true)
                openActivity(intent)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getDetail(mId ?: "")
    }

    override fun showDetail(bean: TrainingCampActivityDetailBean) {
        mDetailBean = bean
        MyImageLoader.load(mContext, bean.ICO ?: "", iv_tcad_head_img, R.drawable.ic_default_2, R.drawable.ic_default_2)
        // Builds a two-part title: the QISHU text in bold, then a dash and SHOW_NAME; a missing
        // field becomes an empty segment.
        tv_tcad_head_title.text = SpanUtils()
                .append(bean.QISHU ?: "")
                .setBold()
                .append("——" + (bean.SHOW_NAME ?: ""))
                .create()
        // For example, CAMPCOUNT 12 and STAUTS "1" give "共12节课时  |  已开营". Any other STAUTS,
        // including null, gives the second label.
        tv_tcad_head_info.text = "共${bean.CAMPCOUNT ?: 0}节课时  |  ${if (bean.STAUTS == "1") "已开营" else "未开营"}"
        tv_tcad_head_price.text = ""
        tv_tcad_head_original_price.text = ""
        // OR-ing the flag keeps the paint's existing flags and adds a strike-through to this text.
        tv_tcad_head_original_price.paint.flags = tv_tcad_head_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_tcad_head_number.text = "${bean.STUPCOUNT ?: 0}人参加"
        mwv_tcad.loadForHtml(mwv_tcad.getHtmlWithHead(bean.CAMPDETAILS ?: "", mwv_tcad.HEAD_IMG_MAX_MATCH))//加载网页
    }

    override fun getMLayoutId(): Int = R.layout.activity_training_camp_activity_detail
}
