/*
 * Fills one row per job submission with the user name, text, upload date, round avatar, a featured
 * badge, and a grid of thumbnails. PICS is split on commas into URLs. Each shown thumbnail reports
 * taps through mOnListener with the full URL list and its own index.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvTrainingCampClassAdapter(res: Int, mOurData: MutableList<TrainingCampJobBean>) :
    BaseQuickAdapter<TrainingCampJobBean,BaseViewHolder>
        (res, mOurData) {

    /**
     * Set by the host. While it is null, thumbnail taps do nothing.
     */
    var mOnListener: AdapterListener? = null

    override fun convert(helper: BaseViewHolder?, item: TrainingCampJobBean?) {
        helper?.setText(R.id.tv_tcc_item_name, item?.USERNAME ?: "暂无")
            ?.setText(R.id.tv_tcc_item_content, item?.TEXT ?: "")
            ?.setText(R.id.tv_tcc_item_date, item?.UPLOADDATE ?: "")

        val iv = helper?.getView<ImageView>(R.id.iv_tcc_item_head_img)

        MyImageLoader.loadCirclePic(mContext, item?.USERPIC, iv!!,R.drawable.ic_default_round,R.drawable.ic_default_round)

        val text = item?.TEXT
        if (text.isNullOrEmpty())
            // In BaseViewHolder, setGone(id, false) makes the view GONE, so a null or empty TEXT
            // collapses the content line.
            helper?.setGone(R.id.tv_tcc_item_content, false)
        else
            helper?.setGone(R.id.tv_tcc_item_content, true)

        val pics = item?.PICS
        // For example, "a.jpg,b.jpg" gives two URLs. Spaces are not trimmed, and a trailing comma
        // adds an empty element that still counts.
        val list = if (pics.isNullOrEmpty()) ArrayList<String>() else pics!!.split(",")
        val clTccItemImg = helper!!.getView<ConstraintLayout>(R.id.cl_tcc_item_img)

        val count = list.size
        if (list.size > 0){
            clTccItemImg.visibility = View.VISIBLE
            val ccChild = clTccItemImg.childCount
            // Every child is cast to ImageView, so the container must hold only ImageViews. With 5
            // children and 2 URLs, children 0 and 1 load, and 2 to 4 become GONE. Extra URLs
            // beyond the child count are not shown, but they are still passed in list.
            for (i in 0 until ccChild) {
                val ivIV = clTccItemImg.getChildAt(i) as ImageView
                if (i < count) {
                    ivIV.visibility = View.VISIBLE
                    MyImageLoader.loadRoundImage(mContext, list[i], ivIV, 3,R.drawable.ic_default,R.drawable.ic_default)
                    ivIV.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // layoutPosition is read when the tap happens, so it gives the row's
                            // current position.
                            mOnListener?.onOpenImg(helper!!.layoutPosition, ivIV, list[i], list, i)
                        }

                    })
                } else {
                    ivIV.visibility = View.GONE
                }
            }
        }else{
            clTccItemImg.visibility = View.GONE
        }

        if (item?.ISGOOD == "1")
            // setVisible(false) makes the badge INVISIBLE, not GONE, so its space stays reserved.
            helper?.setVisible(R.id.iv_tcc_item_choiceness, true)
        else
            helper?.setVisible(R.id.iv_tcc_item_choiceness, false)
    }

    interface AdapterListener{
        fun onOpenImg(pos:Int, iv:ImageView, url:String, imgList:List<String>, imgPos:Int)
    }
}
