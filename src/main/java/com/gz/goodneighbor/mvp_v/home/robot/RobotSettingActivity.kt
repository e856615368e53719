/*
 * Shows one group chat's robot settings and statistics, and links to that chat's record screens.
 * The chat id comes from the "id" extra and is passed to every child screen as "chatroomId". Each
 * refresh sends three independent presenter requests, and the presenter answers through
 * showSetting, showTimeingSend and showNoticeRecord, each of which fills its own part of the
 * layout. The three switches flip themselves as soon as they are tapped and then send the change.
 * A success callback writes the new value into the cached bean, and a failure callback flips the
 * switch back.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.content.Intent
import android.support.constraint.Group
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.example.zzh.foldtext.SpannableFoldTextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.base.v.BaseRefreshLoadActivity
import com.gz.goodneighbor.base.v.TitleBarManager
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotSettingContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotSettingPresenter
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyActivity
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyRecordActivity
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotTimeingSendRecordActivity
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeDetailActivity
import com.gz.goodneighbor.widget.progress.CircleProgressBar
import kotlin.Pair

/**
 * 机器人管理页
 */
class RobotSettingActivity: BaseRefreshLoadActivity<RobotSettingPresenter>(),RobotSettingContract.View {

    /**
     * Taken from the "id" extra and used as the key for every presenter request and child screen;
     * a missing id becomes an empty string at each use.
     */
    private var mId:String?=null
    private var mGroupTitle:String?=null
    /**
     * The last bean passed to showSetting. The title-bar menu reads its LIVECODEID at click time,
     * and setRobotGroupParamSuccess updates its flags in place.
     */
    private var mRobotSettingBean:RobotSettingBean?=null


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId=intent.getStringExtra("id")
        mGroupTitle=intent.getStringExtra("title")
    }

    override fun initWidget() {
        super.initWidget()
        // Falls back to the generic page title when the caller passed no "title" extra.
        setPageTitle(mGroupTitle?:"机器人管理")

        clickViewListener(findViewById(R.id.tv_robot_detail_statistics_to),this)
        clickViewListener(findViewById(R.id.tv_robot_detail_auto_reply_history),this)
        clickViewListener(findViewById(R.id.tv_robot_detail_timing_send_record),this)
        clickViewListener(findViewById(R.id.tv_robot_detail_group_notice_record),this)
        clickViewListener(findViewById(R.id.view_robot_detail_greeting),this)
        clickViewListener(findViewById(R.id.view_robot_detail_keyword_reply),this)


        // The menu is set up and hidden at once, so it stays hidden until showSetting finds a
        // non-empty LIVECODEID. The listener reads mRobotSettingBean when it is clicked rather
        // than when it is created, so it always uses the latest loaded bean.
        mTitleBarManager.apply {
            this?.showRightMenu("群活码",null,object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent=Intent(mContext,LiveCodeDetailActivity::class.java)
                    intent.putExtra("id",mRobotSettingBean?.LIVECODEID?:"")
                    intent.putExtra("is_enable",false)
                    openActivity(intent)
                }
            })
            this?.hideRightMenu()
        }
    }

    /**
     * The greeting and keyword-reply entries open the same activity, and only the "index" extra
     * chooses which tab it shows.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_robot_detail_statistics_to ->{//群成员统计
                openActivity(Intent(mContext,RobotGroupStatisticsActivity::class.java).apply {
                    putExtra("chatroomId",mId?:"")
                })
            }
            R.id.tv_robot_detail_auto_reply_history ->{//自动回复记录
                openActivity(Intent(mContext, RobotAutoReplyRecordActivity::class.java).apply {
                    putExtra("chatroomId",mId?:"")
                })
            }
            R.id.tv_robot_detail_timing_send_record ->{//定时发送记录
                openActivity(Intent(mContext,RobotTimeingSendRecordActivity::class.java).apply {
                    putExtra("chatroomId",mId?:"")
                })
            }
            R.id.tv_robot_detail_group_notice_record ->{//群公告记录
                openActivity(Intent(mContext,RobotNoticeRecordActivity::class.java).apply {
                    putExtra("chatroomId",mId?:"")
                })
            }
            R.id.view_robot_detail_greeting ->{//欢迎语设置
                openActivity(Intent(mContext, RobotAutoReplyActivity::class.java).apply {
                    putExtra("index",RobotAutoReplyActivity.INDEX_GREETING)
                    putExtra("chatroomId",mId?:"")
                })
            }
            R.id.view_robot_detail_keyword_reply ->{//关键词自动回复
                openActivity(Intent(mContext, RobotAutoReplyActivity::class.java).apply {
                    putExtra("index",RobotAutoReplyActivity.INDEX_KEYWORD_REPLY)
                    putExtra("chatroomId",mId?:"")
                })
            }
        }
    }


    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    /**
     * Only the refresh path sends requests, and this page has no paged list, so a load-more does
     * nothing here.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        if (mIsRefreshing){//刷新
            mPresenter.getSetting(mId?:"")
            mPresenter.getTimeingSend(mId?:"")
            mPresenter.getNoticeRecord(mId?:"")
        }
    }

    override fun showSetting(bean: RobotSettingBean) {
        mRobotSettingBean=bean

        if (bean.LIVECODEID.isNullOrEmpty()){
            mTitleBarManager?.hideRightMenu()
        }else{
            mTitleBarManager?.showRightMenu()
        }


        // A null count shows as "0" rather than leaving the field blank.
        findViewById<TextView>(R.id.tv_robot_detail_statistics_group_people_num).text=bean.MEMBERCOUNT?.toString()?:"0"
        findViewById<TextView>(R.id.tv_robot_detail_statistics_group_in_people).text=bean.INCOUNT?.toString()?:"0"
        findViewById<TextView>(R.id.tv_robot_detail_statistics_group_out_people).text=bean.OUTCOUNT?.toString()?:"0"
        // SpanUtils applies the colour to the last appended part, so only the count is highlighted
        // and the label keeps its default colour.
        findViewById<AppCompatTextView>(R.id.tv_robot_detail_statistics_speak_people_num).text=SpanUtils()
            .append("发言人数：")
            .append("${bean.TALKPERSONCOUNT}")
            .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
            .create()
        findViewById<TextView>(R.id.tv_robot_detail_statistics_group_speak_num).text=bean.TALKCOUNT?.toString()?:"0"
        // TALKPERSONPERCENT is a fraction that is scaled and truncated. For example, 0.256 gives
        // 25.6, which toInt cuts to 25, so the text shows "25%"; null shows "0%".
        findViewById<TextView>(R.id.tv_robot_detail_speak_people_ratio).text="${(100*(bean.TALKPERSONPERCENT?:0.0)).toInt()}%"
        findViewById<CircleProgressBar>(R.id.cpb_robot_detail_speak_people_ratio).apply {
            setIsClockwise(false)
            setStorkeWidth(SizeUtils.dp2px(10.0f))
            setProgressBgColor(0xfff8f8f8.toInt())
            setColor(mContext.resources.getColor(R.color.colorMainSecondary))
            setProgressBgStorkeWidth(SizeUtils.dp2px(10.0f))
            // The ring gets the same unscaled fraction, for example 0.256, not the percentage
            // shown in the text.
            setProgress((bean.TALKPERSONPERCENT?:0.0).toFloat())
        }



        // showNoticeRecord writes to this same view, so whichever of the two callbacks arrives
        // last decides the text shown.
        findViewById<SpannableFoldTextView>(R.id.tv_robot_detail_group_notice_text).text=bean.REMARK?:""
        findViewById<ImageView>(R.id.switch_robot_detail_greeting).apply {
            // Only the exact string "1" shows the switch as on; "0", null or any other value shows
            // it as off.
            isSelected=bean.ISWELCOME=="1"
        }
        findViewById<ImageView>(R.id.switch_robot_detail_keyword_reply).apply {
            isSelected=bean.ISKEYWORD=="1"
        }
        findViewById<ImageView>(R.id.switch_robot_detail_timing_send).apply {
            isSelected=bean.ISTIMING=="1"
        }
        // The listener captures this bean, which is the same object that setRobotGroupParamSuccess
        // updates, so later taps compare against the saved value. For example, with ISWELCOME "1"
        // and the switch on, a tap turns it off, neither return applies, and "0" is sent. After
        // success the bean holds "0", so the next tap sends "1". The two returns skip the request
        // only when the toggled state already equals the stored value. A value that is neither "0"
        // nor "1" sends on every tap.
        findViewById<ImageView>(R.id.switch_robot_detail_greeting).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                v?.isSelected=!(v?.isSelected?:false)
                if (bean.ISWELCOME=="1"&&v?.isSelected?:false)return
                if (bean.ISWELCOME=="0"&&!(v?.isSelected?:false))return
                // The false argument comes back as isShowSuccess, so a successful switch change
                // shows no toast.
                mPresenter.setRobotGroupParame(mId?:"",false,"isWelcome" to (if (v?.isSelected?:false)"1" else "0"))
            }
        })

        findViewById<ImageView>(R.id.switch_robot_detail_keyword_reply).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                v?.isSelected=!(v?.isSelected?:false)
                if (bean.ISKEYWORD=="1"&&v?.isSelected?:false)return
                if (bean.ISKEYWORD=="0"&&!(v?.isSelected?:false))return
                mPresenter.setRobotGroupParame(mId?:"",false,"isKeyword" to (if (v?.isSelected?:false)"1" else "0"))
            }
        })

        findViewById<ImageView>(R.id.switch_robot_detail_timing_send).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                v?.isSelected=!(v?.isSelected?:false)
                if (bean.ISTIMING=="1"&&v?.isSelected?:false)return
                if (bean.ISTIMING=="0"&&!(v?.isSelected?:false))return
                mPresenter.setRobotGroupParame(mId?:"",false,"isTiming" to (if (v?.isSelected?:false)"1" else "0"))
            }
        })
    }

    /**
     * A null record hides the whole timed-send constraint group, not just its text.
     */
    override fun showTimeingSend(bean: RobotTimeingSEndRecordBean?) {
        if (bean==null){
            findViewById<Group>(R.id.cg_robot_detail_timing_send).visibility=View.GONE
        }else{
            findViewById<Group>(R.id.cg_robot_detail_timing_send).visibility=View.VISIBLE
            findViewById<SpannableFoldTextView>(R.id.tv_robot_detail_timing_send_text).text=bean.CONTENT?:""
            findViewById<TextView>(R.id.tv_robot_detail_timing_send_tip2).text=bean.FROMUSER?:""
        }
    }

    override fun showNoticeRecord(bean: RobotNoticeRecordBean?) {
        if (bean==null){
            // The divider becomes INVISIBLE rather than GONE, so it keeps its space in the layout
            // while the text and time collapse.
            findViewById<SpannableFoldTextView>(R.id.tv_robot_detail_group_notice_text).visibility=View.GONE
            findViewById<TextView>(R.id.tv_robot_detail_group_notice_tip2).visibility=View.GONE
            findViewById<View>(R.id.view_divider4).visibility=View.INVISIBLE
        }else{
            // Shows a placeholder when the record exists but has no remark.
            findViewById<SpannableFoldTextView>(R.id.tv_robot_detail_group_notice_text).text=bean.REMARK?:"暂无"
            findViewById<View>(R.id.view_divider4).visibility=View.VISIBLE
            findViewById<SpannableFoldTextView>(R.id.tv_robot_detail_group_notice_text).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_robot_detail_group_notice_tip2).apply {
                text="公告发送时间：${bean.CREATE_DATE?:""}"
                visibility=View.VISIBLE
            }

        }
    }

    /**
     * The keys must match the strings the switch listeners send, and any other key leaves the bean
     * unchanged. Keeping the bean current is what lets the next tap on a switch compare against
     * the saved state.
     */
    override fun setRobotGroupParamSuccess(isShowSuccess: Boolean, p: Pair<String, String>) {
        if (isShowSuccess){
            showToast("保存成功")
        }
        when(p.first){
            "isKeyword" ->{mRobotSettingBean?.ISKEYWORD=p.second}
            "isTiming" ->{mRobotSettingBean?.ISTIMING=p.second}
            "isWelcome" ->{mRobotSettingBean?.ISWELCOME=p.second}
        }
    }

    override fun setRobotGroupParamFailure(
        message: String,
        isShowSuccess: Boolean,
        p: Pair<String, String>
    ) {
        showToast(message)
        // Flips the tapped switch back to undo the change made before sending. The bean still
        // holds the old value, so the switch and the bean agree again.
        when(p.first){
            "isKeyword" ->{findViewById<ImageView>(R.id.switch_robot_detail_keyword_reply).apply {
                isSelected=!isSelected
            }}
            "isTiming" ->{findViewById<ImageView>(R.id.switch_robot_detail_timing_send).apply {
                isSelected=!isSelected
            }}
            "isWelcome" ->{findViewById<ImageView>(R.id.switch_robot_detail_greeting).apply {
                isSelected=!isSelected
            }}
        }
    }

    /**
     * The layout that holds every view id looked up in this activity.
     */
    override fun getMLayoutId(): Int = R.layout.activity_robot_detail
}
