/*
 * Third step of the matchmaker verification flow, where the user picks four images (interview
 * form, ID front, ID back, group photo) and submits them. Tapping an image view records its slot
 * in mChooseImgType and opens the chooser. onActivityResult then stores the first returned path in
 * that slot's field, and showInfo redraws all four views. Submitting goes through the presenter;
 * submitSuccess opens step 4 with the same DatingPeopleBean and closes this page when step 4
 * reports RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingAnthenticaionStageAdaper
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthenticaionStageBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion3Contract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion3Presenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_matchmaking_anthentication3.*

/**
 * 红娘身份认证3（上传文件）
 */
class MatchmakingAnthticaion3Activity :
    BaseInjectActivity<MatchmakingAnthenticaion3Presenter>(), MatchmakingAnthenticaion3Contract.View {
    // 婚恋信息
    var mMatchmakingBean: DatingPeopleBean? = null
    // 面试表单
    var mInterviewTableImg:String? = null
    // 身份证正面
    var mIdCard1Img:String? = null
    // 身份证反面
    var mIdCard2Img:String? = null
    // 合照
    var mPhotoImg:String? = null
    
    // 当前选择图片的类型
    var mChooseImgType = 1
    // Slot codes compared against mChooseImgType in onActivityResult. Because mChooseImgType
    // starts at 1, equal to IMG_TYPE_TABLE, a result that arrives before any tap fills the
    // interview-form slot.
    val IMG_TYPE_TABLE = 1
    val IMG_TYPE_IDCARD1 = 2 
    val IMG_TYPE_IDCARD2 = 3
    val IMG_TYPE_PHOTO = 4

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
        // Null when the starting intent has no "bean" extra; in this class the value is only
        // forwarded to step 4.
        mMatchmakingBean = intent.getParcelableExtra<DatingPeopleBean>("bean")
    }

    override fun initWidget() {
        super.initWidget()

        // Passes 2 as the adapter's current stage while the stage beans are numbered 1 to 4, so
        // the adapter decides which step this highlights.
        initHead(2)

        setPageTitle("红娘核实认证")

        // The activity listens to the submit button and all four image views, and onClick tells
        // them apart by view id.
        clickViewListener(rtv_ma_submit, this)
        clickViewListener(iv_ma_interview_table,this)
        clickViewListener(iv_ma_idcard1,this)
        clickViewListener(iv_ma_idcard2,this)
        clickViewListener(iv_ma_photo,this)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_ma_submit -> mPresenter.submit()

            R.id.iv_ma_interview_table -> { // 面试表
                // Each image branch sets the slot and then opens the chooser with identical
                // arguments, so mChooseImgType is the only thing that routes the later result to
                // the right field.
                mChooseImgType = IMG_TYPE_TABLE
                ImageChooseUtils.chooseImage(this, 1, true)
            }

            R.id.iv_ma_idcard1 -> { // 身份证正面
                mChooseImgType = IMG_TYPE_IDCARD1
                ImageChooseUtils.chooseImage(this, 1, true)
            }

            R.id.iv_ma_idcard2 -> { // 身份证反面
                mChooseImgType = IMG_TYPE_IDCARD2
                ImageChooseUtils.chooseImage(this, 1, true)
            }
            
            R.id.iv_ma_photo -> {   // 合照
                mChooseImgType = IMG_TYPE_PHOTO
                ImageChooseUtils.chooseImage(this, 1, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 取消选择时没有返回数据
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG && data != null) {
            // obtainPathResult returns the chosen file paths; only the first is kept, and an empty
            // list leaves every slot unchanged.
            val list = Matisse.obtainPathResult(data)
            if (list.size > 0) {
                val imgPath = list[0]
                // If mChooseImgType holds none of the four codes, the path is dropped and showInfo
                // is not called.
                if(mChooseImgType == IMG_TYPE_TABLE) { // 面试表
                    mInterviewTableImg = imgPath
                    showInfo()
                } else if(mChooseImgType == IMG_TYPE_IDCARD1) { // 身份证正面
                    mIdCard1Img = imgPath
                    showInfo()
                } else if(mChooseImgType == IMG_TYPE_IDCARD2) { // 身份证反面
                    mIdCard2Img = imgPath
                    showInfo()
                }  else if(mChooseImgType == IMG_TYPE_PHOTO) {  // 合照
                    mPhotoImg = imgPath
                    showInfo()
                }
            }
        }
    }

    override fun showInfo() {
        // Every call reloads all four views from their current paths, so picking one image also
        // redraws the other three; slots not picked yet pass a null path to MyImageLoader.
        MyImageLoader.load(mContext, mInterviewTableImg, iv_ma_interview_table, 
            R.drawable.img_mianshibiao, R.drawable.img_mianshibiao)
        MyImageLoader.load(mContext, mIdCard1Img, iv_ma_idcard1, 
            R.drawable.img_zhengmian, R.drawable.img_mianshibiao)
        MyImageLoader.load(mContext, mIdCard2Img, iv_ma_idcard2,
            R.drawable.img_fanmian, R.drawable.img_mianshibiao)
        MyImageLoader.load(mContext, mPhotoImg, iv_ma_photo,
            R.drawable.img_hezhao, R.drawable.img_mianshibiao)

    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_anthentication3
    }

    /**
     * 初始化红娘身份认证头部
     */
    fun initHead(stage: Int) {
        // Builds a fresh four-entry stage list on each call; the 4-span GridLayoutManager below
        // puts all four entries in one row.
        val listBean = mutableListOf<MatchmakingAnthenticaionStageBean>()
        listBean.add(MatchmakingAnthenticaionStageBean(1, "邀约面试"))
        listBean.add(MatchmakingAnthenticaionStageBean(2, "隐私信息"))
        listBean.add(MatchmakingAnthenticaionStageBean(3, "上传证件"))
        listBean.add(MatchmakingAnthenticaionStageBean(4, "认证成功"))

        val adapter =
            RvMatchmakingAnthenticaionStageAdaper(R.layout.item_matchmaking_anthentication_stage,
                listBean)

        adapter.mCurrentStage = stage
        rv_mah.setAdapter(adapter)
        rv_mah.setLayoutManager(GridLayoutManager(mContext, 4))
    }

    override fun submitSuccess() {
        // The callback given to openActivity receives step 4's result code. Step 4 sets RESULT_OK
        // during its widget setup, so leaving it with the back key also closes this page.
        val intent = Intent(mContext, MatchmakingAnthticaion4Activity::class.java)
        intent.putExtra("bean", mMatchmakingBean)
        openActivity(intent) { resultCode, data ->
            if (resultCode == RESULT_OK) {  // 最后一步完成后，返回到这一页，关闭这一页
                finish()
            }
        }
    }
}
