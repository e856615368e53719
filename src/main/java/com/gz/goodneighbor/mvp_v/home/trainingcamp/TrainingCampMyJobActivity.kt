/*
 * Shows one training-camp task with the user's own submission, fetching the detail through the
 * presenter, which calls back into showDetail. The "id" extra read in initVariables is passed to
 * getDetail both on first load and after a successful submit. showDetail stores the bean that
 * showJobContent and the submit button read later. Depending on PHASE, it shows either the
 * submitted work or a button that opens the submit screen.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampMyJobContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampMyJobPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import kotlinx.android.synthetic.main.activity_training_camp_my_job.*

class TrainingCampMyJobActivity : BaseInjectActivity<TrainingCampMyJobPresenter>(), TrainingCampMyJobContract.View {

    override var mTitleBarLineVisible = true

    // Comes from the "id" extra; when the extra is absent, an empty string is passed to getDetail.
    private var mid: String? = null

    // Holds the last bean delivered to showDetail and stays null until then, so an early tap on
    // the submit button sends an empty task_id.
    private var mTrainingCampMyJobBean: TrainingCampDetailBean? = null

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
        mid = intent.getStringExtra("id")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("我的作业")
        clickViewListener(rtv_tcmj_do_job, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.rtv_tcmj_do_job -> {
                val intent = Intent(mContext, TrainingCampJobSubmitActivity::class.java)
                val taskId = mTrainingCampMyJobBean?.ID ?: ""
                intent.putExtra("task_id", taskId)
                // On RESULT_OK, this screen also returns RESULT_OK to its own caller and reloads
                // the detail so the new submission appears.
                openActivity(intent){ resultCode, data ->
                    if(resultCode == Activity.RESULT_OK){
                        setResult(Activity.RESULT_OK)
                        mPresenter.getDetail(mid ?: "")
                    }
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getDetail(mid ?: "")
    }

    override fun showDetail(bean: TrainingCampDetailBean) {
        mTrainingCampMyJobBean = bean
        // The task HTML is wrapped in a div with margins, and a null TASK_CONTENT becomes empty
        // content.
        mwv_tcmj_web.loadForHtml(mwv_tcmj_web.getHtmlWithHead("<div style='margin:5px 10px 5px 10px;'>${bean.TASK_CONTENT ?: ""}</div>",  mwv_tcmj_web.HEAD_IMG_MAX_MATCH, false))

        // PHASE 1 or 2 shows the submitted work and hides the button; any other value, including
        // unexpected ones, shows the button and hides the work.
        when(bean.PHASE){
            1, 2 -> {
                rtv_tcmj_do_job.visibility = View.GONE
                cl_tcmj_job_content.visibility = View.VISIBLE
                showJobContent()
            }
            else -> {
                rtv_tcmj_do_job.visibility = View.VISIBLE
                cl_tcmj_job_content.visibility = View.GONE
            }
        }
    }

    fun showJobContent() {
        tv_tcmj_name.text = mTrainingCampMyJobBean?.USERNAME ?: ""
        tv_tcmj_content.text = mTrainingCampMyJobBean?.TEXT ?: ""
        tv_tcmj_date.text = mTrainingCampMyJobBean?.UPLOADDATE ?: ""

        MyImageLoader.loadCirclePic(mContext,
                mTrainingCampMyJobBean?.USERPIC ?: "",
                iv_tcmj_head_img,
                R.drawable.ic_default_round,
                R.drawable.ic_default_round)

        // Tests the text just assigned, so a null TEXT (set as "") hides the view as well.
        if(tv_tcmj_content.text.isNullOrEmpty()){
            tv_tcmj_content.visibility = View.GONE
        }else{
            tv_tcmj_content.visibility = View.VISIBLE
        }


        // PICS is a comma-separated string, so "a.jpg,b.jpg" gives two entries, while a null or
        // empty PICS gives an empty list.
        var mPicList = mTrainingCampMyJobBean?.PICS?.run {
            if(isEmpty()){
                ArrayList<String>()
            }else{
                this.split(",")
            }
        }?: ArrayList()

        val size = mPicList.size
            //展示素材图片
        if(mPicList.size > 0){
            cl_tcmj_img.visibility = View.VISIBLE
            // Thumbnails fill the fixed child ImageViews of cl_tcmj_img in order. With 5 pictures
            // and 3 children, 3 thumbnails show, and tapping the second opens the viewer at index
            // 1 over all 5.
            for(i in 0 until cl_tcmj_img.childCount){
                val view = cl_tcmj_img.getChildAt(i) as ImageView
                if(i < size){
                    view.visibility = View.VISIBLE
                    MyImageLoader.loadRoundImage(mContext, mPicList[i], view, 3, R.drawable.ic_default, R.drawable.ic_default)

                    view.setOnClickListener {
                        val fragment = ScaleImageFragment.newIntance(mPicList, i)
                        fragment.show(supportFragmentManager, "1")
                    }

                }else{
                    view.visibility = View.GONE
                }
            }
        }else{
            cl_tcmj_img.visibility = View.GONE
        }

        // ISGOOD is compared as the string "1", so any other value, or null, hides the badge.
        if(mTrainingCampMyJobBean?.ISGOOD == "1"){
            iv_tcmj_choiceness.visibility = View.VISIBLE
        }else{
            iv_tcmj_choiceness.visibility = View.GONE
        }

        // The comment block needs PHASE 2 and a non-empty TEACHERNAME. The name is coloured and
        // followed by EVALUATE, or by a fixed placeholder when EVALUATE is null.
        if(mTrainingCampMyJobBean?.PHASE == 2 && !mTrainingCampMyJobBean?.TEACHERNAME.isNullOrEmpty()){
            cg_tcmj_job_comment.visibility = View.VISIBLE
            tv_tcmj_job_comment_contnet.text = SpanUtils().append("${mTrainingCampMyJobBean?.TEACHERNAME?: "老师"}：").setForegroundColor(0xFFFF7E6E.toInt())
                    .append("${mTrainingCampMyJobBean?.EVALUATE ?: "评价"}").create()
        }else{
            cg_tcmj_job_comment.visibility = View.GONE
        }
    }

    override fun getMLayoutId(): Int = R.layout.activity_training_camp_my_job

}
