/*
 * Binds one dating-profile row per DatingPeopleBean: text fields with fallback placeholders, a
 * gender icon, a rounded avatar and a status area. convert branches twice, first on ISMINE == "1"
 * for entries the user added, then on mType for auth mode, where the status text gives way to an
 * operation button whose clicks go to mListener with the row position. Each branch sets both the
 * shown and the hidden state of its views, because holders are reused across rows. MyTagAdapter
 * supplies tag views to a FlowLayout, and OnAdapterListener defines the button callbacks.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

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
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import java.util.Random

class MatchmakingHomeAdapter(res: Int, mData: MutableList<DatingPeopleBean>) :
    BaseQuickAdapter<DatingPeopleBean, BaseViewHolder>(res, mData) {

    /**
     * Mode values compared against mType; convert tests only for TYPE_AUTH, so any other value
     * takes the normal path.
     */
    companion object {
        //普通显示
        var TYPE_NORMAL = 1
            private set
        //客户端显示（显示我邀约的和报名的）
        var TYPE_CLIENT = 2
        //婚恋资质认证余额动态信息
        var TYPE_AUTH = 3
    }

    /**
     * Read on every bind, so after changing it the list must be rebound (for example with
     * notifyDataSetChanged) for visible rows to update.
     */
    var mType = TYPE_NORMAL

    /**
     * Stays null until a caller sets it; button clicks then do nothing.
     */
    var mListener: OnAdapterListener?=null

    override fun convert(helper: BaseViewHolder, item: DatingPeopleBean) {
        // The like count is coloured, and its suffix is dropped for the user's own entries:
        // SUMLOVE 12 with ISMINE "0" shows "12人喜欢", with ISMINE "1" just "12".
        helper.setText(R.id.tv_matchmaking_item_name, item?.MA_NICKNAME?:"暂无")
                .setText(R.id.tv_matchmaking_item_age, item?.MA_AGE?:"暂无")
                .setText(R.id.tv_matchmaking_item_constellation, item?.CONSTELLATION?:"暂无")
                .setText(R.id.tv_matchmaking_item_like, SpanUtils().append("${item?.SUMLOVE}")
                        .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                        .append(if(item?.ISMINE == "1") "" else "人喜欢")
                        .create()

                )
                .setText(R.id.tv_matchmaking_item_city, item?.CITY?:"未知")
                .setText(R.id.tv_matchmaking_item_income, "月收入" + (item?.INCOME?:"未知"))
                .setText(R.id.tv_matchmaking_item_time, "注册时间：" + (item?.CREATE_DATE?: "暂无"))
        var mGenderView = helper.getView<ImageView>(R.id.iv_matchmaking_item_gender_img)
        var mAgeView = helper.getView<ConstraintLayout>(R.id.cl_matchmaking_item_age)
        // Any MA_SEX other than "2", including null, gets the boy icon; the age box's selected
        // flag lets state-list resources on it switch appearance.
        when (item?.MA_SEX) {
            "2" -> {
                //女
                mGenderView.setImageResource(R.drawable.love_icon_gril)
                mAgeView.isSelected = true
            }
            else -> {
                mGenderView.setImageResource(R.drawable.love_icon_boy)
                mAgeView.isSelected = false
            }
        }
        var mClientView = helper.getView<TextView>(R.id.tv_matchmaking_item_my_client)
        var mClientView1 = helper.getView<TextView>(R.id.tv_matchmaking_item_my_client1)
        // Own entries show a status coloured by ISSUCCESS and the period (QISHU), and get one of
        // two client labels chosen by screen width in dp; others clear these texts and hide both
        // labels.
        if(item?.ISMINE == "1") {
            //我添加的的婚约

            if(item?.ISSUCCESS == "1"){
                helper.setText(R.id.tv_matchmaking_item_status,"停止交友")
                helper.getView<TextView>(R.id.tv_matchmaking_item_status)?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            }else{
                helper.setText(R.id.tv_matchmaking_item_status, "正在交友")
                helper.getView<TextView>(R.id.tv_matchmaking_item_status)?.setTextColor(mContext.resources.getColor(R.color.main))

            }

            //期数
            helper.setText(R.id.tv_matchmaking_item_join, item?.QISHU ?: "")
            // Example: a 1080 px wide screen at density 3 is 360 dp, so the first label is shown;
            // a narrower dp width shows the second.
            if(SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) < 360){
                mClientView.visibility = View.GONE
                mClientView1.visibility = View.VISIBLE
            }else{
                mClientView.visibility = View.VISIBLE
                mClientView1.visibility = View.GONE
            }
        }else{
            helper.setText(R.id.tv_matchmaking_item_status, "")
            helper.setText(R.id.tv_matchmaking_item_join, "")
            mClientView.visibility = View.GONE
            mClientView1.visibility = View.GONE
        }

        //头像
        MyImageLoader.loadRoundImage(mContext, item?.MA_PIC ?: item?.CUPIC, helper.getView(R.id.iv_matchmaking_item_head), 10, R.drawable.ic_default, R.drawable.ic_default)

        // Its visibility is decided below by mType.
        var mGrabView = helper.getView<ImageView>(R.id.iv_matchmaking_item_status)
        if (Random().nextBoolean()) {
            mGrabView.setImageResource(R.drawable.ic_default)
        } else {
            mGrabView.setImageResource(R.drawable.ic_default)
        }

        //婚恋资质认证使用
        var mOperation = helper.getView<RadiusTextView>(R.id.rtv_matchmaking_item_operation)
        // In auth mode the listener gets helper.layoutPosition, read when the button is clicked,
        // not at bind time; with header views that position is offset from the data index.
        if (mType == TYPE_AUTH) {
            //显示状态改为操作入口
            helper.setVisible(R.id.tv_matchmaking_item_status, false)
            mOperation.visibility = View.VISIBLE
            if (Random().nextBoolean()) {
                mOperation.text = "去核实"
                mOperation.setOnClickListener {
                    mListener?.onToVerifyAuth(helper.layoutPosition)
                }
            } else {
                mOperation.text = "去邀约"
                mOperation.setOnClickListener {
                    mListener?.onToInviteAuth(helper.layoutPosition)
                }
            }
            //抢单图标显示
            mGrabView.visibility = View.VISIBLE
        } else {
            // Restores the status text and hides the button and icon, so a holder last bound in
            // auth mode does not keep them.
            helper.setVisible(R.id.tv_matchmaking_item_status, true)
            mOperation.visibility = View.GONE
            mGrabView.visibility = View.GONE
        }
    }

    /**
     * Builds one TextView per tag string for a FlowLayout; a null tag shows empty text.
     */
    class MyTagAdapter(var mInFlater: LayoutInflater, mData: MutableList<String>) : TagAdapter<String>(mData) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            // The layout root must be a TextView or the cast throws; attachToRoot is false so
            // FlowLayout adds the view itself.
            var item = mInFlater.inflate(R.layout.item_tag_matchmaking_item, parent, false) as TextView
            item.text = t ?: ""
            return item
        }

    }

    /**
     * Callbacks for the operation button shown only when mType is TYPE_AUTH.
     */
    interface OnAdapterListener {
        fun onToInviteAuth(position:Int)
        fun onToVerifyAuth(position: Int)
    }
}
