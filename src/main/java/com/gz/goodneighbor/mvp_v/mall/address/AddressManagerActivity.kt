/*
 * Shows the user's shipping addresses in a paged, pull-to-refresh list where each can be edited,
 * deleted or made the default; in selection mode, tapping one hands it back as the activity
 * result. The launching Intent's "type" extra picks the mode. The refresh layout's onRefresh and
 * onLoadMore callbacks post the paged list request. Replies are matched by request tag (109 list,
 * 162 set default, 163 delete) in onSuccess, onFailure and the requestSuccess overloads. mData is
 * the one list the adapter shows, and changes to it are followed by notifyDataSetChanged; adding
 * and editing happen in AddressEditActivity, whose OK result starts a fresh refresh.
 */
package com.gz.goodneighbor.mvp_v.mall.address

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.address.RvAddressAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.AddressBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_address_manager.*

import org.json.JSONObject

/**
 * @desc : 收货地址管理页面
 */
class AddressManagerActivity : MyBaseActivity(), OnLoadMoreListener, OnRefreshListener {
    override fun getLayoutRes(): Int = R.layout.activity_address_manager

    /**
     * Created in initView over mData itself, so the adapter and this activity share one list
     * instance.
     */
    var mAdapter: RvAddressAdapter? = null
    /**
     * In selection mode, the address given back to the caller: it starts from the
     * "selected_address" extra, is swapped for fresh copies from list replies and edits, and is
     * set to null when that address is deleted.
     */
    var mSelectedAddress: AddressBean? = null
    /**
     * The row the latest edit, set-default or delete request is about; the set-default and delete
     * replies read it to know which row to update.
     */
    var mCurrentAddress: AddressBean? = null
    /**
     * True from onRefresh until the first list reply or failure; it tells getAddressListResult to
     * clear mData and onFailure to restore the old page number.
     */
    var mIsRefreshing: Boolean = false
    var mData: MutableList<AddressBean> = ArrayList()
    /**
     * Page size sent to the server; a reply shorter than this (say 7 of 12) marks the end of the
     * list.
     */
    var mPageSize = 12
    var mPageNumber = 1
    /**
     * Page number from before the latest refresh, put back if that refresh fails.
     */
    var mLastPageNumber = 1
    var mType = TYPE_MANAGER

