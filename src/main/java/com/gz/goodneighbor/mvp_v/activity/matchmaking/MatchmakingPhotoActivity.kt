/*
 * Shows a two-column grid of image URLs received in the "images" extra. Tapping a cell opens
 * ScaleImageFragment with the whole list and the tapped index.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.support.v7.widget.GridLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingPhotoAdapter
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import kotlinx.android.synthetic.main.activity_matchmaking_photo.*

/**
 * 照片墙
 */
class MatchmakingPhotoActivity : BaseActivity() {
    override fun initVariables() {
        super.initVariables()
        // mImages is replaced here. The adapter and the viewer use whatever list this field holds
        // when initWidget runs.
        mImages = intent.getStringArrayListExtra("images")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("照片墙")
        mAdapter = RvMatchmakingPhotoAdapter(R.layout.item_matchmaking_photo, mImages)
        recycler.layoutManager = GridLayoutManager(mContext, 2)
        recycler.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            ScaleImageFragment.newIntance(mImages, position).show(supportFragmentManager, "1")
        }
    }

    private var mAdapter: RvMatchmakingPhotoAdapter? = null
    private var mImages = mutableListOf<String>()
    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_photo
}
