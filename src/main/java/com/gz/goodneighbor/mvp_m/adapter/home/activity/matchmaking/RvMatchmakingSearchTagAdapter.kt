/*
 * Shows matchmaking search tags in a RecyclerView, either as selectable tag chips or as one
 * free-text input row, chosen per item by itemType. Chips run in single-select mode, tracked in
 * mSearchPosition, or in multi-select mode, tracked in the mSearchPositions map keyed by layout
 * position. Both modes are toggled by click listeners set in convert and redrawn with
 * notifyDataSetChanged. Typing into the input row stores the text in mInputText and clears any
 * chip selection, while choosing a single chip clears mInputText, so text and chips exclude each
 * other. The gender module posts changes through RxBusManager and records the pick in the shared
 * sCurrentGender, which hides gender-specific tags in every adapter when it next binds.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchBean.MatchmakingSearchTagBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchPackBean
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvMatchmakingSearchTagAdapter(mData: List<MatchmakingSearchTagBean>) :
        BaseMultiItemQuickAdapter<MatchmakingSearchTagBean, BaseViewHolder>(mData), Cloneable {

    //单选-2.输入框
    var mSearchPosition: Int = -1
    //多选item
    var mSearchPositions = hashMapOf<Int, Boolean>()
    /**
     * 判断是否单选还是多选
     * 如果为单选 同类只能选择一个
     */
    var mIsOnlyOne: Boolean = false
    /**
     * 输入框的内容
     */
    var mInputText: String = ""
    //是否可点击
    var mCanClick: Boolean = true

    /**
     * Compared against ITEM_GENDER; when they are equal, single-select clicks on the fixed gender
     * IDs update sCurrentGender and post the tag-change event.
     */
    var mItemType = -1
    /**
     * Optional callback; when it is null, clicks still change the selection but no one is told.
     */
    var mAdapterListener: AdapterListener? = null

    init {
        // Registers the chip layout and the input layout by item type; convert dispatches on the
        // same two constants.
        addItemType(MatchmakingSearchPackBean.TYPE_NOMAL, R.layout.item_matchmaking_search_tag)
        addItemType(MatchmakingSearchPackBean.TYPE_EDIT, R.layout.layout_edit_matchmaking)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all instances; while it is empty no
         * tag is hidden.
         */
        var sCurrentGender = ""
        //固定 男和女性的ID 写死
        val GENDER_MAN_ID = "07dc15b295284858ad069446a68da586"
        val GENDER_WOMEN_ID = "0e0b8513316d4872b58393f3979ee10b"
        /**
         * The mItemType value that marks an adapter as the gender module.
         */
        val ITEM_GENDER = 1
    }

    /**
     * 拷贝自己
     */
    fun copy(): RvMatchmakingSearchTagAdapter {
        //拷贝数据
        val rvSearchTagAdapeter = RvMatchmakingSearchTagAdapter(mData)
        //拷贝单选选中位置
        rvSearchTagAdapeter.mSearchPosition = this.mSearchPosition
        //拷贝多选选中位置
        rvSearchTagAdapeter.mSearchPositions = this.mSearchPositions
        //拷贝单选或多选类型
        rvSearchTagAdapeter.mIsOnlyOne = this.mIsOnlyOne
        //拷贝输入框内容
        rvSearchTagAdapeter.mInputText = this.mInputText
        //拷贝点击类型
        rvSearchTagAdapeter.mCanClick = this.mCanClick
        //拷贝回调接口
        rvSearchTagAdapeter.mAdapterListener = this.mAdapterListener
        //拷贝类型
        rvSearchTagAdapeter.mItemType = this.mItemType
        // mSearchPositions is assigned by reference, so the copy and this adapter hold the same
        // map object.
        return rvSearchTagAdapeter
    }

    /**
     * Object.clone makes a shallow copy that shares mData, the selection map and the listener with
     * this adapter; the freshly built instance is returned only if cloning throws.
     */
    public override fun clone(): Any {
        var rvSearchTagAdapeter = RvMatchmakingSearchTagAdapter(mData)
        try {
            rvSearchTagAdapeter = super.clone() as RvMatchmakingSearchTagAdapter
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return rvSearchTagAdapeter
    }

    override fun convert(helper: BaseViewHolder, item: MatchmakingSearchTagBean) {
        when (item.itemType) {
            MatchmakingSearchPackBean.TYPE_NOMAL -> {
                val clTag = helper.getView<ConstraintLayout>(R.id.cl_tag)
                val rtvTag = helper.getView<RadiusTextView>(R.id.tv_matchmaking_item_tag)
                //ATTR 在接口里面的字段
                rtvTag.text = item.ATTR ?: ""
                // Tags with TYPESEX "1" are hidden while the women ID is chosen, and tags with "2"
                // while the man ID is chosen; any other TYPESEX is always shown.
                if (item.TYPESEX == "1" && sCurrentGender == GENDER_WOMEN_ID
                        || item.TYPESEX == "2" && sCurrentGender == GENDER_MAN_ID) {
                    clTag.visibility = View.GONE
                    // Setting zero size as well as GONE keeps the cell from taking space; the
                    // visible branches restore MATCH_PARENT and WRAP_CONTENT because a recycled
                    // holder may arrive collapsed.
                    clTag.layoutParams.width = 0
                    clTag.layoutParams.height = 0
                } else {
                    //可点击
                    if (mCanClick) {
                        clTag.visibility = View.VISIBLE
                        clTag.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        clTag.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        (rtvTag.layoutParams as ConstraintLayout.LayoutParams).height = SizeUtils.dp2px(40f)
                    } else {
                        clTag.visibility = View.VISIBLE
                        clTag.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        clTag.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        (rtvTag.layoutParams as ConstraintLayout.LayoutParams).height = SizeUtils.dp2px(32f)
                    }
                }
                // Single-select needs both flags; when mCanClick is false neither branch runs, so
                // no click listener is attached.
                if (mIsOnlyOne && mCanClick) {
                    rtvTag.isSelected = mSearchPosition == helper.layoutPosition
                    rtvTag.setOnClickListener {
                        //回调一个 条目位置
                        mAdapterListener?.onItemClick(helper.layoutPosition)
                        //如果已经选择 则取消掉
                        if (mSearchPosition == helper.layoutPosition) {
                            // Clicking the selected chip again resets it to -1; on the gender
                            // module it also empties sCurrentGender and posts 0.
                            mSearchPosition = -1
                            if (mItemType == ITEM_GENDER) {
                                sCurrentGender = ""
                                RxBusManager.postMatchmakingTagChange(0)
                            }
                        } else { //直接选中
                            // Example: chip 3 is selected and the user taps chip 5;
                            // mSearchPosition becomes 5, mInputText is emptied, and the refresh
                            // below redraws chip 3 unselected and the input row empty.
                            mSearchPosition = helper.layoutPosition
                            //清除输入框内容,已要不上面的单选筛选为准
                            mInputText = ""
                            // Only the two fixed IDs post 1 or 2; any other gender tag is selected
                            // without changing sCurrentGender.
                            when (mItemType) {
                                ITEM_GENDER -> {//如果是性别模块
                                    if (item.ID == GENDER_MAN_ID) {//如果为男
                                        RxBusManager.postMatchmakingTagChange(1)
                                        sCurrentGender = GENDER_MAN_ID
                                    } else if (item.ID == GENDER_WOMEN_ID) {//如果为女
                                        RxBusManager.postMatchmakingTagChange(2)
                                        sCurrentGender = GENDER_WOMEN_ID
                                    }
                                }
                            }
                        }
                        //回调
                        mAdapterListener?.onItemSelectOrUnSelect(helper.layoutPosition)
                        // A full refresh is needed because one click can change the old selection,
                        // the input text and, for gender, which tags are hidden.
                        notifyDataSetChanged()
                    }
                } else if (mCanClick) {
                    // A missing key counts as unselected; keys are removed rather than set to
                    // false, so the map holds only selected positions.
                    rtvTag.isSelected = mSearchPositions[helper.layoutPosition] ?: false
                    rtvTag.setOnClickListener {
                        mAdapterListener?.onItemClick(helper.layoutPosition)
                        if (mSearchPositions[helper.layoutPosition] == true) {
                            mSearchPositions.remove(helper.layoutPosition)
                        } else {
                            mSearchPositions.put(helper.layoutPosition, true)
                        }
                        mAdapterListener?.onItemSelectOrUnSelect(helper.layoutPosition)
                        notifyDataSetChanged()
                    }
                }
            }
            MatchmakingSearchPackBean.TYPE_EDIT -> {
                val et = helper.getView<EditText>(R.id.edittext)
                (et.tag as? TextWatcher)?.let { et.removeTextChangedListener(it) }
                // The old watcher from a recycled holder is removed first and the new one is added
                // after setText, so filling the field never fires onTextChanged or overwrites
                // mInputText.
                et.setText(mInputText)
                et.hint = item.INPUTTEXT ?: ""
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Text is saved on every change, but selections are cleared only for
                        // non-empty input typed while the field has focus.
                        mInputText = s.toString()
                        //如果有焦点
                        if (et.hasFocus() && s.isNotEmpty()) {
                            //判断是否已经选择了标签
                            if (mSearchPosition != -2 || mSearchPositions.size > 0) {
                                // -2 marks input mode; the guard skips the work when input mode is
                                // already set and there are no multi picks. Example: chip 4 is
                                // selected and the user types "a"; item 4 is redrawn unselected,
                                // mSearchPosition becomes -2 and the map is emptied.
                                if (mSearchPosition >= 0) {
                                    //刷新position,更新单选
                                    notifyItemChanged(mSearchPosition)
                                }
                                //如果是多选则清空多选
                                mSearchPosition = -2
                                // Each selected multi chip is queued for rebinding before the map
                                // is cleared, because clearing first would lose the keys to
                                // refresh; the rebind then reads the emptied map.
                                mSearchPositions.keys.forEach { notifyItemChanged(it) }
                                mSearchPositions.clear()
                            }
                        }
                    }
                }
                et.addTextChangedListener(watcher)
                // Storing the watcher in the view tag lets the next bind of this holder find it
                // and remove it.
                et.tag = watcher
            }
        }
    }

    /**
     * Resets the single, multi and text state to empty and redraws all rows; sCurrentGender is
     * left unchanged.
     */
    fun clearSelect() {
        mSearchPosition = -1
        mSearchPositions.clear()
        mInputText = ""
        notifyDataSetChanged()
    }

    /**
     * onItemClick fires before the selection changes and onItemSelectOrUnSelect fires after it;
     * both receive the layout position.
     */
    interface AdapterListener {
        fun onItemClick(position: Int)
        fun onItemSelectOrUnSelect(posisio: Int)
    }
}
