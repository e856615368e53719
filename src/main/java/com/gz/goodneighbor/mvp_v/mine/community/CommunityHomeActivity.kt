/*
 * Shows a community member's home page. It loads index tips and the member's certificate data
 * through the presenter and draws a certificate view from that data. It can snapshot that view and
 * hand the image to a poster screen for sharing. Callbacks fill two tip lists and the certificate
 * fields. The two image-load callbacks set the flags that gate sharing, and the share step stores
 * the file path that the later upload in shareSuccess reads. The RxBus subscription made in
 * initWidget is removed in onDestroy, and the toolbar style follows how far the app bar has
 * collapsed.
 */
package com.gz.goodneighbor.mvp_v.mine.community

import android.content.Intent
import android.graphics.Bitmap
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.community.RvRequesCommunityTip
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityHomeContract
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityHomePresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.toCall
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import kotlinx.android.synthetic.main.activity_community_home.*

import java.io.File

/**
 * 社区首页
 */
class CommunityHomeActivity : BaseInjectActivity<CommunityHomePresenter>(), CommunityHomeContract.View {
    override var mToolbarUseBackground: Boolean = false

    override fun initPresenter() {
        super.initPresenter()
        // Binds this view to the presenter so the show* callbacks below can be delivered.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // Paired with the unsubscribe in onDestroy; both receive this activity as the subscriber.
        RxBusManager.subscribeCommunityCertificateShare(this)
        // Both adapters use the same item layout but hold separate lists, and only the point
        // drawable differs. The lists are later refilled in place, so the adapters keep seeing the
        // current contents.
        mTipAdapter0 = RvRequesCommunityTip(R.layout.item_request_community_tip, mTips0)
        mTipAdapter1 = RvRequesCommunityTip(R.layout.item_request_community_tip, mTips1)
        mTipAdapter0?.mPointDrawableRes = R.drawable.point_community_1
        mTipAdapter1?.mPointDrawableRes = R.drawable.point_community_2

        val layoutManager0 = LinearLayoutManager(MyApplication.context)
        val layoutManager1 = LinearLayoutManager(MyApplication.context)

        rv_community_home_welfare.layoutManager = layoutManager0

        rv_community_home_obligation.layoutManager = layoutManager1

        rv_community_home_welfare.adapter = mTipAdapter0

        rv_community_home_obligation.adapter = mTipAdapter1

        // With nested scrolling off, the two lists do not scroll on their own and the outer
        // scrolling container carries the gesture.
        rv_community_home_welfare.isNestedScrollingEnabled = false
        rv_community_home_obligation.isNestedScrollingEnabled = false

        // Collapsed switches to the light title style; expanded and idle both return to the dark
        // style, which is also the starting value of mIsDarkStylle.
        abl_column_detail.addOnOffsetChangedListener(object : AppBarStateChangeListener(0.5f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> {
                        setTitleStyle(false)
                    }

                    State.EXPANDED,
                    State.IDLE -> {
                        setTitleStyle(true)
                    }
                }
            }
        })

        // All three views route to this activity's onClick, where the view id picks the branch.
        clickViewListener(cl_community_home_create_certificate, this, 1000)
        clickViewListener(cl_community_home_info_publish, this, 1000)
        clickViewListener(cl_community_home_perfect_data, this, 1000)

        // The white question icon matches the dark style the page starts in; tapping it opens the
        // community-home help question.
        showRightMenu(questionId = R.drawable.ic_action_question_white,
                clickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_COMMUNITY_HOME, this@CommunityHomeActivity)
            }
        }, type = 1)

    }

    /**
     * Records the last style applied by setTitleStyle.
     */
    var mIsDarkStylle = true
    /**
     * Dark style clears the page title, uses the white question icon and light status-bar text.
     * Light style shows the title, the black icon and dark status-bar text. Each call rebuilds the
     * status bar against mToolbar.
     */
    fun setTitleStyle(isDark: Boolean) {
        mIsDarkStylle = isDark
        if (isDark) {
            setPageTitle("")
            setTitleBarDark()
            showRightMenu(questionId = R.drawable.ic_action_question_white, type = 1)

            mImmersionBar?.statusBarDarkFont(false, 0.2f)
                    ?.titleBar(mToolbar)
                    ?.init()
        } else {
            setPageTitle("社区专员")
            setTitleBarLight()
            showRightMenu(questionId = R.drawable.ic_action_question_black, type = 1)

            mImmersionBar?.statusBarDarkFont(true, 0.2f)
                    ?.titleBar(mToolbar)
                    ?.init()

        }
    }

    /**
     * Index tips and certificate info are requested separately; errorClick only re-requests the
     * index tips.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getIndexInfo()
        mPresenter.getCommunityInfo()
    }

    /**
     * Backing lists owned by the adapters; they are cleared and refilled, never reassigned, so the
     * adapter references stay valid.
     */
    var mTips0: MutableList<String> = mutableListOf()
    var mTips1: MutableList<String> = mutableListOf()

    var mTipAdapter0: RvRequesCommunityTip? = null
    var mTipAdapter1: RvRequesCommunityTip? = null
    /**
     * Clears the list and then adds the new data, so an empty input leaves the list empty. The
     * null-safe notify does nothing if the adapters were not created yet.
     */
    override fun showWelfares(data: List<String>) {
        mTips0.clear()
        mTips0.addAll(data)
        mTipAdapter0?.notifyDataSetChanged()
    }

    override fun showObligation(data: List<String>) {
        mTips1.clear()
        mTips1.addAll(data)
        mTipAdapter1?.notifyDataSetChanged()
    }

    var mCommunityIndexTipBean: CommunityIndexTipBean? = null

    /**
     * The certificate code is placed in the hint line, and the dismiss listener does nothing.
     */
    override fun showFirstDialog(code: String) {
        MyDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("恭喜您申请成功")
                .setHint("您的证书编号为：$code")
                .seIcon(R.drawable.personalcenter_community_chenggong)
                .setPositiveButton("我知道了", null)
                .setOnDismissListener(object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                    }
                })
                .show()
    }

    override fun errorClick() {
        mPresenter.getIndexInfo()
    }

    /**
     * The first two branches need a loaded bean whose STATUS equals "10". Before showCommunityInfo
     * has run the bean is null, so they show the toast instead.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cl_community_home_create_certificate -> {
                if (mUserNeighbourhoodBean?.STATUS == "10") {
                    shareCertificatieInfo()
                } else {
                    showToast("请先完善资料")

                }
            }
            R.id.cl_community_home_info_publish -> {
                if (mUserNeighbourhoodBean?.STATUS == "10") {
                    //获取社区专员信息
                    val cuTel = MyApplication.getApp().getUserInfo()?.GROUPPHONE ?: ""
                    cuTel.toCall(mContext)
                } else {
                    showToast("请先完善资料")
                }
            }

            // Opens the profile screen and closes this one, so returning does not come back here.
            R.id.cl_community_home_perfect_data -> {
               openActivity(CommunityInfoActivity::class.java)
                finish()
            }
        }
    }

    var mUserNeighbourhoodBean: UserNeighbourhoodBean? = null
    /**
     * Start false and are only set to true by the image callbacks below; shareCertificatieInfo
     * needs both to be true.
     */
    var mPhotoSuccess = false
    var mQrSuccess = false
    override fun showCommunityInfo(bean: UserNeighbourhoodBean) {
        mUserNeighbourhoodBean = bean
        // A null URL is passed as an empty string. On error the flag stays false, so sharing keeps
        // showing the loading toast.
        MyImageLoader.loadForCallback(mContext, bean.USERPIC ?: "", object : MyImageLoader.CallBack {
            override fun onSuccess(resource: Bitmap, content: Any?) {
                mPhotoSuccess = true
                iv_community_certificate_photo.setImageBitmap(resource)
            }

            override fun onError(message: String) {
            }
        })

        MyImageLoader.loadForCallback(mContext, bean.WXURLCODE ?: "", object : MyImageLoader.CallBack {
            override fun onSuccess(resource: Bitmap, content: Any?) {
                mQrSuccess = true
                iv_community_certificate_qr.setImageBitmap(resource)
            }

            override fun onError(message: String) {
            }
        })

        tv_community_certificate_name.text = bean.CUNAME ?: ""
        // The content is a template split on the literal markers. For example, "Dear [NAME],
        // welcome to [TITLE]." gives prefix "Dear ", center ", welcome to " and suffix ".". CUNAME
        // and TITLE are then inserted in bold, darker text, with the first line indented by two
        // 14sp widths. If either marker is missing, the info text is not set, and anything after a
        // repeated marker is dropped.
        val split = bean.CERTIFICATECONTENT?.split("[NAME]")
        if (split != null && split.size >= 2) {
            val qianzhui = split[0]
            val split1 = split[1].split("[TITLE]")
            if (split1.size >= 2) {
                val center = split1[0]
                val houzhui = split1[1]
                tv_community_certificate_info.text = SpanUtils()
                        .append(qianzhui)
                        .setForegroundColor(resources.getColor(R.color.colorBlackTextSecondary))
                        .setLeadingMargin(SizeUtils.sp2px(14f) * 2, 0)
                        .append(bean.CUNAME ?: "")
                        .setForegroundColor(resources.getColor(R.color.colorBlackTextDeepen))
                        .setBold()

                        .append(center)
                        .setForegroundColor(resources.getColor(R.color.colorBlackTextSecondary))
                        .append(bean.TITLE ?: "")
                        .setBold()
                        .setForegroundColor(resources.getColor(R.color.colorBlackTextDeepen))
                        .append(houzhui)
                        .setForegroundColor(resources.getColor(R.color.colorBlackTextSecondary))
                        .create()
            }
        }

        tv_community_certificate_community.text = bean.TITLE
        tv_community_certificate_number.text = bean.CERTIFICATENO ?: ""
        tv_community_certificate_date.text = bean.SUCCESSDATE ?: ""

        tv_community_certificate_attr1_label.text = bean.PARAM1 ?: ""
        tv_community_certificate_attr2_label.text = bean.PARAM2 ?: ""
        tv_community_certificate_attr1.text = bean.VALUE1 ?: ""
        tv_community_certificate_attr2.text = bean.VALUE2 ?: ""

        tv2.text = bean.TITLE
        tv1.text = bean.INDEXDETAIL

        //如果点击次数不大于1,并且状态为10,则弹出首次开通提示
        if ((bean.CLICKNUMBER ?: 0) <= 1 && bean?.STATUS == "10") {
            showFirstDialog(bean.CERTIFICATENO ?: "")
        }

        // STATUS "30" shows the complete-profile entry. Any other value, including null, hides it
        // and adds a right menu that opens the profile screen without finishing this one.
        when (bean?.STATUS) {
            "30" -> {
                cl_community_home_perfect_data.visibility = View.VISIBLE
            }
            else -> {
                cl_community_home_perfect_data.visibility = View.GONE
                showRightMenu("我的资料", clickListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openActivity(CommunityInfoActivity::class.java)
                    }
                })
            }
        }
    }

    var mCertificateBtiamp: Bitmap? = null
    /**
     * Set when the certificate snapshot is saved; shareSuccess uploads the file at this path.
     */
    var mCertificateBitmapFilePath: String? = null

    /**
     * 分享证书
     */
    fun shareCertificatieInfo() {
        // Runs only after both certificate images have loaded, so the snapshot of
        // nsl_community_certificate includes them. The image is saved to the cache path and sent
        // by file path inside the PostBean under the "post_bean" key.
        if (mQrSuccess && mPhotoSuccess) {
            showToast("生成中...")
            LogUtils.d("shareCertificatieInfo")
            //保存bitmap到文件
            val saveBitmapToSDCard = FileUtil(mContext).saveBitmapToSDCard(true, Constants.FILE_CACHE_IMG_PATH, ImageUtil.view2Bitmap(nsl_community_certificate))
            mCertificateBitmapFilePath = saveBitmapToSDCard
            val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)
            val postBean = PostBean()
            postBean.type = GoodPosterActivity.TYPE_COMMUNITY_CERTIFICATE//类型为社区证书
            postBean.msgId = mUserNeighbourhoodBean?.ID ?: ""
            postBean.imageType = GoodPosterActivity.IMAGE_TYPE_FILE_PAHT//图片类型 为文件路径
            postBean.imageFilePath = mCertificateBitmapFilePath ?: ""//图片为证书截图
            // The title uses the current user's CUNAME, or an empty prefix if there is none.
            postBean.title = "${MyApplication.getApp().getUserInfo()?.CUNAME ?: ""}提醒您"//海报标题

            postBean.text = "长按二维码购买/激活"//海报简介,例如 "长按二维码购买/激活"
            postBean.qrType = GoodPosterActivity.QR_TYPE_URL//二维码编码类型
            postBean.qrUrl = ""//二维码编码内容
            postBean.isShowCopyText = true//是否显示 复制文案 部分
            postBean.copyText = ""//文案内容
            postBean.isShowBottom = false//是否显示 底部条
            postBean.downLogo = false
            postBean.downQr = false
            intent.putExtra("post_bean", postBean)
            //启动海报界面
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        } else {
            showToast("加载中...")
        }

    }

    /**
     * Needs shareCertificatieInfo to have stored mCertificateBitmapFilePath first. On a successful
     * upload, the presenter gets the bean ID, or an empty string, together with the returned URL;
     * a failure is ignored.
     */
    fun shareSuccess() {
        //上传证书图片
        ImageUtil.compressAndUploadImg(mContext, File(mCertificateBitmapFilePath), object : ImageUtil.UpdateFileListener {
            override fun onSuccess(url: String) {
                mPresenter.flushUserCertificatePic(mUserNeighbourhoodBean?.ID ?: "", url)

            }

            override fun onFailure(throwable: Throwable) {
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription made in initWidget.
        RxBusManager.unSubscribeCommunityCertificateShare(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_community_home
    }
}
