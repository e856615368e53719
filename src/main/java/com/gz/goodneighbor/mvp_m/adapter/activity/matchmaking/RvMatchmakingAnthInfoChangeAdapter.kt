/*
 * Binds each info-change option to a RadiusTextView, writing its text and its selected state on
 * every bind.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthentictionInfoChangeBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

import java.util.Random

class RvMatchmakingAnthInfoChangeAdapter(res:Int,mOurData:MutableList<MatchmakingAnthentictionInfoChangeBean>):
        BaseQuickAdapter<MatchmakingAnthentictionInfoChangeBean,BaseViewHolder>(res,mOurData){
    var mSelectId :String ? =null
    override fun convert(helper: BaseViewHolder?, item: MatchmakingAnthentictionInfoChangeBean?) {
        helper?.setText(R.id.rtv_maic_content,"文字")

        // The view comes through a nullable helper, so each call uses safe calls; both branches
        // write the selected flag, so a reused holder never keeps the state from its last row.
        var mContentView = helper?.getView<RadiusTextView>(R.id.rtv_maic_content)
        if(Random().nextBoolean()){
            mContentView?.isSelected = true
        }else{
            mContentView?.isSelected = false
        }
    }

}
