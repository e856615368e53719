package com.gz.goodneighbor.base.v

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.SizeUtils
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.hjq.bar.TitleBar
import com.obtenia.easyandroid.easy.EasyActivityResult

/**
 * Base of the new fragments. The view is inflated from getMLayoutId(); then initInject,
 * initPresenter, initVariables, the title bar (ids toolbar and titlebar, if present), initWidget
 * and initDatas run. Loading follows visibility (pager pages and shown/hidden tabs): the first time
 * the page is visible lazyLoadData runs, later times onVisible; lazyLoad and onAllVisible run every
 * time, onInvisible when it goes out of sight.
 */
abstract class BaseFragment : Fragment(), View.OnClickListener, BaseContract.BaseView {

    companion object {
        const val EXPANDED = 0
        const val INTERMEDIATE = 1
        const val COLLAPSED = 2

        private const val REQUEST_CODE_PERMISSIONS = 0x1235
    }

    /** Toolbar fade callbacks: before the fade, while fading, after the fade. */
    interface OnScrollToolbarListener {
        fun onUnStart()
        fun onStarting()
        fun onStop()
    }

    val TAG: String = javaClass.simpleName

    var mContext: Context? = null
    var mActivity: Activity? = null
    var mRootView: View? = null

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    var mImmersionBar: ImmersionBar? = null
    var mToolbar: Toolbar? = null
    var mTitlebar: TitleBar? = null
    var mTitleBarManager: TitleBarManager? = null
    var mTitleBarLineVisible: Boolean = false

    /** The page title last set with setPageTitle. */
    var mTitle: String? = null

    var mAlphaStartDistance: Int = 0
    var mAlphaEndDistance: Int = SizeUtils.dp2px(100f)
    var mToolbarAlphaState: Int = EXPANDED

    /** Whether the page is in sight now. */
    var mIsVisible = false
    /** True until the page has been in sight once. */
    var mIsFirstVisible = true
    private var mIsViewCreated = false

    var mLoadingView: View? = null
    var mErrorView: View? = null
    var mEmptyView: View? = null
    private var mPageEmptyView: View? = null
    private var mLoadingTag = 0
    private var mProgressHud: SVProgressHUD? = null
    private var mPermissionListener: PermissionHelper.OnPermissionListener? = null

