/*
 * Turns the presenter's view callbacks into one progress HUD and a toast, and sets up the dialog
 * window each time the dialog starts. The three fluent setters only store fields, which onStart
 * reads, so they must be called before the dialog starts. showLoading, hideLoading, complete and
 * showError all ignore their tag here and act on the same mProgressHud. The keyboard listener and
 * the HUD are both released in onDestroyView.
 */
package com.gz.goodneighbor.base.v

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.ToastUtils

/**
 * Base of the new dialogs. The view is inflated from getMLayoutId(); then initInject,
 * initPresenter, initVariables, initWidget and initDatas run. The window is full width less
 * setMargin(dp) on each side, centred or at the bottom (setShowBottom), cancelable by an outside
 * touch as setOutCancel says.
 */
abstract class BaseDialogFragment : DialogFragment(), View.OnClickListener, BaseContract.BaseView {

    /**
     * In dp, converted to pixels in onStart: with a 1080 px wide screen, density 3 and a margin of
     * 20, each side loses 60 px and the window is 960 px wide.
     */
    private var mMargin = 0
    private var mShowBottom = false
    private var mOutCancel = true
    /**
     * Created on the first showProgressDialog and reused after that.
     */
    private var mProgressHud: SVProgressHUD? = null
    /**
     * Kept so that onDestroyView can remove the same listener from the decor view's tree observer.
     */
    private var mSoftInputListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    abstract fun getMLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getMLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initInject runs first, so an injecting subclass has its component ready before
        // initPresenter and the rest use it.
        initInject()
        initPresenter()
        initVariables()
        initWidget()
        initDatas()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or window (for example when the fragment is shown embedded), the window
        // setup is skipped.
        val window = dialog?.window ?: return
        // A fully transparent background, so the layout's own background shows instead of the
        // default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(0))
        val params = window.attributes
        params.width = resources.displayMetrics.widthPixels - 2 * SizeUtils.dp2px(mMargin.toFloat())
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = if (mShowBottom) Gravity.BOTTOM else Gravity.CENTER
        window.attributes = params
        // mOutCancel governs both cases: outside touches, and through isCancelable, the back key.
        dialog?.setCanceledOnTouchOutside(mOutCancel)
        isCancelable = mOutCancel
    }

    open fun initInject() {}

    open fun initPresenter() {}

    open fun initVariables() {}

    open fun initWidget() {}

    open fun initDatas() {}

    override fun onClick(v: View?) {}

    /** Space in dp left free on each side of the window. */
    fun setMargin(margin: Int): BaseDialogFragment {
        mMargin = margin
        return this
    }

    fun setShowBottom(showBottom: Boolean): BaseDialogFragment {
        mShowBottom = showBottom
        return this
    }

    fun setOutCancel(outCancel: Boolean): BaseDialogFragment {
        mOutCancel = outCancel
        return this
    }

    /** Closes the dialog when the soft keyboard it had open goes away. */
    fun initSoftInputListener() {
        // Without a dialog window nothing is registered.
        val decor = dialog?.window?.decorView ?: return
        var keyboardShown = false
        mSoftInputListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decor.getWindowVisibleDisplayFrame(rect)
            val screenHeight = decor.rootView.height
            // The keyboard counts as open when more than a quarter of the root height is covered:
            // with a height of 2000, a bottom of 1200 leaves 800 > 500 (open), while a bottom of
            // 1950 leaves 50 (closed).
            val shown = screenHeight - rect.bottom > screenHeight / 4
            // Dismisses only when the keyboard goes from open to closed while the dialog is
            // resumed; keyboardShown starts false, so early layout passes with the keyboard closed
            // do nothing.
            if (keyboardShown && !shown && isResumed) {
                dismiss()
            }
            keyboardShown = shown
        }
        decor.viewTreeObserver.addOnGlobalLayoutListener(mSoftInputListener)
    }

    /** Clicks closer together than during ms (Constants.ANITI_SHAKE_TIME by default) count once. */
    fun clickViewListener(view: View?, listener: View.OnClickListener, during: Long = Constants.ANITI_SHAKE_TIME) {
        // Each call has its own lastClick, so each view is throttled on its own; starting at 0
        // lets the first click through.
        var lastClick = 0L
        view?.setOnClickListener {
            val now = System.currentTimeMillis()
            // A value of during ≤ 0 turns the throttle off. With during 500, clicks at 1000 and
            // 1300 fire once; lastClick stays 1000, so a click at 1500 fires again.
            if (during <= 0 || now - lastClick >= during) {
                lastClick = now
                listener.onClick(it)
            }
        }
    }

    /**
     * Looks for focus in the dialog's window first and falls back to the activity's; with neither,
     * nothing happens.
     */
    fun hideInput() {
        (dialog?.currentFocus ?: activity?.currentFocus)?.let { hideInput(it) }
    }

    fun hideInput(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showToast(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun showLoading(tag: Int) {
        showProgressDialog()
    }

    override fun hideLoading(tag: Int, isConstraint: Boolean) {
        hideProgressDialog()
    }

    /**
     * Closes the HUD before the toast so the message is not hidden behind it.
     */
    override fun showError(msg: String, tag: Int) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun hideError(tag: Int) {}

    override fun complete(tag: Int) {
        hideProgressDialog()
    }

    override fun error(msg: String, tag: Int) {
        showError(msg, tag)
    }

    override fun errorClick() {}

    override fun showProgressDialog(msg: String, cancelable: Boolean) {
        // Does nothing when the fragment has no context.
        val context = context ?: return
        val hud = mProgressHud ?: SVProgressHUD(context).also { mProgressHud = it }
        hud.showWithStatus(msg)
    }

    override fun hideProgressDialog() {
        mProgressHud?.dismiss()
    }

    override fun isProgressShowing(): Boolean {
        return mProgressHud?.isShowing() ?: false
    }

    override fun onDestroyView() {
        // Runs before super, while the dialog's decor view is still reachable; the HUD is
        // dismissed so it does not outlive the view.
        mSoftInputListener?.let { dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        hideProgressDialog()
        super.onDestroyView()
    }

    /** Shows the dialog under its class name as tag. */
    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
