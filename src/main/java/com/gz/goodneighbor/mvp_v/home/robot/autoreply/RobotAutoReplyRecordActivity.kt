/*
 * Shows the robot's auto-reply history in three pages: all records, greetings and keyword replies.
 * Each page is a RobotAutoReplyReocrdListFragment built with one type constant and the chatroom id
 * from the intent. The pages sit in a ViewPager that is bound straight to the tab strip, so no
 * manual listeners are needed.
 */
package com.gz.goodneighbor.mvp_v.home.robot.autoreply

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAutoReplyPresenter
import kotlinx.android.synthetic.main.activity_robot_auto_reply_record.*

class RobotAutoReplyRecordActivity : BaseInjectActivity<RobotAutoReplyPresenter>(),RobotAutoReplyContract.View {

    companion object {
        val INDEX_GREETING=0
        var INDEX_KEYWORD_REPLY=1
            private set

    }
    var mCurentIndex=INDEX_GREETING
    var mIsGreetingEmpty=false

    // Null when the extra is absent. Each fragment then receives "" instead.
    var mChatroomId:String?=null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        mCurentIndex=intent.getIntExtra("index",INDEX_GREETING)
        mChatroomId=intent.getStringExtra("chatroomId")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("历史记录")
        initVp()
    }

    fun initVp() {
        val list = arrayListOf<String>(
            "全部",
            "欢迎语",
            "关键词")

        // Fragment order must match the titles above: all, greeting, keyword.
        val fragements = arrayListOf(
            RobotAutoReplyReocrdListFragment.newInstance(
                RobotAutoReplyReocrdListFragment.TYPE_ALL,
                mChatroomId?:""
            ),
            RobotAutoReplyReocrdListFragment.newInstance(
                RobotAutoReplyReocrdListFragment.TYPE_GREETING,
                mChatroomId?:""
            ),
            RobotAutoReplyReocrdListFragment.newInstance(
                RobotAutoReplyReocrdListFragment.TYPE_KEYWOWRD_REPLY,
                mChatroomId?:""
            )
        )

        var adapter = MyVpAdapter(supportFragmentManager ,fragements,list )
        vp.adapter=adapter
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild their lists.
        vp.offscreenPageLimit=list.size
        // Binds the tab strip to the pager, so tab taps and swipes stay in step.
        stl.setViewPager(vp)
    }

    override fun getMLayoutId(): Int = R.layout.activity_robot_auto_reply_record
}
