/*
 * Shows the signed-in user's points history as a paged list and lets the user filter it by all,
 * income or expense from a dropdown popup. onCreate sets the title, then wires the filter click
 * and pull-to-refresh, then builds the list adapter and sends the first request. Each request
 * posts pageNumber and statusPosition under tag 50. requestSuccess appends the parsed rows to
 * integralArray, and onSuccess/onFailure close whichever spinner is running. A refresh or a filter
 * change resets state the same way: page back to 1, list cleared and redrawn, then a new request.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.IntegralBean
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.PixelUtil
import com.gz.goodneighbor.utils.TopTitleUtil
import com.gz.goodneighbor.widget.MyDialogBuilderDanxuan
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import org.json.JSONObject

class MyIntegralActivity : BaseActivity(), View.OnClickListener {


    private var myDialogBuilderDanxuan: MyDialogBuilderDanxuan? = null
    private var rvPopLineCheck: RecyclerView? = null
    var popupWindow: PopupWindow? = null
    /**
     * Set from the tapped popup row's position and sent as the request's type, so the order of
     * strArray entries must match the server's type codes.
     */
    var statusPosition = 0  //全部、收入、支出
    private var integralAdapter: BaseQuickAdapter<*, *>? = null
    /**
     * Backing list handed to integralAdapter, so changes here show up only after
     * notifyDataSetChanged.
     */
    var integralArray: ArrayList<IntegralBean>? = arrayListOf()
    private var checkLineAdapter: BaseQuickAdapter<*, *>? = null
    private var strArray: ArrayList<String>? = arrayListOf()
    /**
     * Pages are 1-based: load-more adds one, refresh and filter changes reset it to 1, and a
     * failed load-more subtracts one again.
     */
    var pageNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_integral)
        initView()
        // Runs before initData so the RecyclerView already has its layout manager when the adapter
        // is attached.
        registerListener()
        initData()
    }

    override fun initData() {
        // Each label's index here becomes statusPosition when picked: 0, 1, 2.
        strArray?.add("全部")
        strArray?.add("收入")
        strArray?.add("支出")

        // Every text field falls back to an empty string, so a recycled row never keeps text from
        // an earlier item.
        integralAdapter = object : BaseQuickAdapter<IntegralBean, BaseViewHolder>(
            R.layout.item_integral_history,
            integralArray
        ) {
            override fun convert(holder: BaseViewHolder, integral: IntegralBean) {
                // Empty fields clear the row's text.
                if (!TextUtils.isEmpty(integral.TNAME)) {
                    holder.setText(
                        R.id.tv_task_name, integral.TNAME
                    )
                } else {
                    holder.setText(R.id.tv_task_name, "")
                }

                if (!TextUtils.isEmpty(integral.CREATE_TIME)) {
                    holder.setText(
                        R.id.tv_task_time, integral.CREATE_TIME
                    )
                } else {
                    holder.setText(R.id.tv_task_time, "")
                }
                if (!TextUtils.isEmpty(integral.INTEGRAL)) {
                    holder.setText(
                        R.id.tv_task_integral, integral.INTEGRAL
                    )
                } else {
                    holder.setText(R.id.tv_task_integral, "")
                }
            }


        }

        findViewById<RecyclerView>(R.id.rv_integral_detail).adapter = integralAdapter
        // The first load uses the field defaults, page 1 with type 0.
        getUserIntegralandCoupon()
    }

    override fun registerListener() {
        findViewById<View>(R.id.view_check_status).setOnClickListener(this)
        val rvIntegralDetail = findViewById<RecyclerView>(R.id.rv_integral_detail)
        rvIntegralDetail.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        //创建头部和底部
        val smartRefreshLayout: SmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate))
        //刷新数据
        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                //获取列表
                pageNumber += 1
                getUserIntegralandCoupon()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                //获取列表
                pageNumber = 1
                // requestSuccess only appends, so the old rows must be cleared first or page 1
                // would be added after them.
                integralArray?.clear()
                integralAdapter?.notifyDataSetChanged()
                getUserIntegralandCoupon()
            }
        })
    }

    override fun initView() {
        TopTitleUtil.setTitleBar(this, true, "积分记录", "")
    }


    fun getUserIntegralandCoupon() {
        val params = HashMap<String, String>()
        params["pageSize"] = "20"   //每页多少条
        params["pageNumber"] = pageNumber.toString()
        params["type"] = statusPosition.toString() //0全部 1收入 2支出
        // Throws if no user info is loaded, before any request is sent.
        params["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendVolleyPost(
            TAG,
            context,
            this,
            50,
            "goods/getIntegrallist",
            params
        )
    }

    /**
     * Runs the base handling, then stops the refresh or load-more spinner as successful.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.onSuccess(requestTag, jsonObject)
        rlStatus(true)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        when (requestTag) {
            50 -> {
                try {
                    // Expects a response shaped like {"list": {"list": [...]}}. If either level is
                    // missing or null, nothing is appended and the list is left as it was.
                    if (!jsonObject!!.isNull("list")) {
                        val data = jsonObject.getJSONObject("list")
                        if (!data.isNull("list")) {
                            val jsonArray = data.getJSONArray("list")
                            // All elements are parsed before any is added, so one bad element
                            // throws into the catch and the whole page is dropped, not half-added.
                            val integralBeans = (0 until jsonArray.length()).map {
                                Gson().fromJson(
                                    jsonArray.get(it).toString(),
                                    IntegralBean::class.java
                                )
                            }
                            //列表数据
                            for (integralBeanList in integralBeans) {
                                integralArray!!.add(integralBeanList)
                            }
                            integralAdapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        super.onFailure(requestTag, volleyError)
        // Rolls back only for a failed load-more, e.g. page 3 fails and becomes 2. A failed
        // refresh leaves it at 1.
        if (requestTag == 50 && findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).isLoading) {
            pageNumber -= 1
        }
        rlStatus(false)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.view_check_status -> {
                val tvIntegralStatus = findViewById<TextView>(R.id.tv_integral_status)
                showCheckStatus(strArray, tvIntegralStatus)
            }
        }
    }

    /**
     * Inflates a new popup and adapter on each click; the latest popup replaces the old one in
     * popupWindow.
     */
    private fun showCheckStatus(strArray: ArrayList<String>?, textView: TextView?) {
        val layoutInflater = getLayoutInflater()
        val view = layoutInflater.inflate(R.layout.pop_line_check, findViewById<View>(R.id.cl_pop_line_check) as? ConstraintLayout)
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rvPopLineCheck = view.findViewById(R.id.rv_pop_line_check)
        rvPopLineCheck!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        checkLineAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_line_check, strArray) {

            override fun convert(helper: BaseViewHolder, item: String) {
                val tvType = helper.getView<TextView>(R.id.item_pop_line_check_tv)
                tvType.text = item
                tvType.setOnClickListener {
                    //显示选中的状态
                    textView!!.text = item
                    // Position 0 to 2 maps straight to the type parameter. Picking one then
                    // reloads from page 1, the same as a refresh.
                    statusPosition = helper.layoutPosition
                    popupWindow!!.dismiss()
                    pageNumber = 1
                    integralArray?.clear()
                    integralAdapter?.notifyDataSetChanged()
                    getUserIntegralandCoupon()


                }
                // Only the last row makes item_view visible.
                val position1 = helper.layoutPosition
                if (position1 == strArray!!.size - 1) {
                    helper.setVisible(R.id.item_view, true)
                }
            }

        }

        //设置透明背景
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        // A background drawable must be set on the PopupWindow for outside touches to dismiss it
        // on older Android versions.
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())

        rvPopLineCheck!!.adapter = checkLineAdapter
        //以这个控件最低点向左偏移
        popupWindow!!.showAsDropDown(findViewById<ImageView>(R.id.iv_check), PixelUtil.dp2px(context, -70f), 0)

    }

    /**
     * Finishes only the spinner that is running, refresh first. If neither is running, nothing
     * happens.
     */
    private fun rlStatus(isSuccess: Boolean) {
        //关闭刷新

        val smartRefreshLayout: SmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        if (smartRefreshLayout.isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(isSuccess)
        } else if (smartRefreshLayout.isLoading) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadmore(isSuccess)
        }
    }

}
