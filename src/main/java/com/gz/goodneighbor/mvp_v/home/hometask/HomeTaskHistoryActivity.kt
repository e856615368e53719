/*
 * Shows one past task submission with a title, text, submit time, a round state icon and a grid of
 * images. The page sets these in showData when the widget is set up, using fixed text and image
 * addresses. Each shown image opens a zoomable viewer on the whole list, starting at that image's
 * index.
 */
package com.gz.goodneighbor.mvp_v.home.hometask

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.zzh.foldtext.SpannableFoldTextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskHistoryContract
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskHistoryPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment

/**
 * 历史任务提交记录的页面
 */
class HomeTaskHistoryActivity : BaseInjectActivity<HomeTaskHistoryPresenter>(), HomeTaskHistoryContract.View {
    override fun getMLayoutId(): Int {
        return R.layout.activity_task_history
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("提交详情")
        showData()
    }

    fun showData() {
        MyImageLoader.loadCirclePic(
            mContext, "",
            findViewById(R.id.iv_task_history_state)
            , R.drawable.ic_default_round, R.drawable.ic_default_round
        )
        findViewById<TextView>(R.id.tv_task_history_title).setText("这是任务标题")
        findViewById<SpannableFoldTextView>(R.id.tv_task_history_text).setText("任务内容")
        findViewById<TextView>(R.id.tv_task_history_submit_date).setText("提交时间：2019.08.10")
        //设置图片
        val imageList = mutableListOf<String>("", "", "", "")
        findViewById<ConstraintLayout>(R.id.cl_task_history_img).apply {
            for (i in 0 until childCount) {
                // Every child of the grid is cast to ImageView, so any child of another type
                // throws ClassCastException.
                val imageView = (this@apply.getChildAt(i) as ImageView)
                if (i < imageList.size) {
                    imageView.visibility = View.VISIBLE
                    MyImageLoader.loadRoundImage(
                        mContext, "",
                        imageView,
                        3, R.drawable.ic_default, R.drawable.ic_default
                    )
                    // In a Kotlin for loop, i is a new value each time round, so each listener
                    // opens the viewer at its own index. For example, the third image passes 2.
                    imageView.setOnClickListener {
                        ScaleImageFragment.newIntance(imageList, i).show(supportFragmentManager,"1")
                    }
                } else {
                    // Slots past the list size are hidden. With six children and four entries,
                    // slots 4 and 5 are gone.
                    imageView.visibility = View.GONE
                }
            }
        }
    }

}
