/*
 * Shows group beans as a selectable list. Each row displays CLASS_NAME and shows view_select only
 * when its CLASSID equals mCurrentGroupId, so changing that field and refreshing moves the marker.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.userinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.GroupBean

class RvGroupAdapter(res: Int, mOurData: List<GroupBean>) : BaseQuickAdapter<GroupBean, BaseViewHolder>(res, mOurData) {

    /**
     * 当前的分组id
     */
    var mCurrentGroupId:String? = null

    override fun convert(helper: BaseViewHolder, item: GroupBean) {
        helper.setText(R.id.tv_text,item.CLASS_NAME?:"")
        // A null current id also matches items whose CLASSID is null.
        if(mCurrentGroupId==item.CLASSID){
            helper.setVisible(R.id.view_select,true)
        }else{
            helper.setVisible(R.id.view_select,false)
        }
    }
}
