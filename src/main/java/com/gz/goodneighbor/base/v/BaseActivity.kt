package com.gz.goodneighbor.base.v

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.SizeUtils
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.utils.ActivityCollector
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.hjq.bar.TitleBar
import com.obtenia.easyandroid.easy.EasyActivityResult

/**
 * Base of the new screens. onCreate runs, in order: initBefore, setContentView(getMLayoutId()),
 * initInject, initPresenter, initVariables, the title bar (views with ids toolbar and titlebar, if
 * the layout has them), initStatusBar, initWidget, initDatas, loadData.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener, BaseContract.BaseView {

    companion object {
        const val TITLEBAR_STYLE_DARK = 1
        const val TITLEBAR_STYLE_LIGNT = 2

        /** Toolbar fade states of monitorScrollToolbarAlpha. */
        const val EXPANDED = 0
        const val INTERMEDIATE = 1
        const val COLLAPSED = 2

        private const val REQUEST_CODE_PERMISSIONS = 0x1234
    }

    /** Toolbar fade callbacks: before the fade, while fading, after the fade. */
    interface OnScrollToolbarListener {
        fun onUnStart()
        fun onStarting()
        fun onStop()
    }

    val TAG: String = javaClass.simpleName

    lateinit var mContext: Context

    /** The page title last set with setPageTitle. */
    var mTitle: String? = null

    /** Whether a touch outside the focused EditText hides the keyboard. */
    open var isTouchToHideInput: Boolean = true

    var mImmersionBar: ImmersionBar? = null
    var mToolbar: Toolbar? = null
    var mTitlebar: TitleBar? = null
    var mTitleBarManager: TitleBarManager? = null

    open var mTitleBarLineVisible: Boolean = false
    open var mToolbarUseBackground: Boolean = true
    /** Whether the title bar shows the back item. */
    var mBack: Boolean = true
    var mTitlebarStyle: Int = TITLEBAR_STYLE_LIGNT

    var mAlphaStartDistance: Int = 0
    var mAlphaEndDistance: Int = SizeUtils.dp2px(100f)
    var mToolbarAlphaState: Int = EXPANDED

    var mLoadingView: View? = null
    var mErrorView: View? = null
    var mEmptyView: View? = null
    private var mLoadingTag = 0
    private var mProgressHud: SVProgressHUD? = null
    private var mIsFirstFocus = true
    private var mProgressCancelable = true
    private var mPermissionListener: PermissionHelper.OnPermissionListener? = null
    private var mPermissionSettingMessage: String? = null

    abstract fun getMLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked like the old screens: push notices, logout and pay results read and finish this list.
        ActivityCollector.addActivity(this)
        mContext = this
        initBefore()
        setContentView(getMLayoutId())
        initInject()
        initPresenter()
        initVariables()
        initTitleBar()
        initStatusBar()
        initWidget()
        initDatas()
        loadData()
    }

    /** Runs before setContentView, e.g. for window transitions. */
    open fun initBefore() {}

    open fun initInject() {}

    open fun initPresenter() {}

    /** Reads the intent extras. */
    open fun initVariables() {}

    open fun initWidget() {}

    open fun initDatas() {}

    open fun loadData() {}

    override fun onClick(v: View?) {}

    open fun isTransparentizeStatusBar(): Boolean = true

    open fun initStatusBar() {
        if (isTransparentizeStatusBar()) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(true)
            mToolbar?.let { mImmersionBar?.titleBar(it) }
            mImmersionBar?.init()
        }
    }

    private fun initTitleBar() {
        mToolbar = findViewById<View>(R.id.toolbar) as? Toolbar
        val titleBar = findViewById<View>(R.id.titlebar) as? TitleBar ?: return
        mTitlebar = titleBar
        mTitleBarManager = TitleBarManager(titleBar, View.OnClickListener { onTitleBackClick() })
        if (mToolbarUseBackground) {
            mToolbar?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        }
        if (mTitlebarStyle == TITLEBAR_STYLE_DARK) {
            setTitleBarDark()
        } else {
            setTitleBarLight()
        }
        if (!mBack) {
            titleBar.setLeftIcon(0)
        }
    }

    /** The back item of the title bar. */
    open fun onTitleBackClick() {
        onBackPressed()
    }

    open fun setPageTitle(title: String) {
        mTitle = title
        mTitlebar?.setTitle(title)
    }

    /** White title, items and back icon, for a dark background. */
    open fun setTitleBarDark() {
        val titleBar = mTitlebar ?: return
        mTitlebarStyle = TITLEBAR_STYLE_DARK
        titleBar.setLeftColor(resources.getColor(R.color.white))
        titleBar.setRightColor(resources.getColor(R.color.white))
        titleBar.setTitleColor(resources.getColor(R.color.white))
        titleBar.setLineColor(resources.getColor(R.color.colorWhiteAlpha30))
        titleBar.setLineVisible(mTitleBarLineVisible)
        if (mBack) {
            titleBar.setLeftIcon(R.drawable.bar_icon_back_white)
        }
    }

    /** Dark title, items and back icon, for a light background. */
    open fun setTitleBarLight() {
        val titleBar = mTitlebar ?: return
        mTitlebarStyle = TITLEBAR_STYLE_LIGNT
        titleBar.setLeftColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setRightColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setTitleColor(resources.getColor(R.color.colorBlackAlpha87))
        titleBar.setLineColor(resources.getColor(R.color.colorBlackAlpha12))
        titleBar.setLineVisible(mTitleBarLineVisible)
        if (mBack) {
            titleBar.setLeftIcon(R.drawable.bar_icon_back_black)
        }
    }

    /** Right item of the title bar: a title, else the icon resId. */
    fun showRightMenu(title: String? = null, resId: Int? = null, listener: View.OnClickListener? = null) {
        mTitleBarManager?.showRightMenu(title, resId, listener)
    }

    /** Right item as text (type 0) or as the icon questionId (type 1). */
    fun showRightMenu(title: String? = null, questionId: Int? = null, clickListener: View.OnClickListener? = null, type: Int = 0) {
        if (type == 1) {
            mTitleBarManager?.showRightMenu(null, questionId, clickListener)
        } else {
            mTitleBarManager?.showRightMenu(title, null, clickListener)
        }
    }

    fun hideRightMenu() {
        mTitleBarManager?.hideRightMenu()
    }

    /** Light (white) status bar text. */
    fun setLightFontStatusBar() {
        mImmersionBar?.statusBarDarkFont(false, 0.2f)?.init()
    }

    /** Dark status bar text. */
    open fun setDarkFontStatusBar() {
        mImmersionBar?.statusBarDarkFont(true, 0.2f)?.init()
    }

    /**
     * Fades the toolbar in as the page scrolls from mAlphaStartDistance to mAlphaEndDistance:
     * transparent with startTitle and the dark bar before, white with endTitle and the light bar
     * from there on.
     */
    fun monitorScrollToolbarAlpha(scrollY: Int, startTitle: String, endTitle: String, listener: OnScrollToolbarListener?) {
        when {
            scrollY <= mAlphaStartDistance -> {
                mToolbarAlphaState = EXPANDED
                mToolbar?.setBackgroundColor(Color.TRANSPARENT)
                setPageTitle(startTitle)
                setTitleBarDark()
                setLightFontStatusBar()
                listener?.onUnStart()
            }
            scrollY < mAlphaEndDistance -> {
                mToolbarAlphaState = INTERMEDIATE
                val alpha = (scrollY - mAlphaStartDistance) * 255 / Math.max(1, mAlphaEndDistance - mAlphaStartDistance)
                mToolbar?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                setPageTitle(endTitle)
                setTitleBarLight()
                setDarkFontStatusBar()
                listener?.onStarting()
            }
            else -> {
                mToolbarAlphaState = COLLAPSED
                mToolbar?.setBackgroundColor(Color.WHITE)
                setPageTitle(endTitle)
                setTitleBarLight()
                setDarkFontStatusBar()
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
        openActivity(Intent(this, clazz), options, onActivityResultListener)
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
        mPermissionSettingMessage = null
        requestDenied(permissions, listener)
    }

    /** As above; when the user chose "don't ask again" and showSetting, a dialog with rationale offers the app settings. */
    fun checkPermissions(permissions: Array<String>, listener: PermissionHelper.OnPermissionListener, rationale: String, showSetting: Boolean) {
        mPermissionSettingMessage = if (showSetting) rationale else null
        requestDenied(permissions, listener)
    }

    private fun requestDenied(permissions: Array<String>, listener: PermissionHelper.OnPermissionListener) {
        val denied = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            listener.onGranted()
        } else {
            mPermissionListener = listener
            ActivityCompat.requestPermissions(this, denied.toTypedArray(), REQUEST_CODE_PERMISSIONS)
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
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } -> {
                mPermissionSettingMessage?.let { PermissionHelper.showSettingDialog(this, it, null) }
                listener.onDoutAsk()
            }
            else -> listener.onReject()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && mIsFirstFocus) {
            mIsFirstFocus = false
            onFirstWindowFocusChange(hasFocus)
        }
    }

    /** The first time the window gets the focus: views have their sizes. */
    open fun onFirstWindowFocusChange(hasFocus: Boolean) {}

    fun hideInput() {
        currentFocus?.let { hideKeyboard(it) }
    }

    fun hideInput(view: View) {
        hideKeyboard(view)
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A touch outside the focused EditText hides the keyboard. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchToHideInput && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                val x = ev.rawX
                val y = ev.rawY
                if (x < location[0] || x > location[0] + v.width || y < location[1] || y > location[1] + v.height) {
                    hideKeyboard(v)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** The activity's own dispatch, without the keyboard handling above. */
    fun superDispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /** Empty view for list adapters: msg over the image imgRes. */
    open fun getEmptyView(msg: String = "暂无数据", imgRes: Int = R.drawable.zanwushujv): View {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null, false)
        view.findViewById<TextView>(R.id.tv_empty)!!.text = msg
        view.findViewById<ImageView>(R.id.iv_empty)!!.setImageResource(imgRes)
        return view
    }

    override fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    /** Adds a page state view (loading, error) over the content, below the toolbar. */
    private fun addStateView(layoutId: Int): View {
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        val view = LayoutInflater.from(this).inflate(layoutId, content, false)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topMargin = mToolbar?.let { if (it.bottom > 0) it.bottom else it.layoutParams?.height?.coerceAtLeast(0) ?: 0 } ?: 0
        content.addView(view, params)
        return view
    }

    override fun showLoading(tag: Int) {
        mLoadingTag = tag
        val view = mLoadingView ?: addStateView(R.layout.layout_base_loading).also { mLoadingView = it }
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    override fun hideLoading(tag: Int, isConstraint: Boolean) {
        if (isConstraint || tag == mLoadingTag) {
            mLoadingView?.visibility = View.GONE
        }
    }

    override fun showError(msg: String, tag: Int) {
        hideLoading(tag, true)
        val view = mErrorView ?: addStateView(R.layout.layout_base_error).also {
            mErrorView = it
            it.setOnClickListener { errorClick() }
        }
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
        loadData()
    }

    override fun showProgressDialog(msg: String, cancelable: Boolean) {
        mProgressCancelable = cancelable
        val hud = mProgressHud ?: SVProgressHUD(this).also { mProgressHud = it }
        hud.showWithStatus(msg)
    }

    override fun hideProgressDialog() {
        mProgressHud?.dismiss()
    }

    override fun isProgressShowing(): Boolean {
        return mProgressHud?.isShowing() ?: false
    }

    /** While the progress dialog shows, back closes it if it is cancelable and else does nothing. */
    override fun onBackPressed() {
        if (isProgressShowing()) {
            if (mProgressCancelable) hideProgressDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        hideProgressDialog()
        mImmersionBar?.destroy()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
