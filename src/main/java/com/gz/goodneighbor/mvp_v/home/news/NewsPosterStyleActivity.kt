/*
 * Lets the user pick one of three news poster layouts, previews the post's image, title and a tip
 * line in that layout, and then opens GoodPosterActivity with the chosen style. initVariables
 * reads the post and share beans from the intent and builds the style list. initWidget then wires
 * the style grid and the mobile switch, restores the saved CARDTYPE and SHOWTYPE, and fills in the
 * text. The presenter later delivers sign text through showSignText. The image loads only after
 * the window first gains focus, because scaling it needs the ImageView's measured width.
 * Submitting saves any changed preference through the presenter and navigates without waiting for
 * the result.
 */
package com.gz.goodneighbor.mvp_v.home.news

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.app.RvNewsStyleAdapter
import com.gz.goodneighbor.mvp_m.bean.app.poster.NewsPosterStyleBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsPosterStyleContract
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsPosterStylePresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusTextView

class NewsPosterStyleActivity : BaseInjectActivity<NewsPosterStylePresenter>(),NewsPosterStyleContract.View {
    private var mStyleAdapter : RvNewsStyleAdapter?=null
    /**
     * One entry per style, each pairing an unselected and a selected drawable with a style code;
     * the grid's column count is taken from this list's size.
     */
    private  var mStyleDatas : MutableList<NewsPosterStyleBean> = ArrayList()