    override fun initView() {
        // Falls back to manager mode when the caller passes no "type" extra.
        mType = intent.getIntExtra("type", TYPE_MANAGER)
        when (mType) {
            TYPE_SELECTED -> {
                initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "选择收货地址")
                mSelectedAddress = intent.getParcelableExtra("selected_address") as AddressBean?
            }
            TYPE_MANAGER -> {
                initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "管理收货地址")
            }
        }
        val listener = View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_ADDRESS_MANAGER, this@AddressManagerActivity)
        }
        showRightMenu(null, R.drawable.ic_action_question_black, listener, 0)
        // With 1, the default, getAddressList sends the user's group id along with the user id.
        mIsSysAddress = intent.getIntExtra("is_sys_address", 1)
        mAdapter = RvAddressAdapter(R.layout.item_address_manager, mData)
        mAdapter?.mType = mType
        // In manager mode mSelectedAddress is null, so the adapter gets a null id here.
        mAdapter?.mCurrentAddressId = mSelectedAddress?.ID
        rv_address_manager.layoutManager = LinearLayoutManager(context)
        rv_address_manager.adapter = mAdapter
    }

    override fun initData() {

        // The first load goes through the refresh layout, so the spinner shows and onRefresh
        // requests the page just as a pull-down would.
        srl_address_manager.autoRefresh()
    }

    override fun registerListener() {
        srl_address_manager.setOnLoadMoreListener(this)
        srl_address_manager.setOnRefreshListener(this)
        // Child clicks index mData by position, which holds because the adapter was built over
        // mData itself.
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                when (view.id) {
                    R.id.tv_address_item_edit -> editAddress(mData[i])
                    R.id.tv_address_item_delete -> showDeleteDailog(mData[i])
                    R.id.cl_address_item_content -> when {
                        // In selection mode, tapping a row returns it at once and closes the
                        // screen.
                        mType == TYPE_SELECTED -> {
                            mSelectedAddress = mData[i]
                            setResultForSelected()
                        }
                        mType == TYPE_MANAGER -> {
                            val bean = mData[i]
                            // Tapping a row that is already the default, or a system address, does
                            // nothing in manager mode.
                            if (bean.ISDEFAULT != 1 && bean.ISSYS != 1) {
                                showSetDefaultDailog(mData[i])
                            }
                        }
                        else -> {
                        }
                    }
                    else -> {
                    }
                }

            }
        })
        ll_address_manager_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var intent: Intent
                intent = Intent(context, AddressEditActivity::class.java)
                intent.putExtra("type", AddressEditActivity.TYPE_ADD)
                // The add screen's OK result comes back under TO_ACTIVITY_ADD_ADDRESS, and
                // onActivityResult then reloads the list.
                startActivityForResult(intent, TO_ACTIVITY_ADD_ADDRESS)
            }

        })
    }

    private fun editAddress(addressBean: AddressBean) {
        mCurrentAddress = addressBean
        val intent = Intent(context, AddressEditActivity::class.java)
        intent.putExtra("type", AddressEditActivity.TYPE_EDIT)
        intent.putExtra("edit_address", addressBean)
        // The edited address comes back in the "edit_address" extra and is handled in
        // onActivityResult.
        startActivityForResult(intent, TO_ACTIVITY_EDIT_ADDRESS)
    }

    private fun setResultForSelected() {
        val intent = Intent()
        intent.putExtra("selected_address", mSelectedAddress)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Updates the result without closing, so the caller still gets the latest selection (or null
     * after a deletion) if the user later leaves with back.
     */
    private fun setResultForSelectedNoFinish() {
        val intent = Intent()
        intent.putExtra("selected_address", mSelectedAddress)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mLastPageNumber = mPageNumber
        // A refresh restarts paging at page 0 but keeps the previous number; for example, after
        // loading up to page 2, a failed refresh puts mPageNumber back to 2.
        mPageNumber = 0
        mIsRefreshing = true
        getListData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request; onFailure steps it back, so the next load-more
        // asks for the same page again.
        mPageNumber++
        getListData()
    }

    fun getListData() {
        getAddressList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TO_ACTIVITY_EDIT_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                val addressBean = data?.getParcelableExtra("edit_address") as AddressBean?
                if (addressBean != null) {
                    // Replacing the selection with the edited copy means the caller receives the
                    // new details even if the user then backs out.
                    if (addressBean.ID == mSelectedAddress?.ID) {
                        mSelectedAddress = addressBean
                        setResultForSelectedNoFinish()
                    }
                }
                // The whole list is reloaded from the server rather than patched in place.
                srl_address_manager.autoRefresh()
            }
        } else if (requestCode == TO_ACTIVITY_ADD_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                srl_address_manager.autoRefresh()
            }
        }
    }

    var mIsSysAddress = 1//是否是系统收货地址（否则是个人收货地址）

    /**
     * Expects userInfo to be non-null, as the !! throws otherwise; tag 109 is what onSuccess,
     * onFailure and requestSuccess use to recognise the reply.
     */
    private fun getAddressList() {
        val params = HashMap<String, String>()
        if (mIsSysAddress == 1) {
            params.put("groupId", MyApplication.getApp().userInfo!!.grpupId)
        }
        params.put("userId", MyApplication.getApp().userInfo!!.userId)
        params.put("pageSize", mPageSize.toString())
        params.put("pageNumber", mPageNumber.toString())
        VolleyManager.sendPostNoDialog(TAG, context, this, 109, "address/getaddresslist", params)
    }

    private fun setDefaultAddress(addressBean: AddressBean) {
        // Remembered so setDefaultResult knows which row to flag once tag 162 succeeds.
        mCurrentAddress = addressBean
        val params = HashMap<String, String>()
        params.put("add_Id", addressBean.ID ?: "")
        params.put("userId", MyApplication.getApp().userInfo!!.userId)
        VolleyManager.sendVolleyPost(TAG, context, this, 162, "address/setDefaultAddress", params)
    }

    private fun deleteAddress(addressBean: AddressBean) {
        // Remembered so a successful tag 163 reply removes this row from mData.
        mCurrentAddress = addressBean
        val params = HashMap<String, String>()
        params.put("add_Id", addressBean.ID ?: "")
        params.put("userId", MyApplication.getApp().userInfo!!.userId)
        VolleyManager.sendVolleyPost(TAG, context, this, 163, "address/deleteAddress", params)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        if (requestTag == 109) {
            // Stops both spinners for list replies before the base class handles the reply; other
            // tags leave the layout alone.
            srl_address_manager.finishLoadMore()
            srl_address_manager.finishRefresh()
        }
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        super.onFailure(requestTag, volleyError)
        if (requestTag == 109) {
            // A failed refresh keeps the old list and restores the old page number; a failed
            // load-more steps back one page, so a failed page 3 leaves mPageNumber at 2.
            if (mIsRefreshing) {
                mIsRefreshing = false
                mPageNumber = mLastPageNumber
            } else if (srl_address_manager.isLoading) {
                mPageNumber--
            }
            srl_address_manager.finishLoadMore()
            srl_address_manager.finishRefresh()
        }
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        // Only list replies need the body here; set-default and delete results are handled in the
        // tag-only overload below.
        if (requestTag == 109) {
            getAddressListResult(jsonObject)
        }
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        when (requestTag) {
            162 -> {
                setDefaultResult()
            }
            163 -> {
                showToast("已删除")
                // If the deleted row is the caller's chosen address, the result is reset to null
                // at once; the row is then removed from mData using AddressBean equality.
                if (mCurrentAddress?.ID == mSelectedAddress?.ID) {
                    mSelectedAddress = null
                    setResultForSelectedNoFinish()
                }
                mData.remove(mCurrentAddress)
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setDefaultResult() {
        showToast("已设为默认地址")
        // The labelled run lets return@outside stop the forEach, so only the first default row
        // found is cleared.
        run outside@ {
            mData.forEach {
                if (it.ISDEFAULT == 1) {
                    it.ISDEFAULT = 0
                    return@outside
                }
            }
        }
        // The row marked here came from mData when its dialog was opened, so the adapter shows the
        // new default after the notify.
        mCurrentAddress?.ISDEFAULT = 1
        mAdapter?.notifyDataSetChanged()
    }

    private fun getAddressListResult(jsonObject: JSONObject) {
        // mIsRefreshing is reset here (or when the refresh fails), so the list is cleared just
        // once, on the first page reply after a refresh. Load-more replies are appended to what
        // is already shown.
        if (mIsRefreshing) {
            mIsRefreshing = false
            mData.clear()
        }
        // When "list" is null, the no-more-data state is left as it was.
        if (!jsonObject.isNull("list")) {
            val jArray = jsonObject.getJSONArray("list")
            val list = Gson().fromJson<List<AddressBean>>(jArray.toString(), object : TypeToken<List<AddressBean>>() {

            }.type)
            if (list.size < mPageSize) {
                srl_address_manager.finishLoadMoreWithNoMoreData()
            } else {
                srl_address_manager.resetNoMoreData()
            }
            // Each page is split so system addresses come before personal ones in the whole list.
            // Only the first item of each group in the list gets a header.
            val listSysAddress = ArrayList<AddressBean>()
            val listPerAddress = ArrayList<AddressBean>()
            list.forEach {
                if (it.ISSYS == 1) {
                    listSysAddress.add(it)
                } else {
                    listPerAddress.add(it)
                }
                // Swaps in the freshly parsed copy of the selected address, so the object returned
                // to the caller carries the server's current fields.
                if (it.ID == mSelectedAddress?.ID) {
                    mSelectedAddress = it
                }
            }
            if (listSysAddress.size > 0 && mData.none { it.ISSYS == 1 }) {
                listSysAddress[0].needShowHead = true
                listSysAddress[0].headTitle = "系统收货地址"
            }
            if (listPerAddress.size > 0 && mData.none { it.ISSYS != 1 }) {
                listPerAddress[0].needShowHead = true
                listPerAddress[0].headTitle = "我的收货地址"
            }
            // Worked example: if mData holds 3 system and 5 personal rows and a page brings 2
            // system and 4 personal, the system rows go in at index 3 and the personal rows at the
            // end, giving 5 system rows followed by 9 personal rows.
            mData.addAll(mData.count { it.ISSYS == 1 }, listSysAddress)
            mData.addAll(listPerAddress)
        }
        if (mData.size == 0) {
            // The empty view is built once and kept for any later empty list.
            if (mAdapter?.emptyView == null) {
                mAdapter?.emptyView = getEmptyView("收货地址为空")
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    fun showSetDefaultDailog(addressBaen: AddressBean) {
        // Checks the default flag again because this public method can be called without the click
        // handler's own check.
        if (addressBaen.ISDEFAULT != 1) {
            AlertDialog.Builder(context).setMessage("确定设为默认地址吗？").setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    setDefaultAddress(addressBaen)
                }
            }).setNegativeButton("取消", null).show()
        }
    }

    fun showDeleteDailog(addressBaen: AddressBean) {
        AlertDialog.Builder(context).setMessage("确定删除该收货地址吗？").setPositiveButton("删除", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                deleteAddress(addressBaen)
            }
        }).setNegativeButton("取消", null).show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Request codes that let onActivityResult tell the edit screen's result from the add screen's.
     */
    val TO_ACTIVITY_EDIT_ADDRESS = 1
    val TO_ACTIVITY_ADD_ADDRESS = 2

    companion object {
        /**
         * Values of the "type" extra that pick the screen's mode; the mode is also handed to the
         * adapter.
         */
        var TYPE_SELECTED = 1
        var TYPE_MANAGER = 2
    }
}
