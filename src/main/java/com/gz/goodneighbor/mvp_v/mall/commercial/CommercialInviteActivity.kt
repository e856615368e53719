/*
 * Shows an add-merchant web page in the mwv web view, gated by a membership level check, and
 * offers WeChat sharing once the presenter delivers merchant header info. The page URL comes from
 * the "url" intent extra. loadData runs the level check; on success it requests the info and loads
 * the page, otherwise it finishes the activity. showInfo stores the bean and adds a share menu.
 * onActivityResult passes file chooser results back to whichever upload callback the web view
 * holds, then clears it.
 */
package com.gz.goodneighbor.mvp_v.mall.commercial

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import cn.sharesdk.wechat.friends.Wechat

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialInviteContract
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialInvitePresenter
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import kotlinx.android.synthetic.main.activity_commercial_invite.*

/**
 * Description: 邀请商户界面
 */

class CommercialInviteActivity : BaseInjectActivity<CommercialInvitePresenter>(), CommercialInviteContract.View {



    // Page to load; empty when the "url" extra is missing.
    var mUrl: String = ""
    // Kept so the share click reads the bean when tapped; each missing share field becomes an
    // empty string.
    var mCommercialHeadBean: CommercialHeadBean?=null

    override fun getMLayoutId(): Int  = R.layout.activity_commercial_invite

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
        mUrl = intent.getStringExtra("url") ?: ""
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("添加商户")

        mwv.setShowProgressBar(true)
        mwv.canBack = true
        mwv.setImageShowType(2)
    }

    override fun loadData() {
        super.loadData()

        //权限判断
        val vipLevelHelper =
            VipLevelHelper(mTitle?:"","使用",VipLevelHelper.MODULE_LEVEL_COMMERCIAL_ENTER,VipLevelHelper.CODE_COMMERCIAL_INVITE)
        // Only a passing check requests the info and loads the page; a failing one closes the
        // screen.
        if(vipLevelHelper.isAccordLevel(true,this)){
            mPresenter.getInfo()
            mwv.loadForUrl(mUrl)
        }else{
            finish()
        }

    }

    override fun showInfo(t: CommercialHeadBean) {
        mCommercialHeadBean = t

        // The share menu appears only after showInfo runs, so nothing can be shared before the
        // info arrives.
        mTitleBarManager?.showRightMenu("分享链接",null, View.OnClickListener {
           val shareWebPager =
               ShareBean.ShareWebPager(
                   mCommercialHeadBean?.SHARE_TITLE?:"", mCommercialHeadBean?.SHARE_DETAILS?:"",
                   mCommercialHeadBean?.SHARE_URL?:"", mCommercialHeadBean?.SHARE_PIC?:"",null,null)
           val shareBean = ShareBean(shareWebPager = shareWebPager)

            // Shares the web page to the Wechat.NAME platform with a listener that overrides
            // nothing.
            WechatShare(
                shareBean,
                Wechat.NAME,
                object : SharePlatformActionListener() {

                })
                .share(4)
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_CODE_WEB_CHOOSER_FILE) {
            // With neither callback pending, no chooser is waiting, so the result is dropped.
            if (mwv.uploadMessage == null && mwv.uploadMessageAboveL == null) {
                return
            }
            var result: Uri? = null
            // A cancelled result or one without data leaves result null, and passing null ends the
            // pending request.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            // When both callbacks are set, the array-based one is answered and the single-Uri one
            // is left untouched.
            if (mwv.uploadMessageAboveL != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    onActivityResultAboveL(requestCode, resultCode, data)
                }
            } else if (mwv.uploadMessage != null) {
                mwv.uploadMessage?.onReceiveValue(result)
                // Cleared after delivery so a later result cannot reach a callback that was
                // already answered.
                mwv.uploadMessage = null
            }

        }

    }

    // Builds the Uri array for the newer callback from clipData, which covers multi-select, or
    // from the single data string.
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount) { Uri.EMPTY }
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    results[i] = item.uri
                }
            }
            // A data string replaces any clipData array; for example, three clip items plus a data
            // string yield a one-element array.
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        // Gets null when the user cancels; the callback is then cleared so it is answered only
        // once.
        mwv.uploadMessageAboveL?.onReceiveValue(results)
        mwv.uploadMessageAboveL = null
    }

}
