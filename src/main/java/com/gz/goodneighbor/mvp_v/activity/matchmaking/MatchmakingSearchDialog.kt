/*
 * Full-screen-width search dialog that hosts an adapter supplied by the caller. show() snapshots
 * the adapter state with backups(), and any cancel restores it with recover(), so edits made
 * before closing without searching are undone. The reset and search buttons only forward to
 * mSearchDialogListener and do not close the dialog themselves.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchDialogAdapter
import com.gz.goodneighbor.utils.LogUtils
import kotlinx.android.synthetic.main.dialog_matchmaking_search.*

/**
 * 搜索dialog
 */
class MatchmakingSearchDialog(mAdapter: RvMatchmakingSearchDialogAdapter) : DialogFragment() {
    var mAdapter = mAdapter
    var mSearchDialogListener: SearchDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is given a transparent background and the dialogAnimation style before the
        // layout is inflated.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window.attributes.windowAnimations = R.style.dialogAnimation
        return inflater.inflate(R.layout.dialog_matchmaking_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_dialog_machmaking.layoutManager = LinearLayoutManager(context)
        // A failure here is ignored, and the adapter is still set on the RecyclerView by the next
        // statement.
        try {
            mAdapter.bindToRecyclerView(rv_dialog_machmaking)
        } catch (e: Exception) {
        }
        rv_dialog_machmaking.adapter = mAdapter
        root.layoutParams.width = ScreenUtils.getScreenWidth()
        iv_matchmaking_dialog_close.setOnClickListener {
            // Closes with cancel rather than dismiss, so onCancel runs and recover() restores the
            // backed-up state.
            dialog.cancel()
        }

        tv_dialog_matchmaking_reset.setOnClickListener { mSearchDialogListener?.onReset() }
        tv_dialog_matchmaking_search.setOnClickListener { mSearchDialogListener?.onSearch() }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
        // The snapshot is taken each time the dialog is shown, so a cancel reverts only to the
        // state it had when this show began.
        mAdapter.backups()
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        LogUtils.d("onCancel")
        // Runs for every cancel, including the close button.
        mAdapter.recover()
    }

    interface SearchDialogListener {
        //重置
        fun onReset()

        //搜索
        fun onSearch()
    }
}
