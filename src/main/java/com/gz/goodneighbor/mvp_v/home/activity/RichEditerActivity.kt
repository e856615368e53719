/*
 * Runs a rich-text editing screen built around a RichEditor, with a bottom toolbar of format
 * buttons and two panels: one for font size and color, one for heading level. Button clicks call
 * the matching RichEditor command and flip the button's selected state. In the other direction,
 * the editor's decoration callback stores its FormatSetting in mFormatSetting, and
 * reShowFormatSetting pushes that state back into the buttons and the three list adapters.
 * mIsFontSettingShow and mIsHeadSettingShow track which panel is open; the show and hide methods
 * keep them in step with the views. The image button goes through camera and storage permission
 * checks to PhotoPicker, and onActivityResult hands the picked file to uploadImage.
 */
package com.gz.goodneighbor.mvp_v.home.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter.RvRichEditerColorAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter.RvRichEditerSizeAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter.RvRichEditerTextHeadAdapter
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.widget.ColorView
import com.gz.goodneighbor.widget.richEditor.FormatSetting
import com.gz.goodneighbor.widget.richEditor.RichEditor

import me.iwf.photopicker.PhotoPicker

import java.io.File

/**
 * The overridden hooks come from MyBaseActivity. registerListener relies on the adapters that
 * initView creates: if it ran first, every mTextSizeAdapter?. call would be skipped and the list
 * clicks would never be wired.
 */
class RichEditerActivity : MyBaseActivity() {

