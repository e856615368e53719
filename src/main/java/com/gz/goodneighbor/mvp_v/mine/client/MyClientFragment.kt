/*
 * Shows a paged list of clients of one type, taken from the fragment arguments, and lets the user
 * edit a client's remark. Loading starts from lazyLoadData, onVisible or setSearch, which call
 * search() or autoRefresh(). Requests go through getData to ClientListPresenter, which answers
 * with showList and showCount. getData records the search state of each request, so onVisible can
 * tell whether the host changed the search while the page was hidden. A child click on a row saves
 * that row, opens showRemarkDialog and calls updateClientInfo, and updateUpdateSuccess then writes
 * the saved remark into the list.
 */
package com.gz.goodneighbor.mvp_v.mine.client

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.my.client.RvClientAdapter
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientBean
import com.gz.goodneighbor.mvp_p.contract.mine.client.ClientListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientListPresenter
import com.gz.goodneighbor.utils.helper.LevelHelper
import com.gz.goodneighbor.widget.dialog.MyDialog

class MyClientFragment : BaseRecyclerFragment<ClientListPresenter, ClientBean>(), ClientListContract.View {

    override fun getMLayoutId(): Int = R.layout.fragment_my_client

    /**
     * Starts as TYPE_INTIMACY and is replaced by the "type" argument in initVariables; the same
     * value goes to the adapter, the presenter (as a string), the detail screen and the listener.
     */
    private var mType =
        TYPE_INTIMACY
    var mIsSearch: Boolean = false
    /**
     * Together with mLastSearchStr, this records the search state of the most recent request;
     * onVisible compares it with mIsSearch and mSearchStr to decide whether to reload.
     */
    var mLastIsSearch: Boolean = false
    var mSearchStr: String? = null
    var mLastSearchStr: String? = null
    var mFragmentListener: OnFragmentListener? = null

    /**
     * Lets the host receive the total count for this fragment's type after each list request.
     */
    interface OnFragmentListener {
        fun onRequestSuccess(count: Int, type: Int)
    }