    abstract fun getMLayoutId(): Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(getMLayoutId(), container, false)
        // A frame around the page, so the loading, error and empty views can lie over it.
        val frame = FrameLayout(inflater.context)
        frame.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mRootView = frame
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInject()
        initPresenter()
        initVariables()
        initTitleBar(view)
        initWidget()
        initDatas()
        mIsViewCreated = true
        dispatchVisible()
    }

    open fun initInject() {}

    open fun initPresenter() {}

    /** Reads the arguments. */
    open fun initVariables() {}

    open fun initWidget() {}

    open fun initDatas() {}

    /** The first time the page is in sight: its first load. */
    open fun lazyLoadData() {}

    /** Every time the page comes into sight. */
    open fun lazyLoad() {}

    /** The page comes into sight again (not the first time). */
    open fun onVisible() {}

    /** The page comes into sight, the first time or later. */
    open fun onAllVisible() {}

    open fun onInvisible() {}

    override fun onClick(v: View?) {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisible()
    }

    private fun dispatchVisible() {
        if (!mIsViewCreated) return
        val visible = userVisibleHint && !isHidden
        if (visible == mIsVisible) return
        mIsVisible = visible
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false
                lazyLoadData()
            } else {
                onVisible()
            }
            lazyLoad()
            onAllVisible()
        } else {
            onInvisible()
        }
    }

    override fun onDestroyView() {
        mIsViewCreated = false
        mIsVisible = false
        mLoadingView = null; mErrorView = null; mPageEmptyView = null
        hideProgressDialog()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        mActivity = null
    }

    private fun initTitleBar(view: View) {
        mToolbar = view.findViewById<View>(R.id.toolbar) as? Toolbar
        val titleBar = view.findViewById<View>(R.id.titlebar) as? TitleBar ?: return
        mTitlebar = titleBar
        mTitleBarManager = TitleBarManager(titleBar, null)
    }

    fun setPageTitle(title: String) {
        mTitle = title
        mTitlebar?.setTitle(title)
    }

    /** White title and items, for a dark background. */
    fun setTitleBarDark() {
        val titleBar = mTitlebar ?: return
        titleBar.setLeftColor(resources.getColor(R.color.white))
        titleBar.setRightColor(resources.getColor(R.color.white))
        titleBar.setTitleColor(resources.getColor(R.color.white))
        titleBar.setLineColor(resources.getColor(R.color.colorWhiteAlpha30))
        titleBar.setLineVisible(mTitleBarLineVisible)
    }

    /** Dark title and items, for a light background. */
    fun setTitleBarLight() {
        val titleBar = mTitlebar ?: return
        titleBar.setLeftColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setRightColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setTitleColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setLineColor(resources.getColor(R.color.colorBlackAlpha12))
        titleBar.setLineVisible(mTitleBarLineVisible)
    }

    /** Status bar over this page, with view as the title bar under it. */
    fun initImmersionBar(view: View) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.titleBar(view)?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(true)?.init()
    }

    /** Dark (true) or light (false) status bar text. */
    fun setStatusFontColor(isDarkFont: Boolean) {
        mImmersionBar?.statusBarDarkFont(isDarkFont, 0.2f)?.init()
    }

    /**
     * Fades the toolbar in as the page scrolls from mAlphaStartDistance to mAlphaEndDistance:
     * transparent with startTitle before, white with endTitle from there on.
     */
    fun monitorScrollToolbarAlpha(scrollY: Int, startTitle: String, endTitle: String, listener: OnScrollToolbarListener?) {
        when {
            scrollY <= mAlphaStartDistance -> {
                mToolbarAlphaState = EXPANDED
                mToolbar?.setBackgroundColor(Color.TRANSPARENT)
                setPageTitle(startTitle)
                setTitleBarDark()
                setStatusFontColor(false)
                listener?.onUnStart()
            }
            scrollY < mAlphaEndDistance -> {
                mToolbarAlphaState = INTERMEDIATE
                val alpha = (scrollY - mAlphaStartDistance) * 255 / Math.max(1, mAlphaEndDistance - mAlphaStartDistance)
                mToolbar?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                setPageTitle(endTitle)
                setTitleBarLight()
                setStatusFontColor(true)
                listener?.onStarting()
            }
            else -> {
                mToolbarAlphaState = COLLAPSED
                mToolbar?.setBackgroundColor(Color.WHITE)
                setPageTitle(endTitle)
                setTitleBarLight()
                setStatusFontColor(true)
                listener?.onStop()
            }
        }
    }

    /** Clicks closer together than during ms (Constants.ANITI_SHAKE_TIME by default) count once. */
    fun clickViewListener(view: View?, listener: View.OnClickListener, during: Long = Constants.ANITI_SHAKE_TIME) {
        view?.clickViewListener(listener, during)
    }

    // Its own JVM name: on the JVM it would clash with clickViewListener(view, listener, during).
    @JvmName("clickViewListenerOnView")
    fun View.clickViewListener(listener: View.OnClickListener, during: Long = Constants.ANITI_SHAKE_TIME) {
        var lastClick = 0L
        setOnClickListener {
            val now = System.currentTimeMillis()
            if (during <= 0 || now - lastClick >= during) {
                lastClick = now
                listener.onClick(it)
            }
        }
    }

    fun openActivity(clazz: Class<*>, options: Bundle? = null, onActivityResultListener: ((Int, Intent?) -> Unit)? = null) {
        val context = mContext ?: return
        openActivity(Intent(context, clazz), options, onActivityResultListener)
    }

    /** With a listener the result comes back to it (EasyActivityResult); without, a plain start. */
    fun openActivity(intent: Intent, options: Bundle? = null, onActivityResultListener: ((Int, Intent?) -> Unit)? = null) {
        if (onActivityResultListener != null) {
            EasyActivityResult.startActivity(this, intent, onActivityResultListener, options)
        } else if (options != null) {
            startActivity(intent, options)
        } else {
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyActivityResult.dispatch(this, requestCode, resultCode, data)
    }

    /** Asks for the permissions that are not granted yet; the listener hears the outcome. */
    fun checkPermissions(permissions: Array<String>, listener: PermissionHelper.OnPermissionListener) {
        val context = mContext ?: return
        val denied = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            listener.onGranted()
        } else {
            mPermissionListener = listener
            requestPermissions(denied.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_PERMISSIONS) return
        val listener = mPermissionListener ?: return
        mPermissionListener = null
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        when {
            denied.isEmpty() -> listener.onGranted()
            // Denied without the rationale: the user chose "don't ask again".
            denied.any { !shouldShowRequestPermissionRationale(it) } -> listener.onDoutAsk()
            else -> listener.onReject()
        }
    }

    fun hideInput() {
        activity?.currentFocus?.let { hideInput(it) }
    }

    fun hideInput(view: View) {
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Empty view for list adapters: msg over the image imgRes. */
    open fun getEmptyView(msg: String = "暂无数据", imgRes: Int = R.drawable.zanwushujv): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, null, false)
        view.findViewById<TextView>(R.id.tv_empty)!!.text = msg
        view.findViewById<ImageView>(R.id.iv_empty)!!.setImageResource(imgRes)
        return view
    }

    /** Lays an empty view with msg over the whole page. */
    fun showPageEmpty(msg: String, imgRes: Int = R.drawable.zanwushujv) {
        val view = mPageEmptyView ?: addStateView(R.layout.layout_list_empty)?.also { mPageEmptyView = it } ?: return
        view.findViewById<TextView>(R.id.tv_empty)!!.text = msg
        view.findViewById<ImageView>(R.id.iv_empty)!!.setImageResource(imgRes)
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    fun hidePageEmpty() {
        mPageEmptyView?.visibility = View.GONE
    }

    override fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    private fun addStateView(layoutId: Int): View? {
        val frame = mRootView as? ViewGroup ?: return null
        val view = LayoutInflater.from(frame.context).inflate(layoutId, frame, false)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topMargin = mToolbar?.bottom ?: 0
        frame.addView(view, params)
        return view
    }

    override fun showLoading(tag: Int) {
        mLoadingTag = tag
        val view = mLoadingView ?: addStateView(R.layout.layout_base_loading)?.also { mLoadingView = it } ?: return
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    override fun hideLoading(tag: Int, isConstraint: Boolean) {
        if (isConstraint || tag == mLoadingTag) {
            mLoadingView?.visibility = View.GONE
        }
    }

    /** Hides the loading view; with isShowContent also the error and empty views over the page. */
    fun hideLoading(isShowContent: Boolean) {
        hideLoading(mLoadingTag, true)
        if (isShowContent) {
            hideError()
            hidePageEmpty()
        }
    }

    override fun showError(msg: String, tag: Int) {
        hideLoading(tag, true)
        val view = mErrorView ?: addStateView(R.layout.layout_base_error)?.also {
            mErrorView = it
            it.setOnClickListener { errorClick() }
        } ?: return
        view.findViewById<TextView>(R.id.tv_base_error_msg)!!.text = msg
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    override fun hideError(tag: Int) {
        mErrorView?.visibility = View.GONE
    }

    override fun complete(tag: Int) {
        hideLoading(tag, true)
        hideError(tag)
    }

    /** The error page replaces a loading page; without one the message is a toast. */
    override fun error(msg: String, tag: Int) {
        if (mLoadingView?.visibility == View.VISIBLE) {
            showError(msg, tag)
        } else {
            hideLoading(tag, true)
            showToast(msg)
        }
    }

    /** Retries the page's first load. */
    override fun errorClick() {
        hideError()
        showLoading()
        lazyLoadData()
    }

    override fun showProgressDialog(msg: String, cancelable: Boolean) {
        val context = mContext ?: return
        val hud = mProgressHud ?: SVProgressHUD(context).also { mProgressHud = it }
        hud.showWithStatus(msg)
    }

    override fun hideProgressDialog() {
        mProgressHud?.dismiss()
    }

    override fun isProgressShowing(): Boolean {
        return mProgressHud?.isShowing() ?: false
    }

    override fun onDestroy() {
        mImmersionBar?.destroy()
        super.onDestroy()
    }
}
