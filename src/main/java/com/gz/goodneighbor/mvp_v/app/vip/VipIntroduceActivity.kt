/*
 * Membership introduction page. It takes a code from the intent and asks the injected presenter
 * for the page content in loadData. The result is rendered in showInfo, or getInfoError shows the
 * message and closes the page. The content sets the submit button image, an HTML body, the toolbar
 * color and the page title, and tapping the button opens VipInfoActivity.
 */
package com.gz.goodneighbor.mvp_v.app.vip

import android.graphics.Color
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.app.vip.VipIntroduceBean
import com.gz.goodneighbor.mvp_p.contract.app.vip.VipIntroduceContract
import com.gz.goodneighbor.mvp_p.presenter.app.vip.VipIntroducePresenter
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import kotlinx.android.synthetic.main.activity_vip_introduce.*

class VipIntroduceActivity : BaseInjectActivity<VipIntroducePresenter>(), VipIntroduceContract.View {

    var mCode: String? = null

    override fun initInject() {
        super.initInject()
        // Injection has to happen before initPresenter, which uses mPresenter.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mCode = intent.getStringExtra("code")

        mTitlebarStyle = TITLEBAR_STYLE_DARK
    }

    override fun initWidget() {
        super.initWidget()
        iv_vip_submit.clickViewListener(this)

        setTitleBarDark()
        setLightFontStatusBar()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_vip_submit -> {
                openActivity(VipInfoActivity::class.java)
            }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_vip_introduce
    }

    override fun loadData() {
        super.loadData()
        // A missing code is sent as an empty string.
        mPresenter.getInfo(mCode?:"")
    }

    override fun showInfo(bean: VipIntroduceBean) {
        MyImageLoader.load(mContext, bean.BUTTON_ICO ?: "", iv_vip_submit, R.drawable.ic_default, R.drawable.ic_default)

        mwv_vip.loadForHtml(mwv_vip.getHtmlWithHead(bean.DETAILS ?: "", mwv_vip.HEAD_IMG_MAX_MATCH, true))

        // A TITLE_COLOR such as "#FF0000" gives a red toolbar. A null value becomes "", which
        // throws like any other unparseable value, so the toolbar stays black.
        var titleColor = Color.BLACK
        try{
            titleColor = Color.parseColor(bean.TITLE_COLOR ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mToolbar?.let {
            it.setBackgroundColor(titleColor)
        }
        setPageTitle(bean.TITLE_NAME ?: "")
    }

    override fun getInfoError(msg: String) {
        showToast(msg)
        // The page closes after the message, since it has nothing to show.
        finish()
    }
}
