/*
 * Shows a full-width search dialog around a caller-supplied RvMatchmakingSearchDialogAdapter and
 * passes its reset and search buttons to an optional SearchDialogListener. When the dialog is
 * shown, the adapter's state is backed up. It is restored only when the dialog is cancelled, so
 * edits are undone on a cancel but kept when the dialog closes any other way. The reset and search
 * buttons only call the listener and do not close the dialog themselves.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingSearchDialogAdapter
import com.gz.goodneighbor.utils.LogUtils

/**
 * 婚恋搜索弹窗
 */
@SuppressLint("ValidFragment")
class MatchmakingSearchDialog(
        var mAdapter: RvMatchmakingSearchDialogAdapter //婚恋搜索弹窗使用的子布局 adapter
) : DialogFragment() {

    //弹窗回调接口
    var mSearchDialogListener: SearchDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A transparent background removes the default dialog frame, so only the inflated layout
        // is drawn.
        dialog.window.setBackgroundDrawable(ColorDrawable(0))
        dialog.window.attributes.windowAnimations = R.style.dialogAnimation
        return inflater.inflate(R.layout.dialog_matchmaking_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //初始化并绑定数据到 Rv
        requireView().findViewById<RecyclerView>(R.id.rv_dialog_machmaking).layoutManager = LinearLayoutManager(context)
        try {
            // Any exception from binding is dropped, and the adapter is still attached on the next
            // line either way.
            mAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_dialog_machmaking))
        } catch (e: Exception) {

        }
        requireView().findViewById<RecyclerView>(R.id.rv_dialog_machmaking).adapter = mAdapter

        //设置弹窗的宽度
        val root = requireView().findViewById<LinearLayout>(R.id.root)
        // Setting the root width to the screen width stretches the dialog across the whole screen
        // instead of the default narrower width.
        root.layoutParams.width = ScreenUtils.getScreenWidth()

        requireView().findViewById<ImageView>(R.id.iv_matchmaking_dialog_close).setOnClickListener {
            // This uses cancel() rather than dismiss() so that onCancel runs and the adapter state
            // is restored.
            dialog.cancel()
        }
        requireView().findViewById<TextView>(R.id.tv_dialog_matchmaking_reset).setOnClickListener {
            mSearchDialogListener?.onReset()
        }
        requireView().findViewById<TextView>(R.id.tv_dialog_matchmaking_search).setOnClickListener {
            mSearchDialogListener?.onSearch()
        }

    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // The backup runs each time the dialog is shown, so a cancel always goes back to the state
        // from just before this showing.
        super.show(manager, tag)

        //备份子布局 Adapter 的 map,防止dialog被取消掉
        mAdapter.backups()
    }

    /**
     * This runs for the close icon and for any other cancel of the dialog. A dismiss does not
     * reach here, so nothing is restored in that case.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        LogUtils.d("onCancel")
        //当 dialog 被取消时恢复子布局 Adapter 的 map
        mAdapter.recover()
    }

    /**
     * 婚恋搜索弹窗回调接口
     */
    interface SearchDialogListener {
        /**
         * 搜索信息
         */
        fun onSearch()

        /**
         * 清空重置
         */
        fun onReset()
    }
}
