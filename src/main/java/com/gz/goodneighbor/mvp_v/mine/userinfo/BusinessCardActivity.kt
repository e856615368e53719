/*
 * Shows the signed-in user's business card, built from the app-wide cached user info, and sends
 * each tap to an editing screen or action. initWidget wires the click targets, fills the views
 * through showUserInfo and builds two flexbox tag lists that are backed by the mTags and
 * mTagChangeData lists. loadData asks the presenter for every tag, and the result reaches the
 * change panel through showAllTags. Screens opened with openActivity get a callback that reruns
 * showUserInfo. The show-mobile toggle stores its new value in mShowType, submits it, and applies
 * it to the cache only in submitSuccess.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.content.Intent
import android.os.Build
import android.app.ActivityOptions
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.RvBusinessTagChangeAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.userinfo.RvBusinessTagAdapter
import com.gz.goodneighbor.mvp_m.bean.my.userinfo.BuinessTagBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.BuinessContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.BusinessPresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import kotlinx.android.synthetic.main.activity_user_business.*

/**
 *  个人名片页面
 */
class BusinessCardActivity : BaseInjectActivity<BusinessPresenter>(),BuinessContract.View{

    override fun getMLayoutId(): Int {
        return R.layout.activity_user_business
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("")

        iv_business_head_img.clickViewListener(this)
        cl_business_nickname.clickViewListener(this)
        iv_business_show_mobile.clickViewListener(this)
        iv_business_qr_img.clickViewListener(this)
        iv_business_qr_img_question.clickViewListener(this)
        cl_business_intro.clickViewListener(this)
        cl_business_tag.clickViewListener(this)
        rtv_ub_read.clickViewListener(this)

        iv_ub_tag_change_close.clickViewListener(this)
        tv_ub_tag_change_submit.clickViewListener(this)
        cl_ub_tag_change.clickViewListener(this)
        rtv_business_intro.clickViewListener(this)

        showUserInfo()

        // showUserInfo above has already filled mTags, and mTagAdapter was still null then, so its
        // notify call did nothing; this adapter starts from the filled list.
        mTagAdapter = RvBusinessTagAdapter(R.layout.item_business_tag,mTags)

        rv_business_tag.layoutManager = FlexboxLayoutManager(mContext)
        rv_business_tag.adapter = mTagAdapter

        mTagChangeAdapter = RvBusinessTagChangeAdapter(R.layout.item_business_tag_change,mTagChangeData)
        rv_ub_tag_change.layoutManager = FlexboxLayoutManager(mContext)
        rv_ub_tag_change.adapter = mTagChangeAdapter
        // The change panel's selection starts as a copy of the tags currently shown on the card.
        mTagChangeAdapter?.mSelectDatas?.addAll(mTags)
        mTagChangeAdapter?.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean = mTagChangeData[position]

                // 已选中则取消选中，否则选中
                val selectDatas = mTagChangeAdapter!!.mSelectDatas
                // Tags are matched by their tag field, not by object identity, so a card bean and
                // a bean from the full list with the same tag count as one selection; a tap on an
                // already-matched tag removes the earlier entry instead of adding a second.
                val selected = selectDatas.firstOrNull { bean.tag == it.tag }
                if(selected != null) selectDatas.remove(selected)
                else selectDatas.add(bean)
                mTagChangeAdapter?.notifyDataSetChanged()
            }
        }

    }

    override fun loadData() {
        super.loadData()
        // The result comes back asynchronously through showAllTags.
        mPresenter?.getAllTags()
    }

    var mTagAdapter:RvBusinessTagAdapter ?= null

    var mTagChangeAdapter:RvBusinessTagChangeAdapter ?= null

    var mTags:MutableList<BuinessTagBean> = ArrayList()

    var mTagChangeData:MutableList<BuinessTagBean> = ArrayList()

    // Rereads the cached user info on every call, so it also serves as the refresh after each
    // editing screen returns; a missing field shows as empty text or the default image.
    fun showUserInfo(){
        MyImageLoader.loadCirclePic(mContext,MyApplication.getApp().userInfo?.cupic?:"",iv_business_head_img,R.drawable.ic_head_img_default1,R.drawable.ic_head_img_default1)

        et_business_nickname.text = MyApplication.getApp().userInfo?.CUNAME?:""
        rtv_business_intro.text = MyApplication.getApp().userInfo?.profile?:""

        showMobileIsShow()

        MyImageLoader.load(mContext,MyApplication.getApp().userInfo?.wxUrl?:"",iv_business_qr_img,R.drawable.ic_default,R.drawable.ic_default)

        // mTags is the list both the card adapter and the change panel's initial selection were
        // built on, so it is cleared and refilled in place rather than replaced.
        mTags.clear()
        mTags.add(BuinessTagBean())
        mTags.add(BuinessTagBean())
        mTags.add(BuinessTagBean())
        mTags.add(BuinessTagBean())
        mTags.add(BuinessTagBean())
        mTags.add(BuinessTagBean())

        // An empty list hides the tag row, shows the placeholder view and hints at choosing tags;
        // otherwise the row is shown and the hint reads as an edit prompt.
        if(mTags.size == 0){
            rv_business_tag.visibility = View.GONE
            view_business_tag.visibility = View.VISIBLE
            et_business_tag.hint = "选择您擅长的领域"
        }else{
            et_business_tag.hint = "编辑"
            rv_business_tag.visibility = View.VISIBLE
            view_business_tag.visibility = View.GONE
            mTagAdapter?.notifyDataSetChanged()
        }
    }

    private fun showMobileIsShow(){
        // Only SHOWTYPE 0 gets the open icon; 1, any other value or missing user info gets the
        // closed one.
        if(MyApplication.getApp().userInfo?.SHOWTYPE == 0){
            iv_business_show_mobile.setImageResource(R.drawable.jiandao_kai)
        }else{
            iv_business_show_mobile.setImageResource(R.drawable.jiandao_guan)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.iv_business_head_img -> { //头像
                val mIntent = Intent(MyApplication.context, HeadImgActivity::class.java)
                mIntent.putExtra("type", HeadImgActivity.TYPE_HEAD_IMG)
                // The lambda runs when the opened screen hands back control, so the card picks up
                // a new head image.
                openActivity(mIntent) { _, _ ->
                    showUserInfo()
                }
            }

            R.id.rtv_ub_read ->{
                var mIntent = Intent(MyApplication.context, BusinessWebActivity::class.java)
                mIntent.putExtra("type", MyWebActivity.TYPE_URL);
                // A missing card URL is passed as an empty string, not null.
                mIntent.putExtra("url",MyApplication.getApp().userInfo?.wxBusinessUrl?:"");
                mIntent.putExtra("title","个人名片");
                startActivity(mIntent)
            }

            R.id.tv_ub_tag_change_submit,R.id.iv_ub_tag_change_close,R.id.cl_ub_tag_change -> { //完成和关闭
                hideTagChange()
            }

            R.id.iv_business_qr_img_question -> {//跳转 阅读 和反馈
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_PAGEVIEW,this)
            }

            R.id.iv_business_show_mobile -> {
                // Flips the cached value: SHOWTYPE 1 sends 0, while 0, any other value or null
                // sends 1.
                val type = if(MyApplication.getApp().userInfo?.SHOWTYPE == 1) 0 else 1
                // The icon and the cached value change in submitSuccess, once the server kept it.
                mShowType = type
                mPresenter.submit("showType",type.toString())
            }

            R.id.cl_business_nickname -> { //昵称
                val mIntent = Intent(mContext, NameModifyActivity::class.java)
                mIntent.putExtra("type", NameModifyActivity.TYPE_NICKNAME)

                // The scene transition animation needs API 21; older devices open the same screen
                // without options.
                if (Build.VERSION.SDK_INT >= 21) {
                    val options = ActivityOptions.makeSceneTransitionAnimation(this)
                    openActivity(mIntent, options.toBundle())
                        { _, _ ->
                        showUserInfo()
                    }
                } else {
                    openActivity(mIntent) { _, _ ->
                        showUserInfo()
                    }
                }
            }
            R.id.iv_business_qr_img -> {//二维码
                val mIntent = Intent(MyApplication.context, HeadImgActivity::class.java)
                mIntent.putExtra("type", HeadImgActivity.TYPE_QR_CODE)

                openActivity(mIntent) { _, _ ->
                    showUserInfo()
                }
            }
            // Both the intro row and its text view lead to the same screen.
            R.id.cl_business_intro,R.id.rtv_business_intro -> {  //简介
                openActivity(
                    Intent(
                        MyApplication.context,
                        IntroActivity::class.java
                    )
                ) { _, _ ->
                    showUserInfo()
                }
            }
            R.id.cl_business_tag ->{
                showTagChange()
            }
        }
    }

    override fun showAllTags(list: List<BuinessTagBean>) {
        // Appends rather than replaces, so each delivery adds to whatever the list already holds.
        mTagChangeData.addAll(list)
        mTagChangeAdapter?.notifyDataSetChanged()
    }

    fun showTagChange(){
        // Notifies before showing so the selection marks reflect any toggles made since the panel
        // was last open.
        cl_ub_tag_change.visibility = View.VISIBLE
        mTagChangeAdapter?.notifyDataSetChanged()
    }

    fun hideTagChange(){
        // Only hides the panel; the selection set in mTagChangeAdapter is kept as it stands.
        cl_ub_tag_change.visibility = View.GONE
    }

    // The show-mobile value last sent.
    var mShowType = 0

    override fun submitSuccess() {
        // The cache changes only here, after the presenter reports success, so the icon never
        // shows a value that was not saved.
        MyApplication.getApp().userInfo?.run { this.SHOWTYPE = mShowType }
        // Assigning the object to itself runs the userInfo setter again with the same instance.
        MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
        showMobileIsShow()
        showToast("保存成功")
    }
}
