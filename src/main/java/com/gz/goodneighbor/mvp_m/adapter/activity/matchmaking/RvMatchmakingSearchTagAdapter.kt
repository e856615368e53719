/*
 * Shows a list of matchmaking search tags as selectable chips, with an optional keyword edit row,
 * and keeps the selection either as one position (single-choice) or as a set of positions
 * (multi-choice). A chip click updates that state, reports to mAdapterListener and calls
 * notifyDataSetChanged, which runs convert again to repaint every chip's selected state. Typing a
 * non-empty keyword into the focused edit row clears all chip selections and sets mSearchPosition
 * to -2. Picking a chip in single mode clears the keyword. For the gender category, the chosen
 * gender ID goes into the shared companion field sCurrentGender and is posted through
 * RxBusManager, and chips whose TYPESEX does not fit that gender are hidden when they are next
 * bound.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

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
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchPackBean
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.widget.radius.RadiusTextView
import java.util.HashMap

class RvMatchmakingSearchTagAdapter(mData: MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>) :
    BaseMultiItemQuickAdapter<MatchmakingSearchBean.MatchmakingSearchTagBean, BaseViewHolder>(mData), Cloneable {

    /**
     * These values are shared by every adapter instance, so a gender picked in one adapter changes
     * which chips the other adapters hide on their next bind. sCurrentGender holds one of the two
     * gender IDs, or an empty string when no gender is chosen.
     */
    companion object {
        val ITEM_GENDER = 1
        var sCurrentGender: String = ""
        val GENDER_MAN_ID: String =
            "07dc15b295284858ad069446a68da586"                    //性别男的ID
        val GENDER_WOMEN_ID: String =
            "0e0b8513316d4872b58393f3979ee10b"                    //性别女的ID
    }

    /**
     * 选中的tag
     */
    var mSearchPosition: Int = -1

    /**
     * 多选模式下，选中的tag集合，key：位置,value:无意义
     */
    var mSearchPositions: HashMap<Int, Boolean> = hashMapOf()

    /**
     * 是否为单选模式
     */
    var mIsOnlyOne: Boolean = false


    /**
     * 输入的关键字
     */
    var mInputText: String = ""

    /**
     * 标签是否能点击
     */
    var mCanClick: Boolean = true

    /**
     * onItemClick is called before the selection changes and onItemSelectOrUnSelect after it, both
     * with the clicked layout position.
     */
    var mAdapterListener: AdapterListener? = null

    /**
     * 标签所属的类别（如性别）
     */
    var mItemType = -1

    /**
     * TYPE_NOMAL items are bound as tag chips and TYPE_EDIT items as the keyword edit row,
     * matching the two branches of convert.
     */
    init {
        addItemType(MatchmakingSearchPackBean.TYPE_NOMAL, R.layout.item_matchmaking_search_tag)
        addItemType(MatchmakingSearchPackBean.TYPE_EDIT, R.layout.layout_edit_matchmaking)
    }

    /**
     * The new adapter wraps the same mData list and gets the same mSearchPositions map object, so
     * a multi-choice toggle in either adapter shows in both, unlike clone(), which copies the map.
     */
    fun copy(): RvMatchmakingSearchTagAdapter {
        val rvMatchmakingSearchTagAdapter = RvMatchmakingSearchTagAdapter(mData)
        rvMatchmakingSearchTagAdapter.mSearchPosition = mSearchPosition
        rvMatchmakingSearchTagAdapter.mSearchPositions = mSearchPositions
        rvMatchmakingSearchTagAdapter.mIsOnlyOne = mIsOnlyOne
        rvMatchmakingSearchTagAdapter.mInputText = mInputText
        rvMatchmakingSearchTagAdapter.mCanClick = mCanClick
        rvMatchmakingSearchTagAdapter.mAdapterListener = mAdapterListener
        rvMatchmakingSearchTagAdapter.mItemType = mItemType
        return rvMatchmakingSearchTagAdapter

    }

    override fun convert(
        helper: BaseViewHolder,
        item: MatchmakingSearchBean.MatchmakingSearchTagBean
    ) {
        when (item.itemType) {
            MatchmakingSearchPackBean.TYPE_NOMAL -> {
                //单个标签
                val clItem: ConstraintLayout = helper.getView(R.id.cl_item)
                val tv: RadiusTextView = helper.getView(R.id.tv_matchmaking_item_tag)
                tv.text = item.ATTR ?: ""
                //单选,直接点击修改背景选中状态,改变原来选中位置,点击之后先修改adapter中的选中位置，通知所有的item改变，即再次调用convert方法
                //判断标签是否是不可见的，符合取值类型的不可见
                if ((item.TYPESEX == "1" && sCurrentGender == GENDER_WOMEN_ID) || (item.TYPESEX == "2" && sCurrentGender == GENDER_MAN_ID)) {
                    //隐藏
                    clItem.visibility = View.GONE
                    // A chip is hidden when TYPESEX is "1" while the women ID is chosen, or "2"
                    // while the man ID is chosen; for example, TYPESEX "2" with sCurrentGender
                    // equal to GENDER_MAN_ID hides it.
                    clItem.layoutParams.width = 0
                    clItem.layoutParams.height = 0
                } else {
                    // Visible chips set their size back to match-parent and wrap-content because a
                    // recycled holder may still carry the zero size of a hidden chip; clickable
                    // chips get a 40dp text height and read-only chips 32dp.
                    if (mCanClick) {
                        clItem.visibility = View.VISIBLE
                        clItem.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        clItem.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        val layoutParams = tv.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = SizeUtils.dp2px(40f)
                    } else {
                        clItem.visibility = View.VISIBLE
                        clItem.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        clItem.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        val layoutParams = tv.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = SizeUtils.dp2px(32f)
                    }
                }
                if (mIsOnlyOne && mCanClick) {
                    // The selected look is worked out again on every bind, while the click
                    // listener reads helper.layoutPosition when the click happens, not when the
                    // view is bound.
                    tv.isSelected = mSearchPosition == helper.layoutPosition
                    tv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            mAdapterListener?.onItemClick(helper.layoutPosition)
                            // Clicking the chip that is already selected deselects it (-1); for
                            // the gender category this also clears sCurrentGender and posts 0.
                            if (mSearchPosition == helper.layoutPosition) {
                                mSearchPosition = -1
                                if (mItemType == ITEM_GENDER) {
                                    //性别
                                    sCurrentGender = ""
                                    // 为1 时 为男 为2时 为女，为0时 未 选
                                    RxBusManager.postMatchmakingTagChange(0)
                                }
                            } else {
                                // Selecting a different chip replaces the old selection and
                                // empties mInputText, so the edit row shows no text after the full
                                // refresh below.
                                mSearchPosition = helper.layoutPosition
                                //更改selected状态需要更改信息及状态，即更改mSearchPosition
                                //单独选择某个标签后，其他选项输入的文字不做统计
                                mInputText = ""
                                if (mItemType == ITEM_GENDER) {
                                    // Only the two known gender IDs post 1 or 2 and update
                                    // sCurrentGender; any other ID leaves the current gender
                                    // unchanged.
                                    if (item.ID == GENDER_MAN_ID) {
                                        //为男生
                                        //通知编辑信息的标签变换
                                        RxBusManager.postMatchmakingTagChange(1)
                                        sCurrentGender = GENDER_MAN_ID
                                    } else if (item.ID == GENDER_WOMEN_ID) {
                                        //为女生
                                        RxBusManager.postMatchmakingTagChange(2)
                                        sCurrentGender = GENDER_WOMEN_ID
                                    }
                                }
                            }
                            mAdapterListener?.onItemSelectOrUnSelect(helper.layoutPosition)
                            // A full refresh is needed so the previously selected chip loses its
                            // selected state and gender-dependent chips are shown or hidden again.
                            notifyDataSetChanged()
                        }
                    })
                } else if (mCanClick) {
                    //多选
                    tv.isSelected = mSearchPositions[helper.layoutPosition] ?: false
                    tv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            mAdapterListener?.onItemClick(helper.layoutPosition)
                            // Toggles the position in the map; tapping position 3 twice adds key 3
                            // and then removes it, leaving the map as it was.
                            if (mSearchPositions[helper.layoutPosition] == true) {
                                mSearchPositions.remove(helper.layoutPosition)
                            } else {
                                mSearchPositions[helper.layoutPosition] = true
                            }
                            mAdapterListener?.onItemSelectOrUnSelect(helper.layoutPosition)
                            notifyDataSetChanged()
                        }
                    })
                }
            }
            MatchmakingSearchPackBean.TYPE_EDIT -> {
                //输入编辑项
                val et: EditText = helper.getView(R.id.edittext)
                // Puts back the stored keyword when a view is rebound. The watcher of an earlier
                // bind is taken off first, so the restore does not clear the selected tags.
                (et.tag as? TextWatcher)?.let { et.removeTextChangedListener(it) }
                et.setText(mInputText)
                // The hint comes from the item, and an empty string is used when INPUTTEXT is
                // null.
                et.hint = item.INPUTTEXT ?: ""
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The keyword is stored on every change, including when the field is
                        // cleared; only non-empty input typed while the field has focus clears the
                        // chips.
                        mInputText = s.toString()
                        //判断当前是否为焦点
                        if (et.hasFocus() && s.isNotEmpty()) {
                            //更改selected状态需要更改信息及状态，即更改mSearchPosition
                            //有输入时取消所有标签的选中
                            if (mSearchPosition != -2 || mSearchPositions.size > 0) {
                                // Only real positions are refreshed, never the -1 or -2 markers;
                                // the rebind happens on a later layout pass, so it already sees
                                // the cleared state set below.
                                if (mSearchPosition >= 0) {
                                    notifyItemChanged(mSearchPosition)
                                }
                                for (position in mSearchPositions.keys) {
                                    notifyItemChanged(position)
                                }
                                mSearchPosition = -2
                                mSearchPositions.clear()
                            }
                        }
                    }
                }
                et.addTextChangedListener(watcher)
                // The watcher is stored in the view's tag so the next bind of this view can find
                // and remove it.
                et.tag = watcher
            }
        }
    }

    //清除选中状态和输入的关键字
    fun clearSelect() {
        // sCurrentGender is reset only when a gender chip was actually selected; a -1 or -2 state
        // leaves the shared gender as it is.
        if (mItemType == ITEM_GENDER && mSearchPosition >= 0) sCurrentGender = ""
        mSearchPosition = -1
        mSearchPositions.clear()
        mInputText = ""
        notifyDataSetChanged()
    }

    /**
     * The superclass clone is followed by giving the copy its own HashMap with the same entries,
     * so multi-choice changes in the clone do not reach the original.
     */
    public override fun clone(): Any {
        var clone = RvMatchmakingSearchTagAdapter(mData)
        try {
            clone = super.clone() as RvMatchmakingSearchTagAdapter
            clone.mSearchPositions = HashMap(mSearchPositions)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return clone
    }

    /**
     * Implemented by the host screen to hear about chip clicks made in this adapter.
     */
    interface AdapterListener {
        fun onItemClick(position: Int)
        fun onItemSelectOrUnSelect(posisio: Int)
    }
}
