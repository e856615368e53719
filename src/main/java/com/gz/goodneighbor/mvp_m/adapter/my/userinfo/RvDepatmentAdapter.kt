/*
 * Shows department beans as a selectable list. Each row displays CLASS_NAME and shows the
 * view_select marker only when its CLASSID equals mCurrentDepatmentId, so changing that field and
 * refreshing moves the marker.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.userinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.DepatmentBean

class RvDepatmentAdapter(res: Int, mOurData: List<DepatmentBean>) : BaseQuickAdapter<DepatmentBean, BaseViewHolder>(res, mOurData) {

    /**
     * 当前的部门ID
     */
    var mCurrentDepatmentId:String? = null

    override fun convert(helper: BaseViewHolder, item: DepatmentBean) {
        helper.setText(R.id.tv_text,item.CLASS_NAME?:"")
        // A null current id matches any item whose CLASSID is also null.
        if(mCurrentDepatmentId==item.CLASSID){
            helper.setVisible(R.id.view_select,true)
        }else{
            helper.setVisible(R.id.view_select,false)
        }
    }
}
