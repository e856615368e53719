/*
 * Lists page-view records with a round picture, a shortened time and a view count, and lets one
 * row at a time be renamed inline. setEdit stores the row position and its starting name, then
 * rebinds every row. convert then enables that row's EditText, swaps the more icon for the edit
 * label and raises the keyboard once. Typing is copied into mEditingText, so a rebind keeps the
 * draft. setUnEdit clears that state. Clicks on the icon and the label reach the base adapter's
 * child click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.PageViewBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class RvPageViewAdapter(res: Int, var mOurData: MutableList<PageViewBean>) : BaseQuickAdapter<PageViewBean, BaseViewHolder>(res, mOurData) {


    /**
     * CREATE_DATE is parsed with this full pattern and printed with dataSdf, which drops the year
     * and keeps month, day and time.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val df = DecimalFormat("0.00")
    val dataSdf = SimpleDateFormat("MM-dd HH:mm:ss")

    /**
     * -1 means no row is being edited. The value is compared with the holder's layoutPosition.
     */
    var mEditingPosition = -1
    var mEditingText: String? = null
    /**
     * One-shot flag. setEdit sets it and convert clears it after showing the keyboard, so later
     * rebinds do not pop the keyboard again.
     */
    var isShowInput = false

    override fun convert(helper: BaseViewHolder, item: PageViewBean) {

        //设置图片
        ImageLoader.loadCircle(mContext, item.CUPIC, helper.getView(R.id.iv_page_view_item_img), R.drawable.no_data_header)
        //设置时间
        val date = sdf.parse(item.CREATE_DATE)
        val pattern = dataSdf.format(date)
        //设置时间和浏览次数
        helper.setText(R.id.tv_page_view_item_time, pattern ?: "")
                .setText(R.id.tv_page_view_item_look_count, item.NUM.toString())
        //设置点击事件
        helper.addOnClickListener(R.id.iv_page_view_item_more).addOnClickListener(R.id.tv_pageview_more_edit)

        val nameEdt = helper.getView<EditText>(R.id.tv_page_view_item_name)

        val moreIcon = helper.getView<ImageView>(R.id.iv_page_view_item_more)
        val morePop = helper.getView<TextView>(R.id.tv_pageview_more_edit)

        //是否编辑状态
        if (mEditingPosition == helper.layoutPosition) {

            //文字大小13
            nameEdt.setTextSize(13F)
            //设置padding
            nameEdt.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f), 0)
            //可以输入内容
            nameEdt.isEnabled = true
            //更多消失
            moreIcon.visibility = View.INVISIBLE
            //显示修改名字文字
            morePop.visibility = View.VISIBLE
            //设置显示内容
            nameEdt.setText(mEditingText ?: item.NAME)
            // Puts the cursor after the last character of the draft.
            nameEdt.setSelection(nameEdt.text.length)
            //设置文字变化监听
            (nameEdt.tag as? TextWatcher)?.let { nameEdt.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The watcher is still attached when this holder later binds a non-editing
                    // row, and setText(item.NAME) then fires it. This guard stops that other row's
                    // name from replacing the draft.
                    if (mEditingPosition == helper.layoutPosition) {
                        mEditingText = s?.toString() ?: ""
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }


            }
            nameEdt.addTextChangedListener(watcher)
            nameEdt.tag = watcher
            nameEdt.requestFocus()


            if (isShowInput) {
                isShowInput = false
                //获取InputManagerService对象
                val imm = MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //显示键盘
                imm.showSoftInput(nameEdt, InputMethodManager.SHOW_FORCED)
                //切换键盘
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }

        } else {
            //文字16
            nameEdt.setTextSize(16F)
            //设置padding
            nameEdt.setPadding(0, 0, 0, 0)
            //不能输入内容
            nameEdt.isEnabled = false
            //展示更多
            moreIcon.visibility = View.VISIBLE
            //编辑消失
            morePop.visibility = View.GONE
            nameEdt.setText(item.NAME)
        }

    }

    /**
     * position must be a valid index into mOurData. The draft starts from that item's NAME, or ""
     * if it is null. The full refresh also puts any previously edited row back into read mode.
     */
    fun setEdit(position: Int) {
        isShowInput = true
        mEditingPosition = position
        mEditingText = mOurData[position].NAME ?: ""
        notifyDataSetChanged()//更新状态
    }

    fun setUnEdit() {
        mEditingPosition = -1
        mEditingText = null
        notifyDataSetChanged()
    }


}
