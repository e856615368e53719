/*
 * Shows a robot-claim screen: loadData asks the presenter for the add info, and the result arrives
 * in showAddInfo, which stores it, sets the header text and adds a title-bar menu that opens a web
 * page. Tapping the claim image opens one of two full-screen dialogs, picked by whether the stored
 * GROUPKEY is empty. The first dialog shows the account name, a copy button and a QR code. The
 * second pages horizontally through three step layouts built by the inner adapter. Both dialogs
 * write the asynchronously loaded QR image into the shared mQrBitmap, and their save actions read
 * it.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.transition.Fade
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAddInfo
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGetItemBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAddContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAddPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RobotAddActivity : BaseInjectActivity<RobotAddPresenter>(), RobotAddContract.View {

    /**
     * Last QR image loaded by either dialog. It stays null until a load succeeds and is never
     * cleared when a dialog closes, so a later dialog can save an earlier image before its own
     * load finishes.
     */
    private var mQrBitmap: Bitmap? = null

    override fun initInject() {
        super.initInject()
        // Fills this activity's injected fields through the activity component.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initBefore() {
        super.initBefore()
        // Window transitions exist only from Lollipop on, so older devices open the screen without
        // the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = Fade().setDuration(300)
        }
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("机器人领取")
        val ivGet = findViewById<ImageView>(R.id.iv_robot_add_get)
        clickViewListener(ivGet, View.OnClickListener {
            // The block is skipped while mRobotAddInfo is null, so taps do nothing until
            // showAddInfo has run. A null or empty GROUPKEY opens the add-service dialog, and any
            // other value opens the step dialog.
            mRobotAddInfo?.run {
                if (GROUPKEY.isNullOrEmpty()){
                    showDilaogForAddService()
                }else{
                    showDilaogForGetRobot()
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // The answer comes back through showAddInfo, not as a return value.
        mPresenter.getAddInfo()
    }

    fun showDilaogForAddService(){
        val view = layoutInflater.inflate(R.layout.dialog_robot_add_wechat, null, false)
        val dialog = AlertDialog.Builder(mContext).setView(view).create()
        val tvWechat = view.findViewById<TextView>(R.id.tv_robot_add_dialog_wechat)
        // A missing USERNAME shows and copies as an empty string.
        tvWechat.text = mRobotAddInfo?.USERNAME ?: ""
        val rtvCopy = view.findViewById<RadiusTextView>(R.id.rtv_robot_add_dialog_copy_wechat)
        rtvCopy.setOnClickListener {
            copyText(mContext, mRobotAddInfo?.USERNAME ?: "")
            showToast("复制成功")
        }
        val ivQr =  view.findViewById<ImageView>(R.id.iv_robot_add_dialog_qr)
        // The load is asynchronous. onSuccess stores the bitmap in the shared field, while onError
        // does nothing, so on failure the save actions keep seeing null, or an older image.
        MyImageLoader.loadForCallback(mContext, mRobotAddInfo?.QRCODE ?: "", object : MyImageLoader.CallBack{
            override fun onSuccess(resource: Bitmap, content: Any?) {
                mQrBitmap = resource
                ivQr?.setImageBitmap(mQrBitmap)
            }
            override fun onError(message: String) {
            }
        })
        // The save label and the QR image itself both save the same shared bitmap. Until a bitmap
        // exists, they only show a wait toast.
        view.findViewById<TextView>(R.id.tv_robot_add_save_wechat)?.setOnClickListener {
            if (mQrBitmap != null) {
                ImageUtil.saveImageToPosts(mQrBitmap!!, isRefreshPhoto = true)
                showToast("保存成功")
            } else
                showToast("请等待二维码加载完成")
        }
        ivQr?.setOnClickListener {
            if (mQrBitmap != null) {
                ImageUtil.saveImageToPosts(mQrBitmap!!, isRefreshPhoto = true)
                showToast("保存成功")
            } else
                showToast("请等待二维码加载完成")
        }

        val tipTv = view.findViewById<TextView>(R.id.tv_robot_add_tip)
        tipTv?.run {
            var builder = SpanUtils()
                    .append("领取须知：").setFontSize(12, true).setBold()
            // The group phone comes from the app's user info and becomes an empty string when that
            // info or field is null.
            builder.append("如您已添加助教微信，助教老师会按序联系您，请耐心等待~~如有疑问拨打电话：" + (MyApplication.getApp().getUserInfo()?.GROUPPHONE ?: ""))
            this.text = builder.create()
        }
        tipTv?.setOnClickListener {
            // Tapping the tip opens a call dialog for the same group phone shown in the text.
            CallDialog("${MyApplication.getApp().getUserInfo()?.GROUPPHONE ?: ""}", mContext).showDialog("客服电话")
        }
        view?.run {
            // A tap anywhere on the root view closes the dialog. Child views with their own click
            // listeners consume their taps, so those taps do not close it.
            setOnClickListener {
                dialog.dismiss()
            }
        }
        val window = dialog.window
        // A transparent background with a match-parent window lets the inflated layout fill the
        // screen behind a 0.8 dim.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setDimAmount(0.8f)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes object is assigned back so the window applies the new width and height.
        window.attributes = attributes
        dialog.show()
    }

    fun showDilaogForGetRobot(){
        val view = layoutInflater.inflate(R.layout.dialog_robot_get, null, false)
        val dialog = AlertDialog.Builder(mContext).setView(view).create()
        val rvStep = view.findViewById<RecyclerView>(R.id.rv_robot_add_step)
        rvStep.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets the activity's three-item mData, so the pages appear in STEP1, STEP2,
        // STEP3 order.
        rvStep.adapter = RobotGetAdapter(mData)
        // Snapping makes the horizontal list stop on one whole page per swipe, like a pager.
        PagerSnapHelper().attachToRecyclerView(rvStep)
        view?.run {
            setOnClickListener {
                dialog.dismiss()
            }
        }
        val window = dialog.window
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setDimAmount(0.8f)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        dialog.show()
    }

    /**
     * Inner class, so bindings read the activity's current mRobotAddInfo and mQrBitmap. Each
     * item's type picks the layout registered in init.
     */
    inner class RobotGetAdapter(mOurData: List<RobotGetItemBean>) : BaseMultiItemQuickAdapter<RobotGetItemBean, BaseViewHolder>(mOurData) {
        init {
            addItemType(RobotGetItemBean.STEP1, R.layout.item_robot_get_1)
            addItemType(RobotGetItemBean.STEP2, R.layout.item_robot_get_2)
            addItemType(RobotGetItemBean.STEP3, R.layout.item_robot_get_3)
        }
        override fun convert(helper: BaseViewHolder?, item: RobotGetItemBean?) {
            val type = item?.type
            when(type){
                RobotGetItemBean.STEP1 -> {
                    helper?.setText(R.id.tv_robot_add_dialog_wechat, mRobotAddInfo?.USERNAME ?: "")
                    val ivQr =  helper?.getView<ImageView>(R.id.iv_robot_add_dialog_qr)
                    val tvSave = helper?.getView<TextView>(R.id.tv_robot_add_save_wechat)

                    // convert runs whenever the STEP1 page is bound, so scrolling back to it can
                    // start the QR load again and overwrite mQrBitmap.
                    MyImageLoader.loadForCallback(mContext, mRobotAddInfo?.QRCODE ?: "", object : MyImageLoader.CallBack{
                        override fun onSuccess(resource: Bitmap, content: Any?) {
                            mQrBitmap = resource
                            ivQr?.setImageBitmap(mQrBitmap)
                        }
                        override fun onError(message: String) {
                        }
                    })
                    tvSave?.setOnClickListener {
                        if (mQrBitmap != null) {
                            ImageUtil.saveImageToPosts(mQrBitmap!!, isRefreshPhoto = true)
                            showToast("保存成功")
                        } else
                            showToast("请等待二维码加载完成")
                    }
                    ivQr?.setOnClickListener {
                        if (mQrBitmap != null) {
                            ImageUtil.saveImageToPosts(mQrBitmap!!, isRefreshPhoto = true)
                            showToast("保存成功")
                        } else
                            showToast("请等待二维码加载完成")
                    }

                    val rtvCopy = helper?.getView<RadiusTextView>(R.id.rtv_robot_add_dialog_copy_wechat)
                    rtvCopy?.setOnClickListener {
                        copyText(mContext, mRobotAddInfo?.USERNAME ?: "")
                        showToast("复制成功")
                    }
                }
                // The second step layout has no data bound to it.
                RobotGetItemBean.STEP2 -> {

                }
                RobotGetItemBean.STEP3 -> {
                    // Reuses the account-name text and copy-button ids, but here they show and
                    // copy GROUPKEY.
                    helper?.setText(R.id.tv_robot_add_dialog_wechat, mRobotAddInfo?.GROUPKEY ?: "")
                    val rtvCopyKey = helper?.getView<RadiusTextView>(R.id.rtv_robot_add_dialog_copy_wechat)
                    rtvCopyKey?.setOnClickListener {
                        copyText(mContext, mRobotAddInfo?.GROUPKEY ?: "")
                        showToast("复制成功")
                    }
                }
            }
        }
    }

    private var mRobotAddInfo : RobotAddInfo? = null
    override fun showAddInfo(bean: RobotAddInfo) {
        // The URL is read when the menu is tapped, not when it is set. That is why registering it
        // before mRobotAddInfo is assigned still opens the newly stored URL.
        mTitleBarManager?.showRightMenu("功能介绍", null, View.OnClickListener {
            openActivity(Intent(mContext, MyWebActivity::class.java).run {
                putExtra("url", mRobotAddInfo?.URL ?: "")
                putExtra("title", "功能介绍")
            })
        })
        mRobotAddInfo = bean
        // A null or empty GROUPKEY shows the contact-service message, the same test the claim
        // click uses to choose its dialog.
        if(mRobotAddInfo?.GROUPKEY?.isEmpty() ?: true){
            findViewById<TextView>(R.id.tv_robot_add_adv).text = "主人，我是社群AI机器人\n快去联系客服添加吧～"
        }else{
            findViewById<TextView>(R.id.tv_robot_add_adv).text = "主人，我是社群AI机器人\n您有一次免费领取我的特权噢！"
        }

    }

    /**
     * One item per step. The adapter maps each item's type to its layout.
     */
    var mData = mutableListOf(
            RobotGetItemBean(RobotGetItemBean.STEP1),
            RobotGetItemBean(RobotGetItemBean.STEP2),
            RobotGetItemBean(RobotGetItemBean.STEP3)
    )

    override fun getMLayoutId(): Int {
        // Content layout that the base activity inflates for this screen.
        return R.layout.activity_robot_add
    }
}
