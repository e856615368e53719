/*
 * Binds gasoline card type rows with a fixed title text and an image loaded through MyImageLoader,
 * with ic_default in both drawable slots, and highlights one row. The item itself is not read.
 * Highlighting follows mSelectPosition: the row whose holder position equals it gets isSelected on
 * its root and title, and every other row is cleared. The default of 0 highlights the first
 * position. After changing mSelectPosition, the caller must rebind the rows for the highlight to
 * move.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConvresionGasolineCardTypeBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusFrameLayout
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvIntegralConversionGasolineCardTypeAdapter(res: Int, mOurData: MutableList<IntegralConvresionGasolineCardTypeBean>) :
        BaseQuickAdapter<IntegralConvresionGasolineCardTypeBean, BaseViewHolder>(res, mOurData) {

    var mSelectPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: IntegralConvresionGasolineCardTypeBean?) {
        val rflRoot: RadiusFrameLayout? = helper?.getView(R.id.rfl_integral_conversion_gasoline_card_item_root)
        val tvTitle: RadiusTextView? = helper?.getView(R.id.rtv_integral_conversion_gasoline_card_item_title)
        val ivImage: ImageView? = helper?.getView(R.id.iv_integral_conversion_gasoline_card_img)

        tvTitle?.text = "TITLE"
        ivImage?.let {
            MyImageLoader.load(mContext,"",it,R.drawable.ic_default,R.drawable.ic_default)
        }
        mSelectPosition.let {
            // layoutPosition is the RecyclerView position, so header views added to the adapter
            // shift which item matches mSelectPosition.
            if (it == helper?.layoutPosition){
                rflRoot?.isSelected = true
                tvTitle?.isSelected = true
            }else{
                rflRoot?.isSelected = false
                tvTitle?.isSelected = false
            }
        }
        // Making the title non-clickable keeps it from consuming touches, so a tap on the title
        // reaches the root frame or row instead.
        tvTitle?.isClickable = false
    }
}
