/*
 * A base class for bottom-sheet dialogs. It builds a BottomSheetDialog with a transparent style,
 * inflates the layout a subclass names, and then runs the subclass hooks initVariate, initView,
 * registerListener and initData in that order. In onStart it sizes the sheet by mStyle: full
 * screen height minus topOffset, or pinned to the top at its measured height. When mIsCanScroll is
 * false it also snaps the sheet back to expanded whenever a drag starts. As an OnDataListener it
 * unwraps the server JSON: a resultCode of "0" with a returnObject goes to requestSuccess, and any
 * other code is shown as a toast.
 */
package com.gz.goodneighbor.mvp_v.oldBase

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.android.volley.VolleyError
import com.bigkoo.svprogresshud.SVProgressHUD
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.network.OnDataListener
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.Utf

import org.json.JSONObject

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), OnDataListener {
    var behavior: BottomSheetBehavior<FrameLayout>? = null
        private set
    protected var hud: SVProgressHUD? = null
    /**
     * Defaults to TYPE_NONE, so onStart leaves the sheet's size and state alone unless a subclass
     * sets TYPE_FULL or TYPE_EXPAND before onStart runs.
     */
    protected var mStyle = TYPE_NONE
    /**
     * Pixels taken off the display height in full style; for example, a 1920 px display with
     * topOffset 200 gives a sheet 1720 px tall.
     */
    var topOffset: Int = 0
    open var mIsCanScroll: Boolean = true
    protected var mContext: Context? = null
    protected var mRootView: View? = null
    /**
     * Used as the request-queue tag that onDestroy cancels, so requests must be queued with this
     * same tag to be cancelled.
     */
    protected var TAG = this::class.java.name

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        hud = SVProgressHUD(context)
        // The custom style is applied only when a context exists; otherwise the superclass dialog
        // is used.
        return if (getContext() == null) super.onCreateDialog(savedInstanceState) else BottomSheetDialog(getContext()!!, R.style.TransparentBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = context
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against a container.
        mRootView = inflater.inflate(getLayoutRes(), null)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVariate()
        initView()
        registerListener()
        initData()
    }

    override fun onStart() {
        super.onStart()

        val window = dialog!!.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)//默认隐藏软键盘

        // design_bottom_sheet is the FrameLayout that wraps the content; its behavior and layout
        // params control the sheet's height and state.
        val bottomSheet = (dialog as BottomSheetDialog).delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            if (mStyle == TYPE_FULL) {
                initDialogForFull(bottomSheet)
            } else if (mStyle == TYPE_EXPAND) {
                initDialogForEXPAND(bottomSheet)
            }
        }
        if (!mIsCanScroll) {
            // The callback turns every drag back into STATE_EXPANDED, so the user can't swipe the
            // sheet down. In full style this replaces the behavior stored by initDialogForFull.
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }

    }

    //    全屏
    private fun initDialogForFull(bottomSheet: FrameLayout) {
        val params = bottomSheet.getLayoutParams() as CoordinatorLayout.LayoutParams
        // The height is set on the existing params object, so it takes effect at the next layout
        // pass without reassigning layoutParams.
        params.height = height//设置屏幕高度
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    //    顶部自适应
    private fun initDialogForEXPAND(bottomSheet: View) {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height; using it as the peek height keeps the whole content visible.
        bottomSheet.measure(0, 0)
        behavior.setPeekHeight(bottomSheet.measuredHeight)
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        bottomSheet.layoutParams = params
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    abstract fun initVariate()

    abstract fun getLayoutRes(): Int

    abstract fun initView()

    abstract fun registerListener()

    abstract fun initData()

    /**
     * When no context is attached this returns a fixed 1920 px, and topOffset is not subtracted.
     */
    private val height: Int
        get() {
            if (context != null) {
                val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = Point()
                if (wm != null) {
                    wm.defaultDisplay.getSize(outMetrics)
                    return outMetrics.y - topOffset

                }
            }
            return 1920
        }

    override fun onStart(requestTag: Int) {

    }

    /**
     * Responses without resultCode are ignored without a message, and parse errors are only
     * printed. A "0" result without returnObject is just logged, and neither requestSuccess
     * overload is called.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        try {
            if (!jsonObject.isNull("resultCode")) {
                if ("0" == jsonObject.getString("resultCode")) {
                    if (!jsonObject.isNull("returnObject")) {
                        // The returnObject is serialized, passed through Utf.toUTF8 and parsed
                        // again before it reaches the subclass.
                        requestSuccess(requestTag, JSONObject(Utf.toUTF8(jsonObject.getJSONObject("returnObject").toString())))
                    } else {
                        Log.e("----requestTag$requestTag", "无returnObject--")
                    }
                } else {
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message$requestTag", "message--" + jsonObject.getString("message"))
                        showToast(jsonObject.getString("message"))
                    } else {
                        Log.e("----$requestTag", "resultCode返回异常且无message数据")
                        showToast("resultCode返回异常且无message数据")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun requestSuccess(requestTag: Int) {

    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {

    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError) {
        if (volleyError.networkResponse != null) {
            // The raw error body is decoded with the platform default charset for logging only;
            // the user always sees the same fixed toast.
            LogUtil.i("---html错误", String(volleyError.networkResponse.data))
        }
        showToast("网络连接不可用，请稍后重试")
    }


    fun showToast(msg: String) {
        MToastUtils.showToast(msg)
    }


    override fun onDestroy() {
        // Volley does not deliver responses for cancelled requests, so listeners tagged with TAG
        // get no callbacks after destruction.
        MyApplication.requestQueue.cancelAll(TAG)
        super.onDestroy()
    }

    /**
     * These are mutable vars shared by all subclasses, so assigning one changes the style
     * constants for every instance.
     */
    companion object {
        var TYPE_FULL = 1
        var TYPE_EXPAND = 2
        var TYPE_NONE = 3
    }
}
