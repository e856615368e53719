/*
 * Acts as a short-lived, empty hand-off screen between a poster id and the poster-sharing screen.
 * It reads the "id" extra and asks the presenter for that poster's detail. On success it copies
 * the detail and the current user's info into a PostBean, then opens GoodPosterActivity. On
 * success or error it finishes itself, so it never stays in the back stack.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterDetailBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.PosterDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterDetailPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity

class PosterDetailActivity : BaseInjectActivity<PosterDetailPresenter>() ,PosterDetailContract.View{

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun onPause() {
        // Passing 0, 0 turns off the exit animation, so this blank screen does not visibly animate
        // away while the next screen opens.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()

        val cl_root = findViewById<ConstraintLayout>(R.id.cl_root)
        // The layout is empty, so a translucent black background is all the user sees while the
        // request runs.
        cl_root.setBackgroundColor(resources!!.getColor(R.color.colorBlackAlpha26))
    }

    override fun loadData() {
        super.loadData()

        // The poster id must be put under the "id" key by whoever starts this screen.
        val id = intent.getStringExtra("id")
        mPresenter.getPosterDetail(id)
    }

    override fun getMLayoutId(): Int {

        return R.layout.activity_null
    }

    override fun showPosterDetail(posterDetailBean: PosterDetailBean) {

        // Poster fields fall back to "" when missing, while the user fields stay null when there
        // is no user info.
        val mIntent = Intent(mContext, GoodPosterActivity::class.java)

        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_NEWS
        bean.msgId = posterDetailBean.INFORMATIONID ?: ""
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = posterDetailBean.INFORMATION_MEDIA ?: ""

        bean.title = MyApplication.getApp().userInfo?.CUNAME
        bean.text = MyApplication.getApp().userInfo?.mobile

        bean.qrType = GoodPosterActivity.QR_TYPE_URL
        bean.qrUrl = MyApplication.getApp().userInfo?.WXURLCODE

        bean.isShowCopyText = false
        bean.copyText = null

        // GoodPosterActivity reads the bean under the "post_bean" key.
        mIntent.putExtra("post_bean",bean)
        startActivity(mIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        // Finishing right after the launch means Back from the poster screen skips this blank
        // screen.
        finish()
    }

    override fun getPosterDetailError() {

        // On failure the screen just closes, with no message shown here.
        finish()
    }
}