    /**
     * Together with mTouchX and mTouchDate, records where and when the last ACTION_DOWN on the
     * editor happened, so ACTION_UP can tell a tap from a drag or a long press.
     */
    private var mTouchY: Float = 0.toFloat()
    private var mTouchX: Float = 0.toFloat()
    var mTouchDate: Long = 0
    /**
     * Values passed to RichEditor.setFontSize and shown in tv_rich_editer_text_size; a clicked
     * adapter position indexes straight into this list.
     */
    val mTextSizes = arrayListOf(1, 2, 3, 4, 5, 6, 7)
    /**
     * Each entry is an opaque ARGB color. 0xFF000000 is a Long literal because it exceeds
     * Int.MAX_VALUE, and toInt() keeps the bit pattern, so black becomes -16777216.
     */
    val mTextColors = arrayListOf(0xFF000000.toInt(), 0xFF9CA4B8.toInt(), 0xFFE43D34.toInt(), 0xFF09B33B.toInt(), 0xFF388CED.toInt(), 0xFFE59203.toInt())
    /**
     * -1 means no heading and leads to setNormal(); 1 to 6 are passed to setHeading.
     * reShowFormatSetting maps h1..h6 back to these same values, so the adapter can mark the
     * matching row.
     */
    val mTextHeads = arrayListOf(-1, 1, 2, 3, 4, 5, 6)
    /**
     * Filled in registerListener from ViewConfiguration; until then it is 0, so any movement would
     * count as a drag.
     */
    var TouchSlop: Int = 0
    var mTextSizeAdapter: RvRichEditerSizeAdapter? = null
    var mTextColorAdapter: RvRichEditerColorAdapter? = null
    var mTextheadAdapter: RvRichEditerTextHeadAdapter? = null
    /**
     * Mirrors whether the font panel is visible; after showFontSetting or showHeadSetting at most
     * one of the two flags is true.
     */
    var mIsFontSettingShow: Boolean = false
    var mIsHeadSettingShow: Boolean = false
    var mFormatSetting: FormatSetting? = null
    private var mIsMove: Boolean = false
    /**
     * A third of the screen height, used as the minimum change in root layout height that counts
     * as the keyboard opening or closing; a 1920 px screen gives 640.
     */
    var mKeyHeight: Int = 0
    var mScreenHeight: Int = 0
    override fun getLayoutRes(): Int = R.layout.activity_rich_editer

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true,"编辑器")
        findViewById<RichEditor>(R.id.re_rich_editer).setPadding(16, 16, 16, 16)
        findViewById<RichEditor>(R.id.re_rich_editer).setPlaceholder("请输入")
        findViewById<RichEditor>(R.id.re_rich_editer).setEditorFontSize(16)
        findViewById<RichEditor>(R.id.re_rich_editer).focusEditor()
        // Each adapter holds the same list this activity indexes in its click listeners, so a
        // position means the same value in both places.
        mTextSizeAdapter = RvRichEditerSizeAdapter(R.layout.item_rich_editer_text_size, mTextSizes)
        mTextColorAdapter = RvRichEditerColorAdapter(R.layout.item_rich_editer_color, mTextColors)
        mTextheadAdapter = RvRichEditerTextHeadAdapter(R.layout.item_rich_editer_head, mTextHeads)
        mTextSizeAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_rich_editer_text_size))

        findViewById<RecyclerView>(R.id.rv_rich_editer_text_size).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The span count equals the number of colors, so all six swatches sit in a single row.
        findViewById<RecyclerView>(R.id.rv_rich_editer_text_color).layoutManager = GridLayoutManager(context, mTextColors.size)
        findViewById<RecyclerView>(R.id.rv_rich_editer_heads).layoutManager = LinearLayoutManager(context)

        findViewById<RecyclerView>(R.id.rv_rich_editer_text_size).adapter = mTextSizeAdapter
        findViewById<RecyclerView>(R.id.rv_rich_editer_text_color).adapter = mTextColorAdapter
        findViewById<RecyclerView>(R.id.rv_rich_editer_heads).adapter = mTextheadAdapter


        mScreenHeight = ScreenUtils.getScreenHeight()
        mKeyHeight = mScreenHeight / 3
    }

    override fun initData() {

    }

    override fun registerListener() {

        // Must run before the touch listener below is used, since the drag test compares against
        // TouchSlop.
        var configuration = ViewConfiguration.get(this)
        TouchSlop = configuration.scaledTouchSlop

        // A short tap without movement on the editor hides the setting panels
        findViewById<RichEditor>(R.id.re_rich_editer).setOnTouchListener(object : View.OnTouchListener {
            // Returns false so the editor still receives every event and keeps normal text
            // selection and scrolling; this listener only observes.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mTouchX = event.x
                        mTouchY = event.y
                        mIsMove = false
                        mTouchDate = TimeUtils.getNowMills()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A move counts once the touch point is more than TouchSlop away from
                        // where it was at ACTION_DOWN.
                        if (Math.sqrt(((event.x - mTouchX) * (event.x - mTouchX)
                                + (event.y - mTouchY) * (event.y - mTouchY)) * 1.0) > TouchSlop) {
                            // Example: with TouchSlop 8, moving 3 px in x and 4 px in y gives a
                            // distance of 5, which is still a tap; moving 6 and 8 gives 10, which
                            // is a drag.
                            mIsMove = true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // A tap counts only if it is released within 800 ms of ACTION_DOWN and
                        // never passed the slop. It hides whichever panel is open and still lets
                        // the editor take focus.
                        if (TimeUtils.getNowMills() - mTouchDate < 800 && !mIsMove) {
                            hideSetting()
                        }
                    }
                }

                return false
            }

        })

        // Bottoms of 0 are skipped so the first layout pass, whose old bounds are all zero, is not
        // read as a keyboard change. With mKeyHeight 640, a bottom moving from 1200 to 1920 grows
        // by 720 and is treated as the keyboard closing.
        findViewById<ConstraintLayout>(R.id.cl_root).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > mKeyHeight)) {
                }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > mKeyHeight)){
                    // The layout grew by more than mKeyHeight: the soft keyboard was closed
                    findViewById<RichEditor>(R.id.re_rich_editer).clearFocusEditor()
                }
            }
        })

        findViewById<RichEditor>(R.id.re_rich_editer).setOnDecorationChangeListener(object : RichEditor.OnDecorationStateListener {
            override fun onStateChangeListener(text: String?, types: FormatSetting?) {
                mFormatSetting = types
                if (mFormatSetting != null) {
                    // textColorStr is read as eight hex digits in alpha, red, green, blue order;
                    // "FF388CED" gives argb(255, 56, 140, 237). A null string, fewer than eight
                    // characters, or a non-hex pair throws here.
                    mFormatSetting!!.textColor = Color.argb(mFormatSetting!!.textColorStr!!.substring(0, 2).toInt(16),
                            mFormatSetting!!.textColorStr!!.substring(2, 4).toInt(16),
                            mFormatSetting!!.textColorStr!!.substring(4, 6).toInt(16),
                            mFormatSetting!!.textColorStr!!.substring(6, 8).toInt(16)
                    )
                }
                // Called even when types is null; in that case reShowFormatSetting leaves the UI
                // unchanged.
                reShowFormatSetting()
            }

        })

        findViewById<RichEditor>(R.id.re_rich_editer).setOnTextChangeListener(object : RichEditor.OnTextChangeListener {
            override fun onTextChange(text: String?) {
                // On each text change, shows the editor's current HTML in tv_rich, so that view
                // always reflects the latest markup.
                findViewById<TextView>(R.id.tv_rich).text = findViewById<RichEditor>(R.id.re_rich_editer).html
            }

        })
        mTextSizeAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Updates the size label, marks the chosen size in the adapter, and redraws the
                // list so only that item appears selected, then applies the size to the editor.
                findViewById<TextView>(R.id.tv_rich_editer_text_size).text = mTextSizes[position].toString()
                mTextSizeAdapter?.let {
                    it.currentTextSize = mTextSizes[position]
                }
                mTextSizeAdapter?.let { it.notifyDataSetChanged() }
                findViewById<RichEditor>(R.id.re_rich_editer).setFontSize(mTextSizes[position])
            }

        })
        mTextColorAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Gives the same color to the preview swatch, the adapter's selection and the
                // editor.
                findViewById<ColorView>(R.id.cv_rich_editer_text_color).mColor = mTextColors[position]
                mTextColorAdapter?.let {
                    it.currentTextColor = mTextColors[position]
                }
                mTextColorAdapter?.let { it.notifyDataSetChanged() }
                findViewById<RichEditor>(R.id.re_rich_editer).setTextColor(mTextColors[position])
            }
        })
        mTextheadAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                mTextheadAdapter?.currentTextHead = mTextHeads[position]
                mTextheadAdapter?.notifyDataSetChanged()
                // The -1 entry clears any heading through setNormal instead of being passed to
                // setHeading.
                if (mTextHeads[position] != -1) {
                    findViewById<RichEditor>(R.id.re_rich_editer).setHeading(mTextHeads[position])
                } else {
                    findViewById<RichEditor>(R.id.re_rich_editer).setNormal()
                }
            }
        })
        findViewById<ImageView>(R.id.iv_rich_editer_text).setOnClickListener {
            showOrHideFontSetting()
        }

        findViewById<TextView>(R.id.iv_rich_editer_head).setOnClickListener {
            showOrHideHeadSetting()
        }

        // Bulleted and numbered lists are exclusive in the toolbar: toggling one clears the
        // other's selected state. These listeners flip the ll_ rows, while reShowFormatSetting
        // sets the iv_ icons inside them.
        findViewById<LinearLayout>(R.id.ll_rich_editer_bulleted_list).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setBullets()
            findViewById<LinearLayout>(R.id.ll_rich_editer_bulleted_list).isSelected = !findViewById<LinearLayout>(R.id.ll_rich_editer_bulleted_list).isSelected
            findViewById<LinearLayout>(R.id.ll_rich_editer_numbered_list).isSelected = false
        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_numbered_list).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setNumbers()
            findViewById<LinearLayout>(R.id.ll_rich_editer_numbered_list).isSelected = !findViewById<LinearLayout>(R.id.ll_rich_editer_numbered_list).isSelected
            findViewById<LinearLayout>(R.id.ll_rich_editer_bulleted_list).isSelected = false

        }

        // Inserts a to-do item in the editor; no toolbar state changes here.
        findViewById<LinearLayout>(R.id.ll_rich_editer_check).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).insertTodo()

        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_quote).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setBlockquote()
        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_indent_increase).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setIndent()
        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_indent_decrease).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setOutdent()
        }

        // Works like a radio group: the three icons change only when the clicked one is not
        // already selected, so a second click keeps it highlighted while the editor command still
        // runs.
        findViewById<LinearLayout>(R.id.ll_rich_editer_format_align_left).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setAlignLeft()
            if (!findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected) {
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected = false
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected = false
            }

        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_format_align_center).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setAlignCenter()
            if (!findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected) {
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected = false
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected = false
            }

        }

        findViewById<LinearLayout>(R.id.ll_rich_editer_format_align_right).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setAlignRight()
            if (!findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected) {
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected = false
                findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected = false
            }
        }

        // The icon is flipped locally at once. The next decoration callback overwrites it with the
        // editor's real bold state through reShowFormatSetting; italic, strikethrough and
        // underline below follow the same pattern.
        findViewById<ImageView>(R.id.iv_rich_editer_text_bold).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setBold()
            findViewById<ImageView>(R.id.iv_rich_editer_text_bold).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_text_bold).isSelected
        }

        findViewById<ImageView>(R.id.iv_rich_editer_text_italic).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setItalic()
            findViewById<ImageView>(R.id.iv_rich_editer_text_italic).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_text_italic).isSelected
        }

        findViewById<ImageView>(R.id.iv_rich_editer_text_strikethrough).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setStrikeThrough()
            findViewById<ImageView>(R.id.iv_rich_editer_text_strikethrough).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_text_strikethrough).isSelected
        }

        findViewById<ImageView>(R.id.iv_rich_editer_text_underlined).setOnClickListener {
            findViewById<RichEditor>(R.id.re_rich_editer).setUnderline()
            findViewById<ImageView>(R.id.iv_rich_editer_text_underlined).isSelected = !findViewById<ImageView>(R.id.iv_rich_editer_text_underlined).isSelected
        }

        // The storage check is made inside the camera check's superPermission callback, and the
        // picker starts inside the storage check's callback, so the picker opens only after both
        // callbacks fire.
        findViewById<ImageView>(R.id.iv_rich_editer_img).setOnClickListener {
            checkPermission(object : BaseActivity.CheckPermListener() {
                override fun superPermission() {
                    checkPermission(object : BaseActivity.CheckPermListener() {
                        override fun superPermission() {
                            // Allows a single photo, with a camera tile and no preview; the result
                            // comes back in onActivityResult under PhotoPicker.REQUEST_CODE.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .start(this@RichEditerActivity)
                        }
                    }, R.string.sdcard_get_bitmap, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

                }
            }, R.string.camera, "android.permission.CAMERA")
        }

    }

    /**
     * Toggles the font panel based on mIsFontSettingShow, not on the views' actual visibility, so
     * the flag must stay accurate.
     */
    fun showOrHideFontSetting() {
        if (mIsFontSettingShow) {
            hideFontSetting()
        } else {
            showFontSetting()
        }
    }

    fun showOrHideHeadSetting() {
        if (mIsHeadSettingShow) {
            hideHeadSetting()
        } else {
            showHeadSetting()
        }
    }

    /**
     * Hides both panels and their shared container and clears both flags together. The guard means
     * a tap with no panel open leaves every view untouched.
     */
    fun hideSetting() {
        LogUtils.d("hideSetting")
        if (mIsFontSettingShow || mIsHeadSettingShow) {
            findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_text_format).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_rich_editer_text).isSelected = false
            findViewById<ConstraintLayout>(R.id.cl_rich_editer_heads).visibility = View.GONE
            findViewById<TextView>(R.id.iv_rich_editer_head).isSelected = false
            findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_setting).visibility = View.GONE
            mIsFontSettingShow = false
            mIsHeadSettingShow = false
        }
    }

    /**
     * Slides ll_rich_editer_bottom down by 248 dp over 300 ms. Only when the animation ends does
     * it deselect the two toggle icons and clear both flags; no visibility is changed.
     */
    fun animatorHide(){
        var objectAnimator= ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.ll_rich_editer_bottom), "translationY", 0F,SizeUtils.dp2px(248F).toFloat())
        objectAnimator.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<ImageView>(R.id.iv_rich_editer_text).isSelected = false
                findViewById<TextView>(R.id.iv_rich_editer_head).isSelected = false
                mIsFontSettingShow = false
                mIsHeadSettingShow = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        objectAnimator.setDuration(300)
        objectAnimator.start()

    }

    /**
     * Reverses animatorHide, moving the bar from 248 dp below to its resting place. When it ends,
     * the color and size lists are redrawn so their selection matches the latest current values.
     */
    fun animatorShow(){
        var objectAnimator= ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.ll_rich_editer_bottom), "translationY",
                SizeUtils.dp2px(248F).toFloat(),0F)
        objectAnimator.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                mTextColorAdapter?.notifyDataSetChanged()
                mTextSizeAdapter?.notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        objectAnimator.setDuration(300)
        objectAnimator.start()

    }

    /**
     * Closes the keyboard, then shows the format panel inside the shared bottom container with the
     * heads panel hidden. It marks the text icon and sets only the font flag before sliding the
     * bar up.
     */
    fun showFontSetting() {
        hideInput()
        LogUtils.d("showFontSetting")
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_text_format).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_heads).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_setting).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_rich_editer_text).isSelected = true

        findViewById<TextView>(R.id.iv_rich_editer_head).isSelected = false
        mIsFontSettingShow = true
        mIsHeadSettingShow = false
        animatorShow()
      }

    /**
     * Leaves mIsHeadSettingShow alone; that is fine because showFontSetting has already set it
     * false whenever this panel was open.
     */
    fun hideFontSetting() {
        LogUtils.d("hideFontSetting")
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_text_format).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_setting).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_rich_editer_text).isSelected = false
        mIsFontSettingShow = false
    }

    /**
     * Mirrors showFontSetting for the heading panel, but sets visibility directly without calling
     * animatorShow.
     */
    fun showHeadSetting() {
        hideInput()
        LogUtils.d("showHeadSetting")
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_heads).visibility = View.VISIBLE

        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_text_format).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_setting).visibility = View.VISIBLE
        findViewById<TextView>(R.id.iv_rich_editer_head).isSelected = true
        findViewById<ImageView>(R.id.iv_rich_editer_text).isSelected = false
        mIsFontSettingShow = false
        mIsHeadSettingShow = true
    }

    /**
     * Hides the shared container as well, which is safe because showHeadSetting made the font
     * panel GONE.
     */
    fun hideHeadSetting() {
        LogUtils.d("hideHeadSetting")
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_heads).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_rich_editer_bottom_setting).visibility = View.GONE
        findViewById<TextView>(R.id.iv_rich_editer_head).isSelected = false
        mIsHeadSettingShow = false
    }

    /**
     * Copies the editor's reported format into every toggle icon and into the color, size and
     * heading adapters. Nothing changes when no FormatSetting has arrived yet.
     */
    fun reShowFormatSetting() {
        if (mFormatSetting != null) {
            LogUtils.d(mFormatSetting.toString())
            findViewById<ImageView>(R.id.iv_rich_editer_bulleted_list).isSelected = mFormatSetting!!.isUnorderedList
            findViewById<ImageView>(R.id.iv_rich_editer_numbered_list).isSelected = mFormatSetting!!.isOrderedList
            findViewById<ImageView>(R.id.iv_rich_editer_format_align_left).isSelected = mFormatSetting!!.isJustifyLeft
            findViewById<ImageView>(R.id.iv_rich_editer_format_align_center).isSelected = mFormatSetting!!.isJustifyCenter
            findViewById<ImageView>(R.id.iv_rich_editer_format_align_right).isSelected = mFormatSetting!!.isJustifyRight
            findViewById<ImageView>(R.id.iv_rich_editer_text_bold).isSelected = mFormatSetting!!.isBold
            findViewById<ImageView>(R.id.iv_rich_editer_text_italic).isSelected = mFormatSetting!!.isItalic
            findViewById<ImageView>(R.id.iv_rich_editer_text_strikethrough).isSelected = mFormatSetting!!.isStrikeThrough
            findViewById<ImageView>(R.id.iv_rich_editer_text_underlined).isSelected = mFormatSetting!!.isUnderline
            mTextColorAdapter?.let {
                it.currentTextColor = mFormatSetting!!.textColor
            }
            mTextColorAdapter?.let { it.notifyDataSetChanged() }
            findViewById<ColorView>(R.id.cv_rich_editer_text_color).mColor = mFormatSetting!!.textColor
            LogUtils.d(mTextColorAdapter?.currentTextColor)

            mTextSizeAdapter?.let {
                it.currentTextSize = mFormatSetting!!.textSize
            }
            mTextSizeAdapter?.let { it.notifyDataSetChanged() }
            // Shows the raw textSize number, the same 1 to 7 scale as mTextSizes when the editor
            // reports one of those values.
            findViewById<TextView>(R.id.tv_rich_editer_text_size).text = mFormatSetting!!.textSize.toString()
            LogUtils.d(mTextSizeAdapter?.currentTextSize)

            // Lowercased so "H2" and "h2" both select 2. A null block or any other tag, such as
            // "p", selects -1, the no-heading row.
            when (mFormatSetting!!.formatBlock?.toLowerCase()) {
                "h1" -> mTextheadAdapter?.currentTextHead = 1
                "h2" -> mTextheadAdapter?.currentTextHead = 2
                "h3" -> mTextheadAdapter?.currentTextHead = 3
                "h4" -> mTextheadAdapter?.currentTextHead = 4
                "h5" -> mTextheadAdapter?.currentTextHead = 5
                "h6" -> mTextheadAdapter?.currentTextHead = 6
                else -> mTextheadAdapter?.currentTextHead = -1
            }
            mTextheadAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Uses only the first path in SELECTED_PHOTOS. A cancel, null data, a missing extra or an
     * empty list does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val photos: ArrayList<String>? =
                        data?.getStringArrayListExtra("SELECTED_PHOTOS")
                if (photos != null) {
                    if (photos.size >= 1) {
                        var localMedia = photos.get(0).toString()
                        uploadImage(File(localMedia))
                    }
                }
            }
        }
    }

    /**
     * Shows a toast, then calls insertImage on the editor with a constant URL string and a caption
     * string.
     */
    fun uploadImage(file: File) {
        showToast("上传图片")
        findViewById<RichEditor>(R.id.re_rich_editer).insertImage("http:\\/\\/cdn.example\\/sample.jpg", "这是一张图片")
    }
}
