/*
 * Binds one dating-profile row per DatingPeopleBean. Text fields fall back to fixed Chinese labels
 * when null. The gender value picks the icon and the age badge's selected state. For the user's
 * own entries, the adapter also shows a phone line that opens a call dialog and a "my client"
 * label whose variant depends on screen width. A success marker, a rounded avatar and tag chips
 * complete the row; the chips come from a comma-separated attribute string through the nested tag
 * adapter.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class MatchmakingHomeAdapter(res: Int,mData:MutableList<DatingPeopleBean>):BaseQuickAdapter<DatingPeopleBean,BaseViewHolder>(res,mData){
    override fun convert(helper: BaseViewHolder, item: DatingPeopleBean) {
        // Null name, age and constellation show "暂无", and null city and income show "未知". The like
        // count is coloured with colorMainSecondary and followed by a plain suffix.
        helper.setText(R.id.tv_matchmaking_item_name,item.getMA_NICKNAME()?:"暂无")
            .setText(R.id.tv_matchmaking_item_age,item.getMA_AGE()?:"暂无")
            .setText(R.id.tv_matchmaking_item_constellation,item.getCONSTELLATION()?:"暂无")
            .setText(R.id.tv_matchmaking_item_like,SpanUtils()
                    .append("${item.getSUMLOVE()}")
                    .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    .append("人喜欢")
                    .create())
            .setText(R.id.tv_matchmaking_item_city,item.getCITY()?:"未知")
            .setText(R.id.tv_matchmaking_item_income,"月收入"+(item.getINCOME()?:"未知"))
            .setText(R.id.tv_matchmaking_item_time,"报名时间："+(item.getCREATE_DATE()?:"暂无"))

        val ivGenderImg = helper.getView<ImageView>(R.id.iv_matchmaking_item_gender_img)
        val clAge = helper.getView<ConstraintLayout>(R.id.cl_matchmaking_item_age)
        val tflTag = helper.getView<TagFlowLayout>(R.id.tfl_matchmaking_item_tag)
        // "2" selects the girl icon and a selected age badge. "1" and any other value, null
        // included, use the boy icon with the badge unselected. Both branches set both views, so a
        // recycled row never keeps the previous item's state.
        when(item.getMA_SEX()){
            "1"->{
                ivGenderImg.setImageResource(R.drawable.love_icon_boy)
                clAge.setSelected(false)
            }
            "2"->{
                ivGenderImg.setImageResource(R.drawable.love_icon_gril)
                clAge.setSelected(true)
            }
            else->{
                ivGenderImg.setImageResource(R.drawable.love_icon_boy)
                clAge.setSelected(false)
            }
        }


        val tvMobile = helper.getView<TextView>(R.id.tv_matchmaking_item_mobile)
        helper.addOnClickListener(R.id.tv_matchmaking_item_mobile)
        // The phone line appears only when the number is non-empty and ISMINE is "1". For example,
        // ISMINE "0" hides it even if a number is present.
        if(item.getMOBILE().isNullOrEmpty()||item.getISMINE()!="1"){
            tvMobile.visibility = View.GONE
        }else{
            tvMobile.visibility = View.VISIBLE
            tvMobile.text = SpanUtils()
                    .append("联系方式")
                    .append(item.getMOBILE()?:"")
                    .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    .create()
            tvMobile.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    CallDialog(item.getMOBILE()?:"",mContext).showDialog("客户电话")
                    // The listener reports the data position, so headers are subtracted:
                    // layoutPosition 3 with one header gives 2.
                    onItemChildClickListener?.onItemChildClick(this@MatchmakingHomeAdapter, v, helper.layoutPosition - headerLayoutCount)

                }
            })
        }

        // The success marker is shown only when ISSUCCESS is exactly "1"; it is hidden in every
        // other case, null included.
        if(item.getISSUCCESS()=="1"){
            helper.setVisible(R.id.iv_matchmaking_item_success,true)
        }else{
            helper.setVisible(R.id.iv_matchmaking_item_success,false)
        }

        //布局适配
        val tvMyClient = helper.getView<TextView>(R.id.tv_matchmaking_item_my_client)
        val tvMyClient2 = helper.getView<TextView>(R.id.tv_matchmaking_item_my_client1)
        //屏幕尺寸dp
        val screenSizeDp = SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat())
        // Only the user's own entries get a "my client" label. Screens narrower than 360 dp use
        // the second variant, and wider screens use the first.
        if(item.getISMINE()=="1"){
            if(screenSizeDp<360){
                tvMyClient.visibility = View.GONE
                tvMyClient2.visibility = View.VISIBLE
            }else{
                tvMyClient.visibility = View.VISIBLE
                tvMyClient2.visibility = View.GONE
            }
        }else{
            tvMyClient.visibility = View.GONE
            tvMyClient2.visibility = View.GONE
        }

        // MA_PIC is used unless it is null; only then is CUPIC used, and an empty MA_PIC does not
        // fall back. The image is drawn with radius 10, and ic_default serves as both placeholder
        // and error image.
        val url = item.getMA_PIC()?:item.getCUPIC()
        MyImageLoader.loadRoundImage(mContext,url,helper.getView(R.id.iv_matchmaking_item_head),10,R.drawable.ic_default,R.drawable.ic_default)
        // A null ATTRS gives no tags. "a,b" gives two tags, and an empty string gives one tag with
        // empty text.
        val tagList = if(item.getATTRS()!=null)item.getATTRS()!!.split(",") else mutableListOf()
        val inFlater = LayoutInflater.from(mContext)
        // A new tag adapter is built on every bind, so the flow layout always matches the current
        // item.
        val adapter = MyTagAdapter(inFlater,tagList)

        tflTag.adapter = adapter
    }




    /**
     * Inflates one item_tag_matchmaking_item TextView per tag, and a null tag shows empty text.
     */
    class MyTagAdapter(var mInFlater: LayoutInflater,mData: List<String>) : TagAdapter<String>(mData){
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            var tv = mInFlater.inflate(R.layout.item_tag_matchmaking_item,parent,false) as TextView
            tv.text = t?:""
            return tv
        }
    }
     var hasShare:Boolean = false


}
