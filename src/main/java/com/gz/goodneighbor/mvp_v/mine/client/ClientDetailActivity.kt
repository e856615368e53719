/*
 * Shows one client's detail screen: profile, a list of related people, two tag bar charts for
 * different periods and, for shop clients only, a consumption line chart. The ids read from the
 * intent drive every request, and the presenter answers through showDetail, showCustomerTotal and
 * showCustomerTags. Those callbacks refill the label and entry lists, and each chart's axis
 * formatter reads its labels from these lists by index. Edits to phone and birthday go to the
 * presenter's updateClientInfo. The screen changes only when updateClientInfoSuccess patches the
 * cached detail bean and redraws it.
 */
package com.gz.goodneighbor.mvp_v.mine.client

import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.client.RvRealtionPersonAdapter
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTagBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTotalAllBean
import com.gz.goodneighbor.mvp_m.bean.my.client.RelationPersonBean
import com.gz.goodneighbor.mvp_p.contract.mine.client.ClientDetailContract
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientDetailPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.MPChartUtils
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.table.AxisBean
import com.gz.goodneighbor.widget.table.MyMarkerView
import kotlinx.android.synthetic.main.layout_client_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ClientDetailActivity : BaseInjectActivity<ClientDetailPresenter>(), ClientDetailContract.View {

    /**
     * Configures both tag bar charts with the same axis styling. bc_client_detail_tag takes its x
     * labels from mTagXLabels (the "1" period) and bc_client_detail_tag1 takes them from
     * mTagXLabels1 (the "12" period). Each x value is truncated to a label index, so 2.0 and 2.7
     * both read label 2.
     */
    fun initTags() {
        MPChartUtils.configBaseChart(bc_client_detail_tag)
        MPChartUtils.configX(bc_client_detail_tag, AxisBean(true, true, resources.getColor(R.color.colorBlackAlpha12), false, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                LogUtils.d(value.toString())
                // Any x value with no matching label, such as -1 or a value past the end of an
                // empty or shorter list, lands in the catch and falls back to "未知".
                try {
                    return mTagXLabels[value.toInt()]
                } catch (e: Exception) {
                }
                return "未知"
            }
        })
        MPChartUtils.configY(bc_client_detail_tag, true, AxisBean(true, false, resources.getColor(R.color.white), true, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), null)
        // The first configY call gets true and a full AxisBean, while the second gets false and a
        // bare AxisBean(false).
        MPChartUtils.configY(bc_client_detail_tag, false, AxisBean(false), null)


        MPChartUtils.configBaseChart(bc_client_detail_tag1)
        MPChartUtils.configX(bc_client_detail_tag1, AxisBean(true, true, resources.getColor(R.color.colorBlackAlpha12), false, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                try {
                    return mTagXLabels1[value.toInt()]
                } catch (e: Exception) {
                }
                return "未知"
            }
        })
        MPChartUtils.configY(bc_client_detail_tag1, true, AxisBean(true, false, resources.getColor(R.color.white), true, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), null)
        MPChartUtils.configY(bc_client_detail_tag1, false, AxisBean(false), null)
    }


    /**
     * Built over mRelationPersonDatas; showDetail refills that same list in place and then
     * notifies, instead of assigning a new list.
     */
    private var mRelationAdapter: RvRealtionPersonAdapter? = null

    override fun initVariables() {
        super.initVariables()
        // A missing extra defaults to TYPE_INTIMACY. The type decides which charts inittable sets
        // up and whether loadData asks for consumption totals.
        mType = intent.getIntExtra("type", MyClientFragment.TYPE_INTIMACY)
    }

    override fun initWidget() {
        mRelationAdapter = RvRealtionPersonAdapter(R.layout.item_relation_person, mRelationPersonDatas)
        rv_client_detail_relation.layoutManager = LinearLayoutManager(mContext)
        rv_client_detail_relation.adapter = mRelationAdapter
        rv_client_detail_relation.isNestedScrollingEnabled = false
        mRelationAdapter?.emptyView = getEmptyView("暂无数据")

        // Calendar months start at 0, so these are 1900-01-01 and 1990-01-01. The first is the
        // picker's lower bound; the second is its default until a stored birthday replaces it.
        startCalendar.set(1900, 0, 1)
        currentCalendar.set(1990, 0, 1)
        initViewpager()

        view_client_detail_phone.setOnClickListener { showPhoneEditDailog() }
        view_client_detail_birthday.setOnClickListener { showTimePicker() }
        inittable()
    }

    private fun inittable() {
        // Any type other than these two leaves every chart unconfigured and the consumption
        // section as the layout declares it.
        when (mType) {
            MyClientFragment.TYPE_INTIMACY -> {
                cl_client_detail_consumption.visibility = View.GONE
                initTags()
            }
            MyClientFragment.TYPE_SHOP -> {
                cl_client_detail_consumption.visibility = View.VISIBLE
                initTags()
                initConsumption()
            }
        }
    }

    /**
     * Sets up the consumption line chart. Its formatter returns an empty string for an index with
     * no label, and a marker view is attached to the chart.
     */
    private fun initConsumption() {
        MPChartUtils.configBaseChart(bc_client_detail_consumption)
        MPChartUtils.configX(bc_client_detail_consumption, AxisBean(true, true, resources.getColor(R.color.colorBlackAlpha12), false, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                LogUtils.d("initConsumptionChart" + value)
                try {
                    return mConsumptionXLabels[value.toInt()]
                } catch (e: Exception) {
                }
                return ""
            }
        })
        MPChartUtils.configY(bc_client_detail_consumption, true, AxisBean(true, true, resources.getColor(R.color.white), false, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), null)
        MPChartUtils.configY(bc_client_detail_consumption, false, AxisBean(true, true, resources.getColor(R.color.white), false, resources.getColor(R.color.colorBlackAlpha12), true, 10f, resources.getColor(R.color.colorBlackAlpha26)), null)
        var markerView=MyMarkerView(mContext,R.layout.layout_table_marker)
        markerView.chartView=bc_client_detail_consumption
        bc_client_detail_consumption.marker=markerView
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaches this activity so the presenter's results come back through the show… callbacks.
        mPresenter.attachView(this)
    }


    override fun initInject() {
        super.initInject()
        // Fills mPresenter through the activity component before it is used.
        mActivityComponent.inject(this)
    }

    override fun initDatas() {
        super.initDatas()
        // Any of these extras may be null; loadData and the update calls then send an empty string
        // in its place.
        mOpenId = intent.getStringExtra("open_id")
        mId = intent.getStringExtra("id")
        mCuId = intent.getStringExtra("cu_id")
    }

    override fun loadData() {
        super.loadData()
        setPageTitle("我的客户")
        // Client totals are requested only for TYPE_SHOP. Both tag periods are always requested,
        // and showCustomerTags tells the two replies apart by their type string.
        mPresenter?.getDetail(mOpenId ?: "", mId ?: "")
        when (mType) {
            MyClientFragment.TYPE_SHOP -> {
                mPresenter?.getCustomerTotal(mOpenId ?: "")
            }
        }
        mPresenter?.getCustomerTags(mOpenId ?: "", TAG_MONTH_TYPE_MONTH)
        mPresenter?.getCustomerTags(mOpenId ?: "", TAG_MONTH_TYPE_YEAR)
    }

    override fun errorClick() {
        // Retrying repeats every request in loadData, not just the one that failed.
        loadData()
    }

    /**
     * showDetail replaces mCuId with the server's CUID when that is present; both update calls
     * send it.
     */
    var mOpenId: String? = null
    var mId: String? = null
    var mCuId: String? = null
    var mType: Int? = MyClientFragment.TYPE_INTIMACY


    /**
     * Each label list pairs with its entry list by index, and every entry's x equals its index, so
     * the formatters can map x back to a label.
     */
    private var mTagXLabels = mutableListOf<String>()
    private var mTagBarDatas = mutableListOf<BarEntry>()

    private var mTagXLabels1 = mutableListOf<String>()
    private var mTagBarDatas1 = mutableListOf<BarEntry>()

    private var mConsumptionXLabels = mutableListOf<String>()
    private var mConsumptionDatas = mutableListOf<Entry>()

    private var mRelationPersonDatas = mutableListOf<RelationPersonBean>()

    /**
     * Captured once when the activity is created and used as the picker's latest allowed date.
     */
    val END_CALENDAR = Calendar.getInstance()
    var startCalendar = Calendar.getInstance()
    var currentCalendar = Calendar.getInstance()

    /**
     * Builds two tabs and styles tab 0 as selected at start. Choosing "全部" shows
     * bc_client_detail_tag1 (the "12" data) and choosing "近30天" shows bc_client_detail_tag (the
     * "1" data). Which chart is visible before the first tap comes from the layout, because this
     * listener runs only on selection.
     */
    fun initViewpager() {
        val mTabs = arrayListOf<CustomTabEntity>(Bean("全部"), Bean("近30天"))
        stl_client_detail_tag.setTabData(mTabs)
        stl_client_detail_tag.getTitleView(0).textSize=14f
        stl_client_detail_tag.getTitleView(0).setTextColor(resources.getColor(R.color.main))
        stl_client_detail_tag.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Resets every tab to 12sp, then enlarges only the chosen one to 14sp.
                stl_client_detail_tag.setTextsize(12f)
                stl_client_detail_tag.getTitleView(position).textSize=14f
                for (i in 0 until stl_client_detail_tag.tabCount) {
                    if (i == position) {
                        stl_client_detail_tag.getTitleView(i).setTextColor(resources.getColor(R.color.main))
                    } else {
                        stl_client_detail_tag.getTitleView(i).setTextColor(resources.getColor(R.color.colorBlackAlpha26))
                    }
                }
                when (position) {
                    0 -> {
                        mTagShowType = TAG_MONTH_TYPE_YEAR
                        bc_client_detail_tag.visibility = View.INVISIBLE
                        bc_client_detail_tag1.visibility = View.VISIBLE
                    }
                    1 -> {
                        mTagShowType = TAG_MONTH_TYPE_MONTH
                        bc_client_detail_tag.visibility = View.VISIBLE
                        bc_client_detail_tag1.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun showCustomerTotal(t: ClientTotalAllBean) {
        // A null or empty list clears the chart and leaves the old label and entry lists
        // untouched.
        if (t.list == null || t.list?.size == 0) {
            bc_client_detail_consumption.clear()
            bc_client_detail_consumption.notifyDataSetChanged()
        } else {
            mConsumptionXLabels.clear()
            mConsumptionDatas.clear()
            // Three items give x values 0, 1 and 2, and a missing CREATE_DATE shows as "未知".
            t.list?.forEachIndexed { index, value ->
                mConsumptionXLabels.add(value.CREATE_DATE ?: "未知")
                mConsumptionDatas.add(Entry(index.toFloat(), value.TOTAL.toFloat()))
            }
            initConsumptionChart()
        }
        // The order count and total are always refreshed, showing 0 and 0.0 when the map is
        // missing.
        tv_client_detail_consumption.text = "（共${t.map?.ORDERCOUNT ?: 0}单）"
        tv_client_detail_consumption_price.text = (t.map?.ORDERTOTAL ?: 0.0).getPriceText(true)
    }


    override fun showCustomerTags(type: String, t: List<ClientTagBean>) {
        if (type == TAG_MONTH_TYPE_MONTH) {
            // The cast assumes the presenter hands over a mutable list. Month data is always
            // redrawn, and an empty list clears its chart.
            mTagsMonthList = t as MutableList<ClientTagBean>
            initTagChart(mTagsMonthList!!)
        } else if (type == TAG_MONTH_TYPE_YEAR) {
            mTagsYearList = t as MutableList<ClientTagBean>
            // An empty year reply skips redrawing, so bc_client_detail_tag1 keeps whatever it
            // showed before.
            if (mTagsYearList?.size != 0) {
                initTagChart1(mTagsYearList!!)
            }
        }
    }

    /**
     * Period codes sent to the presenter and matched again in showCustomerTags.
     */
    val TAG_MONTH_TYPE_MONTH = "1"
    val TAG_MONTH_TYPE_YEAR = "12"
    var mTagShowType = TAG_MONTH_TYPE_YEAR
    var mTagsYearList: MutableList<ClientTagBean>? = null
    var mTagsMonthList: MutableList<ClientTagBean>? = null


    /**
     * Caches the bean so the phone dialog and updateClientInfoSuccess can read and patch it, then
     * refills the relation list and profile views.
     */
    override fun showDetail(bean: ClientDetailBean) {
        mCuId = bean.customer?.CUID ?: mCuId
        mClientDetailBean = bean

        mRelationPersonDatas.clear()
        mRelationPersonDatas.addAll(bean.relations?.list ?: mutableListOf())
        mRelationAdapter?.notifyDataSetChanged()

        MyImageLoader.loadCirclePic(mContext, bean.customer?.CUPIC ?: "", iv_client_detail_img, R.drawable.ic_default_round, R.drawable.ic_default_round)
        tv_client_detail_name.text = bean.customer?.NAME ?: "暂无"
        tv_client_detail_wechat_name.text = "微信昵称：${bean.customer?.NICKNAME ?: "暂无"}"
        showBirthdayAndMobile(bean)
    }

    private fun showBirthdayAndMobile(bean: ClientDetailBean) {
        // Only non-empty values are shown; an empty mobile or birthday leaves the layout's
        // placeholder in place.
        if (!bean.customer?.MOBILE.isNullOrEmpty()) {
            tv_client_detail_phone.textSize=15f
            iv_client_detail_to_phone.setImageResource(R.drawable.ic_keyboard_arrow_right_red_24dp)
            tv_client_detail_phone.setText(bean.customer?.MOBILE!!)
        }
        if (!bean.customer?.BIRTHDAY.isNullOrEmpty()) {
            var format = SimpleDateFormat("yyyy-MM-dd")
            // The birthday must match yyyy-MM-dd, or SimpleDateFormat.parse throws ParseException.
            // On success the picker opens on this date.
            currentCalendar.time = format.parse(bean.customer?.BIRTHDAY!!)
            tv_client_detail_birthday.textSize=15f
            iv_client_detail_to_birthday.setImageResource(R.drawable.ic_keyboard_arrow_right_red_24dp)
            tv_client_detail_birthday.setText(bean.customer?.BIRTHDAY!!)
        }
    }


    /**
     * Clears both lists first so the formatter never sees stale labels. A null TAGCOUNT is drawn
     * as 0.
     */
    fun initTagChart(list: MutableList<ClientTagBean>) {
        mTagXLabels.clear()
        mTagBarDatas.clear()
        if (list.size > 0) {
            bc_client_detail_tag.clear()
            list.forEachIndexed { index, value ->
                mTagXLabels.add(value.TAG ?: "未知")
                mTagBarDatas.add(BarEntry(index.toFloat(), value.TAGCOUNT?.toFloat() ?: 0f))
            }
            MPChartUtils.initBarChart(bc_client_detail_tag, mTagBarDatas, "标签", resources.getColor(R.color.pink1), resources.getColor(R.color.colorMainSecondary), 10f, object : IValueFormatter {
                override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                    // Truncates to an integer, so 3.0 shows "3" and 2.9 shows "2".
                    return value.toInt().toString()
                }
            })
        } else {
            bc_client_detail_tag.clear()
            bc_client_detail_tag.notifyDataSetChanged()
        }
    }

    /**
     * Does the same work as initTagChart, but for bc_client_detail_tag1 and its own label and
     * entry lists.
     */
    fun initTagChart1(list: MutableList<ClientTagBean>) {
        mTagXLabels1.clear()
        mTagBarDatas1.clear()
        if (list.size > 0) {
            bc_client_detail_tag1.clear()
            list.forEachIndexed { index, value ->
                mTagXLabels1.add(value.TAG ?: "未知")
                mTagBarDatas1.add(BarEntry(index.toFloat(), value.TAGCOUNT?.toFloat() ?: 0f))
            }
            MPChartUtils.initBarChart(bc_client_detail_tag1, mTagBarDatas1, "标签", resources.getColor(R.color.pink1), resources.getColor(R.color.colorMainSecondary), 10f, object : IValueFormatter {
                override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                    return value.toInt().toString()
                }
            })
        } else {
            bc_client_detail_tag.clear()
            bc_client_detail_tag.notifyDataSetChanged()
        }
    }


    fun initConsumptionChart() {
        // Draws the line chart from mConsumptionDatas, which showCustomerTotal has just rebuilt.
        MPChartUtils.initLineChart(bc_client_detail_consumption, mConsumptionDatas, "标签", resources.getColor(R.color.main), resources.getColor(R.color.main), 10f, true, resources.getColor(R.color.pink))
    }


    /**
     * Tab entry that carries only a title; both icon ids are 0.
     */
    class Bean(var title: String) : CustomTabEntity {
        override fun getTabTitle(): String {
            return this!!.title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }

    }

    /**
     * The picker shows year, month and day only, limited to the range from startCalendar to
     * END_CALENDAR. The chosen date is sent as the birthday with a null mobile, and the screen
     * changes only after updateClientInfoSuccess.
     */
    fun showTimePicker() {
        TimePickerBuilder(mContext, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                var time = format.format(date)
                mPresenter.updateClientInfo(time, null, mCuId ?: "")
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(startCalendar, END_CALENDAR)
                .setDate(currentCalendar)
                .build().show()
    }


    /**
     * Opens prefilled with the cached mobile. Confirm accepts only non-empty input that passes
     * isPhone or isCall, and anything else shows a toast and keeps the dialog open. An unchanged
     * number closes the dialog without a request. Every dismissal hides the keyboard.
     */
    fun showPhoneEditDailog() {
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_edittext_remark, null, false)
        val et_remark = rootView.findViewById<EditText>(R.id.et_dialog)
        et_remark.setText(mClientDetailBean?.customer?.MOBILE ?: "")
        et_remark.setHint("请输入客户联系电话")
        et_remark.inputType = InputType.TYPE_CLASS_PHONE
        val dialog = MyDialog(mContext)
        dialog.setTitle("设置联系电话").setView(rootView).setPositiveButton("确认", object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                var mobile = et_remark.text.toString()
                if (mobile.length > 0 && (PatternUtil.isPhone(mobile) || PatternUtil.isCall(mobile))) {
                    hideInput()
                    if (mobile != mClientDetailBean?.customer?.MOBILE) {
                        mPresenter.updateClientInfo(null, mobile, mCuId ?: "")
                    }
                    dialog.dismiss()
                } else {
                    showToast("请输入正确的联系电话")
                }
            }
        }, false).setOnDismissListener(object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                hideInput()
            }
        }).setNegativeButton("取消", null).show()
    }
    /**
     * Null until showDetail runs. Until then the phone dialog opens empty, and any valid number
     * counts as changed.
     */
    var  mClientDetailBean:ClientDetailBean?=null
    override fun updateClientInfoSuccess(birthday: String?, mobile: String?) {
        // When both arguments are present, the birthday wins and the mobile is not patched. With
        // no cached bean, nothing is redrawn.
        if (birthday != null) {
            mClientDetailBean?.customer?.BIRTHDAY = birthday
        } else if (mobile != null) {
            mClientDetailBean?.customer?.MOBILE = mobile
        }
        mClientDetailBean?.let {
            showBirthdayAndMobile(it)
        }
    }

    /**
     * Layout whose views the synthetic imports bind by id.
     */
    override fun getMLayoutId(): Int = R.layout.layout_client_detail

}
