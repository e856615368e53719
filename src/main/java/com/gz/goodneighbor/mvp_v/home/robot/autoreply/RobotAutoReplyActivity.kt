/*
 * Shows two pages, greeting settings and keyword replies, in a ViewPager kept in step with a tab
 * strip, and builds each page as a fragment for the chatroom id taken from the intent. The title
 * bar's "添加" menu opens the edit activity that matches the current page. When that editor returns
 * RESULT_OK, the menu asks the page's fragment to autoRefresh. The menu always shows on the
 * keyword page, but on the greeting page it shows only while the greeting fragment reports,
 * through onGreetingEmpty, that its list is empty. The fragments and the starting page read
 * mChatroomId and mCurentIndex, so initVariables has to run before initWidget calls initVp.
 */
package com.gz.goodneighbor.mvp_v.home.robot.autoreply

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAutoReplyPresenter
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotGreetingEditActivity
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RoboGreetingFragement
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyEditActivity
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyFragement
import kotlinx.android.synthetic.main.activity_robot_auto_reply.*

/**
 * 机器人管理：自动回复
 */
class RobotAutoReplyActivity : BaseInjectActivity<RobotAutoReplyPresenter>() , RobotAutoReplyContract.View,
    RoboGreetingFragement.OnGreetingRequestListener{

    companion object {
        /**
         * Page positions, in the same order as the tab titles built in initVp.
         */
        val INDEX_GREETING=0
        var INDEX_KEYWORD_REPLY=1
            private set

    }
    // Starting page from the "index" extra. It falls back to the greeting page when the extra is
    // missing.
    var mCurentIndex=INDEX_GREETING
    // Last empty state the greeting fragment reported. It decides whether the add menu shows while
    // page 0 is current.
    var mIsGreetingEmpty=false

    // Null when the extra is absent. Each use substitutes "" instead.
    var mChatroomId:String?=null

    // Kept so the add-menu callback can refresh the matching list after an editor finishes.
    var mRoboGreetingFragement:RoboGreetingFragement?=null
    var mRobotKeywordReplyFragement:RobotKeywordReplyFragement?=null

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

        setPageTitle("自动回复")
        mTitleBarManager?.showRightMenu("添加",null,object :View.OnClickListener{
            override fun onClick(v: View?) {
               // Branches on the pager's live page rather than mCurentIndex, so it follows later
               // tab switches.
               when(vp.currentItem){
                   0->{
                       val intent= Intent(mContext,RobotGreetingEditActivity::class.java)
                       intent.putExtra("chatroomId",mChatroomId?:"")
                       // The list reloads only on RESULT_OK. A cancelled edit leaves it unchanged.
                       openActivity(intent){ resultCode, _ ->
                           if (resultCode== Activity.RESULT_OK){
                               //刷新欢迎语列表
                               mRoboGreetingFragement?.autoRefresh()
                           }
                       }
                   }
                   1->{
                       val intent= Intent(mContext,
                           RobotKeywordReplyEditActivity::class.java)
                       // The keyword editor receives the id under the key "chatroom_id".
                       intent.putExtra("chatroom_id",mChatroomId?:"")
                       openActivity(intent){ resultCode, _ ->
                           if (resultCode== Activity.RESULT_OK){
                               //刷新关键词回复列表
                               mRobotKeywordReplyFragement?.autoRefresh()
                           }
                       }
                   }

               }
            }

        })
        // Hidden at first. onPageSelected and onGreetingEmpty decide later whether it appears.
        mTitleBarManager?.hideRightMenu()
        initVp()
    }

    fun initVp() {
        val list = arrayListOf<String>("欢迎语设置","关键词回复")

        mRoboGreetingFragement= RoboGreetingFragement.newIntance(mChatroomId?:"")
        mRobotKeywordReplyFragement=RobotKeywordReplyFragement.newIntance(mChatroomId?:"")
        // The order must match the titles in list and the INDEX constants. The !! operators cannot
        // fail because both fragments were assigned just above.
        val fragements = arrayListOf<BaseRecyclerFragment<*, *>>(mRoboGreetingFragement!!,mRobotKeywordReplyFragement!!)

        var adapter = MyVpAdapter(supportFragmentManager ,fragements,list )
        vp.adapter=adapter
        stl.setTabData(list.toTypedArray())
        stl.setOnTabSelectListener(object:OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Tab and pager each update the other. The inequality check stops a listener from
                // setting a position that already matches.
                if(vp.currentItem!=stl.currentTab){
                    vp.currentItem=position
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        vp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if(vp.currentItem!=stl.currentTab){
                    stl.currentTab=position
                }

                // Example: on page 0 after the fragment reported an empty list, the menu shows;
                // with a non-empty list it hides. Page 1 always shows it.
                when(position){
                    0->{
                        if(mIsGreetingEmpty){
                            mTitleBarManager?.showRightMenu()
                        }else{
                            mTitleBarManager?.hideRightMenu()
                        }
                    }
                    1->{
                        mTitleBarManager?.showRightMenu()
                    }
                }

            }

        })
        // Set after both listeners are attached, so a change to the starting page reaches
        // onPageSelected.
        vp.setCurrentItem(mCurentIndex)

    }

    override fun getMLayoutId(): Int = R.layout.activity_robot_auto_reply

    // Called by the greeting fragment. The menu changes only while page 0 is current. Otherwise
    // the flag is just stored until page 0 is selected again.
    override fun onGreetingEmpty(isEmpty: Boolean) {
        mIsGreetingEmpty=isEmpty
        if(vp.currentItem==0&& mIsGreetingEmpty){
            mTitleBarManager?.showRightMenu()
        }else if(vp.currentItem==0&& !mIsGreetingEmpty){
            mTitleBarManager?.hideRightMenu()
        }
    }
}
