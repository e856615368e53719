package com.gz.goodneighbor.mvp_v.mine.message

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.my.message.RvMessageTypeAdapter
import com.gz.goodneighbor.mvp_m.bean.my.messae.MessageTypeBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_message_type_list.*

import org.json.JSONException
import org.json.JSONObject

/**
 * detail: 消息列表
 */

class MessageTypeListActivity : MyBaseActivity(), OnRefreshLoadMoreListener {

    private var mAdapter: RvMessageTypeAdapter? = null
    private var mDatas = ArrayList<MessageTypeBean>()

    val REQUEST_CODE_TO_MESSAGE_LIST = 1

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "消息中心")

        srl_message_type.setOnRefreshLoadMoreListener(this)

        mAdapter = RvMessageTypeAdapter(R.layout.item_message_type_list, mDatas)

        rv_message_type_list.layoutManager = LinearLayoutManager(context)
        rv_message_type_list.adapter = mAdapter
    }

    override fun initData() {
        srl_message_type?.autoRefresh()
    }

    override fun registerListener() {
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            val bean = mDatas[i]
            toMessageListActivity(bean)
        }
    }

    private fun toMessageListActivity(bean: MessageTypeBean) {
        val intent = Intent(context, MessageListActivity::class.java)
        intent.putExtra("id", bean.ID)
        intent.putExtra("title", bean.TITLE)
        intent.putExtra("pic", bean.PIC)
        startActivityForResult(intent, REQUEST_CODE_TO_MESSAGE_LIST)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        getTypeList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        getTypeList()
    }


    fun getTypeList() {
        val params = HashMap<String, String>()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        params.put("userId", userId)
        VolleyManager.sendPostNoDialog(
            TAG,
            context,
            this,
            189,
            "message/getMessageTypeList",
            params
        )
    }


    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            // 获取消息类型列表
            189 -> {
                getMessageTypeListResult(jsonObject)
            }
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        srl_message_type.finishRefresh()
        srl_message_type.finishLoadMore()
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        srl_message_type.finishRefresh()
        srl_message_type.finishLoadMore()
        super.onFailure(requestTag, volleyError)
    }


    /**
     * 获取消息类型列表返回
     */
    @Throws(JSONException::class)
    private fun getMessageTypeListResult(jsonObject: JSONObject?) {

        jsonObject?.let {

            if (!it.isNull("list")) {
                val jsonArray = it.getJSONArray("list")
                val mData = Gson().fromJson<List<MessageTypeBean>>(
                    jsonArray.toString(),
                    object : TypeToken<List<MessageTypeBean>>() {

                    }.type
                )
                mDatas.clear()
                mDatas.addAll(mData)
                mAdapter?.notifyDataSetChanged()


                //计算总未读消息数
                val allNoCount = mDatas.sumBy {
                    it.NUM ?: 0
                }

                MyApplication.getApp().userInfo?.nocount = allNoCount.toString()
                RxBusManager.postInfoChangedToPersonalCenter(true)
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_message_type_list
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TO_MESSAGE_LIST && resultCode == Activity.RESULT_OK) {
            getTypeList()
        }
    }
}
