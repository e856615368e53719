/*
 * Shows the image strings passed in the "images" string-array extra as a two-column grid. Tapping
 * a cell opens ScaleImageFragment with the full list and the tapped position.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingPhotoAdapter
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment

import java.util.ArrayList

/**
 * Desc:相亲照片墙
 */
class MatchmakingPhotoActivity : BaseActivity() {

    private var mAdapter: RvMatchmakingPhotoAdapter? = null
    private var mImages :  List<String> = ArrayList()

    override fun initVariables() {
        super.initVariables()
        // The adapter built in initWidget wraps this list, so it has to be assigned before
        // initWidget runs.
        mImages = intent.getStringArrayListExtra("images")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("照片墙")
        mAdapter = RvMatchmakingPhotoAdapter(R.layout.item_matchmaking_photo, mImages)

        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter

        mAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // The position indexes mImages, the same list the adapter shows, so the viewer
                // opens on the tapped image.
                ScaleImageFragment.newIntance(mImages, position)
                        .show(supportFragmentManager, "1")
            }
        }

    }
    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_photo
    }
}