    /**
     * True shows the user's mobile number on the tip line and is saved as SHOWTYPE 0; false is
     * saved as SHOWTYPE 1.
     */
    private  var mIsShowMobile = false
    private var mPostBean: PostBean? = null
    private var mBitmap : Bitmap? = null
    private var mShareText: String? = null
    private var mShareBean: DailyOperationPosterShareBean? = null
    private var mRollLevel = 0
    override fun getMLayoutId(): Int = R.layout.activity_news_poster_style
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }
    override fun initVariables() {
        super.initVariables()
        mPostBean = intent.getParcelableExtra("post_bean")
        mShareBean = intent.getParcelableExtra("task_share_bean")
        mRollLevel = intent.getIntExtra("rolel_level", 0)
        mStyleDatas.add(NewsPosterStyleBean(R.drawable.logoxingxi_weixuanzhong, R.drawable.logoxingxi_xuanzhong, GoodPosterActivity.SUB_TYPE_NEWS_STYLE1))
        mStyleDatas.add(NewsPosterStyleBean(R.drawable.logoerweima_weixuanzhong, R.drawable.logoerweima_xuanzhong, GoodPosterActivity.SUB_TYPE_NEWS_STYLE2))
        mStyleDatas.add(NewsPosterStyleBean(R.drawable.mingpian_wu_weixuan, R.drawable.mingpian_wu_xuanzhong, GoodPosterActivity.SUB_TYPE_NEWS_STYLE3))
    }
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("海报样式")
        mStyleAdapter = RvNewsStyleAdapter(R.layout.item_news_poster_style,mStyleDatas)
        mStyleAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bean = mStyleDatas[position]
                // Tapping the style that is already selected does nothing, so the grid is not
                // redrawn and the view does not scroll again.
                if (mStyleAdapter?.mStyle!=bean.style) {
                    showSelectStyle(bean.style)
                }

            }
        })
        findViewById<RecyclerView>(R.id.rv_news_poster_style).run {
            // The span count equals the list size, so all three styles sit in a single row.
            layoutManager = GridLayoutManager(mContext, mStyleDatas.size)
            adapter = mStyleAdapter
        }
        val submitView = findViewById<RadiusTextView>(R.id.rtv_news_poster_style_submit)
        clickViewListener(submitView,this)

        val userInfo = MyApplication.getApp()?.userInfo
        // The Elvis operator binds tighter than ==, so this reads as (SHOWTYPE ?: 0) == 0; a
        // missing user or SHOWTYPE counts as 0 and shows the mobile number.
        mIsShowMobile = userInfo?.SHOWTYPE?:0==0

        val switchMobile = findViewById<Switch>(R.id.switch_edit_business_card_mobile)
        switchMobile.isChecked = mIsShowMobile
        // Toggling re-renders the tip text at once; the choice is only persisted when submit is
        // pressed.
        switchMobile.setOnCheckedChangeListener { _, isChecked ->
            mIsShowMobile = isChecked
            showMobile()
        }

        // A saved CARDTYPE that matches none of the three style codes (including the fallback 0 if
        // it matches none) selects nothing in the adapter and leaves the info panels as the layout
        // declares them.
        showSelectStyle(MyApplication.getApp()?.userInfo?.CARDTYPE ?: 0)
        showInfo()
    }
    private fun showInfo(){
        findViewById<AppCompatTextView>(R.id.tv_good_poster_info1_name).text  = mPostBean?.title?:""
        findViewById<AppCompatTextView>(R.id.tv_good_poster_info2_name).text  = mPostBean?.title?:""
        showMobile()
    }
    /**
     * The info1 tip belongs to style 2 and the info2 tip to style 1 (see toPostActivity). With the
     * switch off, info1 shows the presenter's sign text, which stays empty until showSignText
     * arrives, while info2 shows SHOWMESSAGE.
     */
    private fun showMobile(){
        if (mIsShowMobile) {
            val userInfo = MyApplication.getApp()?.userInfo
            findViewById<AppCompatTextView>(R.id.tv_good_poster_info1_tip).text  = userInfo?.mobile ?:""
            findViewById<AppCompatTextView>(R.id.tv_good_poster_info2_tip).text  = userInfo?.mobile ?:""
        }else{
            findViewById<AppCompatTextView>(R.id.tv_good_poster_info1_tip).text  = mShareText ?:""
            val userInfo = MyApplication.getApp()?.userInfo
            findViewById<AppCompatTextView>(R.id.tv_good_poster_info2_tip).text  = userInfo?.SHOWMESSAGE ?:""
        }
    }
    private fun showSelectStyle(it: Int) {
        // The adapter's mStyle drives which icon is drawn as selected and is the value clickSubmit
        // saves and toPostActivity forwards.
        mStyleAdapter?.mStyle = it
        mStyleAdapter?.notifyDataSetChanged()
        if (it == GoodPosterActivity.SUB_TYPE_NEWS_STYLE1) {
            findViewById<ConstraintLayout>(R.id.cl_poster_info1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_poster_info2).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_poster_info3).visibility = View.GONE
        } else if (it == GoodPosterActivity.SUB_TYPE_NEWS_STYLE2) {
            findViewById<ConstraintLayout>(R.id.cl_poster_info1).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_poster_info2).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_poster_info3).visibility = View.GONE
        } else if (it == GoodPosterActivity.SUB_TYPE_NEWS_STYLE3) {
            findViewById<ConstraintLayout>(R.id.cl_poster_info1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_poster_info2).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_poster_info3).visibility = View.VISIBLE
        }
        val nsv = findViewById<NestedScrollView>(R.id.nsv_news_poster_style)
        // Posting defers the scroll until after the layout pass that applies the new visibility.
        // The target is the image container's height minus the viewport height; smoothScrollTo
        // clamps a negative result to 0.
        nsv.post(object : Runnable {
            override fun run() {
                nsv.smoothScrollTo(
                    0,
                    findViewById<ConstraintLayout>(R.id.cl_news_poster_style_img).height - nsv.height
                )
            }

        })
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getSignText()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.rtv_news_poster_style_submit){
            clickSubmit()
        }
    }
    private  fun clickSubmit(){
        // The saved flag is the inverse of the switch: 0 means mobile, 1 means the alternative
        // text.
        val showType = if (mIsShowMobile) 0 else 1
        val userInfo = MyApplication.getApp()?.userInfo
        // The update request is sent only when the style or show type differs from the stored user
        // info. Both branches navigate right away, so the new screen opens whether or not the
        // update succeeds.
        if (userInfo?.CARDTYPE==mStyleAdapter?.mStyle && showType==(userInfo?.SHOWTYPE ?: 0)) {
            toPostActivity()
        }else {
            // A missing userId is sent as an empty string.
            mPresenter.updateUserInfo(hashMapOf<String, Any>("userId" to userInfo?.userId.orEmpty(), "CARDTYPE" to mStyleAdapter!!.mStyle, "SHOWTYPE" to showType))
            toPostActivity()
        }
    }
    override fun updateUserInfoSuccess(map: HashMap<String, Any>) {

    }
    private fun toPostActivity(){
        val intent = Intent(mContext, GoodPosterActivity::class.java)
        // Styles 1 and 2 copy the currently displayed tip text into the bean. Style 3 leaves the
        // bean's text as it arrived.
        mPostBean?.subType = mStyleAdapter!!.mStyle
        when(mStyleAdapter?.mStyle){
            GoodPosterActivity.SUB_TYPE_NEWS_STYLE1 -> {
                mPostBean?.text = findViewById<AppCompatTextView>(R.id.tv_good_poster_info2_tip).text.toString()
            }
            GoodPosterActivity.SUB_TYPE_NEWS_STYLE2 -> {
                mPostBean?.text = findViewById<AppCompatTextView>(R.id.tv_good_poster_info1_tip).text.toString()
            }
        }
        mPostBean?.subType = mStyleAdapter!!.mStyle
        intent.putExtra("post_bean",mPostBean)
        intent.putExtra("task_share_bean",mShareBean)
        // The scene transition bundle animates the hand-off to the poster screen.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
    }
    /**
     * View sizes are known only after the first layout, and reShowBitmap divides by the
     * ImageView's width, so the image is loaded here and not in initWidget.
     */
    override fun onFirstWindowFocusChange(hasFocus: Boolean) {
        super.onFirstWindowFocusChange(hasFocus)
        MyImageLoader.loadForCallback(mContext,mPostBean?.imageUrl,object :MyImageLoader.CallBack{
            override fun onError(message: String) {

            }
            override fun onSuccess(resource: Bitmap, content: Any?) {
                // The bitmap is kept in a field after display.
                mBitmap = resource
                reShowBitmap(resource)
            }
        })
    }
    private  fun reShowBitmap(bitmap: Bitmap?){
        bitmap?:return
        val ivHxb = findViewById<ImageView>(R.id.iv_news_poster_img)
        // The scale fits the bitmap to the view's width; for example, a 720x1280 bitmap in a
        // 1080-wide view gives a scale of 1.5 and a height of 1920.
        val scale = ivHxb.width.toFloat() / bitmap.width
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        ivHxb.imageMatrix = matrix
        ivHxb.setImageBitmap(bitmap)
        val newHeight = bitmap.height *scale
        val layoutParams = ivHxb.layoutParams
        // Setting the view's height to the scaled height shows the whole image without cropping or
        // letterboxing.
        layoutParams.height = newHeight.toInt()
        ivHxb.layoutParams = layoutParams
        val nsv = findViewById<NestedScrollView>(R.id.nsv_news_poster_style)
        // The scroll runs again after the height change is laid out, so the enlarged image
        // container is scrolled into place.
        nsv.post(object : Runnable {
            override fun run() {
                nsv.smoothScrollTo(
                    0,
                    findViewById<ConstraintLayout>(R.id.cl_news_poster_style_img).height - nsv.height
                )
            }

        })
    }
    override fun showSignText(result: String) {
        // The sign text is stored before re-rendering, because showMobile reads it only while the
        // switch is off.
        mShareText = result
        showMobile()
    }


}