    companion object {
        val TYPE_INTIMACY = 0
        var TYPE_SHOP = 10
            private set

        /**
         * Stores the type under the key "type", which initVariables reads back.
         */
        fun newInstance(type: Int): MyClientFragment {
            val fragment = MyClientFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
    }

    override fun initVariables() {
        super.initVariables()
        // If there are no arguments or the key is missing, the default type is kept.
        mType = arguments?.getInt("type", mType) ?: mType
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        mAdapter = RvClientAdapter(R.layout.item_my_client, mData)
        (mAdapter as RvClientAdapter).mType = mType

        (mAdapter as RvClientAdapter).setOnItemClickListener { adapter, view, position ->
            if (LevelHelper("客户分析", 3).isAccordLevel(true, activity)) {
                val item = mData[position]
                val intent = Intent(context, ClientDetailActivity::class.java)
                intent.putExtra("open_id", item.OPENID)
                intent.putExtra("id", item.ID)
                intent.putExtra("cu_id", item.CUID)
                intent.putExtra("type", mType)
                startActivity(intent)
            }

        }
        (mAdapter as RvClientAdapter).setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any?, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_my_client_edit, R.id.tv_my_client_name -> {
                        // The position and bean are kept so updateUpdateSuccess can find the same
                        // row once the server confirms.
                        mCurrentPosition = position
                        mCurrentClientBean = mData[mCurrentPosition]
                        showRemarkDialog()
                    }
                    else -> {
                    }
                }
            }

        })

        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mAdapter
    }

    // region 获取数据部分
    override fun lazyLoadData() {
        super.lazyLoadData()
        if (mIsSearch)
            search()
        else
            autoRefresh()
    }

    override fun onVisible() {
        super.onVisible()
        if (mIsSearch) {
            // 如果是刚变为搜索模式，或者是搜索模式，但是搜索的文字变了，则需要进行搜索
            if (mLastIsSearch != mIsSearch || mLastIsSearch == mIsSearch && mIsSearch && mLastSearchStr != mSearchStr) {
                search()
            }
        } else {
            // 如果从搜索变为不是搜索模式，则需要进行刷新
            if (mLastIsSearch != mIsSearch) {
                // Setting this right away stops a second onVisible from refreshing again before
                // getData records the state.
                mLastIsSearch = mIsSearch
                autoRefresh()
            }
        }
    }

    /**
     * 网络请求获取数据
     *
     * @param isShowDialog 非刷新是否显示转圈圈的dialog
     */
    fun getData(isShowDialog: Boolean) {
        mLastIsSearch = mIsSearch
        mLastSearchStr = mSearchStr
        // The server gets null when not searching or when the text is null or empty, and otherwise
        // the text itself; the type is sent as text, for example 10 becomes "10".
        val searchStr = if (!mIsSearch || mSearchStr.isNullOrEmpty()) null else mSearchStr ?: ""
        mPresenter.getList(mPageNumber, mPageSize, mType.toString(), searchStr, isShowDialog)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Pull-to-refresh and load-more requests do not show the loading dialog.
        getData(false)
    }

    /**
     * While the fragment is hidden only the flags change, and onVisible applies them later;
     * leaving search mode refreshes only if the last request was a search.
     */
    fun setSearch(isSearch: Boolean, searchStr: String?) {
        mIsSearch = isSearch
        if (mIsSearch) {
            mSearchStr = searchStr
            if (userVisibleHint)
                search()
        } else {
            if (mIsSearch != mLastIsSearch) {
                if (userVisibleHint)
                    autoRefresh()
            }
        }
    }

    /**
     * 搜索数据
     */
    fun search() {
        // A search always starts again from page 1, marks the list as refreshing and shows the
        // loading dialog.
        mIsRefreshing = true
        mPageNumber = 1
        getData(true)
    }

    /**
     * 显示列表
     */
    override fun showList(list: List<ClientBean>) {
        showDataList(list)
    }

    /**
     * 显示数量
     */
    override fun showCount(count: Int) {
        // The type goes with the count so the host can tell which fragment reported it.
        mFragmentListener?.onRequestSuccess(count, mType)
    }
    // endregion 获取数据部分

    // region 修改备注
    private var mCurrentClientBean: ClientBean? = null
    /**
     * Stays -1 until a row's edit view or name is clicked.
     */
    private var mCurrentPosition = -1
    private var mRemark: String? = null
    fun showRemarkDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_edittext_remark, null, false)
        val et_dialog = view.findViewById<EditText>(R.id.et_dialog)
        val name = mCurrentClientBean?.NAME ?: ""
        // The input is prefilled with the client's current NAME.
        et_dialog.setText(name)
        val dialog = MyDialog(mContext!!)
        dialog.setTitle("修改备注")
            .setView(view)
            .setPositiveButton("保存", object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    val remark = et_dialog.text.toString()
                    // An empty remark keeps the dialog open and shows a toast instead.
                    if (remark.isNotEmpty()) {
                        (activity as BaseActivity).hideInput()
                        // If the remark is unchanged, the dialog closes without a request.
                        if (remark != mCurrentClientBean?.NAME) { // 备注有变化才修改
                            mPresenter.updateClientInfo(mCurrentClientBean?.CUID ?: "", remark)
                            // The remark is kept so it can be written into the row only after the
                            // update succeeds.
                            mRemark = remark
                        }
                        dialog.dismiss()
                    } else
                        showToast("请输入备注")
                }
            }, false)
            .setOnDismissListener(object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    (activity as BaseActivity).hideInput()
                }
            })
            .setNegativeButton("取消", null)
            .show()
    }

    override fun updateUpdateSuccess() {
        showToast("保存成功")
        try {
            // The row is updated only if the saved position still holds the same bean; the catch
            // covers a position of -1 or a list that has since shrunk.
            if (mData[mCurrentPosition] == mCurrentClientBean) {
                mData[mCurrentPosition].NAME = mRemark
                mAdapter?.notifyItemChanged(mCurrentPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
// endregion 修改备注
}
