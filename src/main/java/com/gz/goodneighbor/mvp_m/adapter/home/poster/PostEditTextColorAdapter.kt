/*
 * Renders a palette of color swatches for editing poster text. The swatch whose color equals
 * currentColor shows its stroke ring, and the default entry is labelled. The inner views are made
 * non-clickable and non-focusable so they do not take touches.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.poster.TextColorBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class PostEditTextColorAdapter (res:Int,mOurData:MutableList<TextColorBean>): BaseQuickAdapter<TextColorBean,BaseViewHolder>(res,mOurData) {
    /**
     * This is compared directly with item.color, so a swatch counts as selected only when the int
     * matches exactly, alpha included.
     */
    var currentColor=-1
    override fun convert(helper: BaseViewHolder?, item: TextColorBean) {
        val rv_post_edit_text_color=helper?.getView<RadiusTextView>(R.id.rv_post_edit_text_color)
        val rv_post_edit_text_color_stroke=helper?.getView<RadiusTextView>(R.id.rv_post_edit_text_color_stroke)
        // This forces full opacity. For example, a color with alpha 0x80 is drawn with alpha 255,
        // while the selection check still compares the raw item.color.
        val color=Color.argb(255,Color.red(item.color),Color.green(item.color),Color.blue(item.color))
        rv_post_edit_text_color?.delegate?.setBackgroundColor(color)?.setBackgroundPressedColor(color)?.init()
        // Turning off click and focus on both views keeps them from consuming touches on the row.
        rv_post_edit_text_color_stroke?.isClickable=false
        rv_post_edit_text_color_stroke?.isFocusable=false
        rv_post_edit_text_color?.isClickable=false
        rv_post_edit_text_color?.isFocusable=false
        if(currentColor==item.color){
            rv_post_edit_text_color_stroke?.visibility=View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the ring's space in the layout, so swatches do not
            // shift when the selection changes.
            rv_post_edit_text_color_stroke?.visibility=View.INVISIBLE
        }
        if(item.isDefault){
            rv_post_edit_text_color?.text="默认"
        }else{
            rv_post_edit_text_color?.text=""
        }
    }
}
