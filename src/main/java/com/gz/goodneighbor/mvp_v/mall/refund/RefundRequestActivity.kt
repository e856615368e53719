/*
 * Lets the user attach up to 6 photos to a refund request and shows them in a horizontal,
 * reverse-ordered list. A lazily built "add" tile is placed as the adapter's header; tapping it
 * runs a camera permission check, then a storage permission check, and then opens the photo picker
 * with the current photos preselected. Tapping a photo opens the preview. Both picker and preview
 * report back through onActivityResult, which replaces mPhotos wholesale and shows or hides the
 * add tile to match the new count.
 */
package com.gz.goodneighbor.mvp_v.mall.refund

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.RvPhotoAdapter
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.PhotoPreview

class RefundRequestActivity : MyBaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_refund_submit
    }

    override fun initView() {

        initToolbar(TOOLBAR_TYPE_NATIVE, true, "退款")

        mAdapter = RvPhotoAdapter(R.layout.item_photo, mPhotos)

        findViewById<RecyclerView>(R.id.rv_refund_submit_photo).apply {
            // The third argument is reverseLayout, so items are laid out from the opposite edge of
            // the horizontal list.
            layoutManager =LinearLayoutManager(this@RefundRequestActivity.context,LinearLayoutManager.HORIZONTAL,true)

            adapter = mAdapter

        }

        mAdapter?.apply {
            // The add tile is the header rather than an item, so it sits outside mPhotos and is
            // never passed to the preview.
            setHeaderViewAsFlow(true)
            addHeaderView(photoFooterView)
            // The same mPhotos list is handed to the preview, so a deletion made there comes back
            // through onActivityResult under PhotoPreview.REQUEST_CODE.
            setOnItemClickListener { _, _, position ->
                PhotoPreview.builder()
                        .setPhotos(mPhotos as ArrayList<String>)
                        .setCurrentItem(position)
                        .start(this@RefundRequestActivity)
            }
        }
    }

    val photoFooterView: View
        get() {
            // The view is inflated only once and then kept, so the header re-added in
            // onActivityResult is the same instance and keeps its click listener.
            if (mPhotoFooterView == null) {
                mPhotoFooterView = LayoutInflater.from(context).inflate(R.layout.item_photo_add, null)
                mPhotoFooterView?.setOnClickListener { _ ->
                    selectImg()
                }
            }

            return mPhotoFooterView!!
        }

    private fun selectImg() {
        // The camera check runs first; the storage check is started only from its superPermission
        // callback, and the picker only from the storage callback, so both checks come before the
        // picker opens.
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {
                checkPermission(object : BaseActivity.CheckPermListener() {
                    override fun superPermission() {
                        PhotoPicker.builder()
                                .setPhotoCount(6)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(mPhotos as ArrayList<String>)
                                .start(this@RefundRequestActivity)
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }, R.string.camera, Manifest.permission.CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d("$requestCode   $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)
                && resultCode == Activity.RESULT_OK) {
            val photos = data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
            mPhotos.clear()
            // If the result has no photo list, this adds an empty list, so the cleared list stays
            // empty. Example: choosing 6 photos removes the add tile; if the preview then drops
            // one, leaving 5 with a header count of 0, the tile is added back.
            mPhotos.addAll(photos ?: ArrayList<String>())
            // Once 6 photos are chosen, the add tile is dropped. Below 6 it is added back only
            // when no header is present, so it never shows twice.
            if (mPhotos.size >= 6) {
                mAdapter?.removeAllHeaderView()
            } else {
                if (mAdapter?.headerLayoutCount == 0) {
                    mAdapter?.addHeaderView(photoFooterView)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {

    }

    override fun registerListener() {
    }

    private var mPhotos: MutableList<String> = ArrayList()

    private var mPhotoFooterView: View? = null
    private var mAdapter: RvPhotoAdapter? = null

}
