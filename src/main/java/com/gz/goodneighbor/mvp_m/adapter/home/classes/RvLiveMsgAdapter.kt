/*
 * Binds live classroom chat messages into a list, with two row layouts chosen by each bean's type.
 * The constructor registers a layout for TYPE_LEFT and one for TYPE_RIGHT, and the base multi-item
 * adapter inflates whichever matches an item before calling convert. Each bind writes a fixed
 * message text and loads the avatar through MyImageLoader with the round default drawable. A fresh
 * random boolean per bind sets the bubble's selected state, so a row can look different each time
 * it is rebound while scrolling.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.classes

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesLiveMessageBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusTextView
import java.util.Random

class RvLiveMsgAdapter(mOurData: List<ClassesLiveMessageBean>) :
    BaseMultiItemQuickAdapter<ClassesLiveMessageBean, BaseViewHolder>(mOurData) {
    /**
     * Both layouts are registered here, before any row is bound, so the adapter can inflate a view
     * for either type.
     */
    init {
        addItemType(ClassesLiveMessageBean.TYPE_LEFT,R.layout.item_classes_live_message_left)
        addItemType(ClassesLiveMessageBean.TYPE_RIGHT,R.layout.item_classes_live_message_right)
    }

    override fun convert(helper: BaseViewHolder?, item: ClassesLiveMessageBean?) {

        // A null item or a type other than the two registered ones matches no branch, so the
        // recycled row keeps whatever it showed before.
        when (item?.type) {
            ClassesLiveMessageBean.TYPE_LEFT -> {

                val iv_clml_head_img = helper?.getView<ImageView>(R.id.iv_clml_head_img)//头像
                val rtv_clml_message = helper?.getView<RadiusTextView>(R.id.rtv_clml_message)//消息
                val tv_clml_name = helper?.getView<TextView>(R.id.tv_clml_name)//用户名
                rtv_clml_message?.isClickable = false
                rtv_clml_message?.setText("这是消息内容had积分卡了快递费拉开房间爱空间考虑到看风景的会计法看")
                // The !! throws if the holder passed in was null.
                MyImageLoader.loadCirclePic(mContext,"",iv_clml_head_img!!,R.drawable.ic_default_round,R.drawable.ic_default_round)
                // The selected bubble state and the first role label are set together, and the
                // unselected state with the second label, so the two always agree within a row.
                if(Random().nextBoolean()){
                    rtv_clml_message?.isSelected = true
                    tv_clml_name?.setText("[讲师]·名字")
                }else{
                    rtv_clml_message?.isSelected = false
                    tv_clml_name?.setText("[学员]·名字")
                }
            }
            // The right-hand layout has no name view, so only the bubble's selected state varies
            // here.
            ClassesLiveMessageBean.TYPE_RIGHT -> {
                val iv_clmr_head_img = helper?.getView<ImageView>(R.id.iv_clmr_head_img)//头像
                val rtv_clmr_message = helper?.getView<RadiusTextView>(R.id.rtv_clmr_message)//消息
                rtv_clmr_message?.isClickable = false
                rtv_clmr_message?.setText("这是消息内容had积分卡了快递费拉开房间爱空间考虑到看风景的会计法看")
                MyImageLoader.loadCirclePic(mContext,"",iv_clmr_head_img!!,R.drawable.ic_default_round,R.drawable.ic_default_round)
                if(Random().nextBoolean()){
                    rtv_clmr_message?.isSelected = true
                }else{
                    rtv_clmr_message?.isSelected = false
                }
            }
        }
    }
}
