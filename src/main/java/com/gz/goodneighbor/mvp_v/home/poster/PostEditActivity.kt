/*
 * A poster editor screen that asks the presenter for poster data, lays scalable text and image
 * widgets over a poster frame, and lets the user restyle each text before exporting the poster
 * area as a bitmap and opening a share screen. mWidgetBeanList and mWidgetList are parallel lists
 * in which one index means one widget, and mCurrentIndex picks the entry being edited. Each
 * styling panel previews changes on the view only, writes them into the bean on its confirm
 * button, and rebuilds the view from the bean on cancel or when the overlay is tapped. Images pass
 * through two activity results, first choose and then crop, and mIsImgEdit decides whether the
 * result replaces the current widget or adds a new one.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.poster.PostEditTextColorAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.poster.RvPostEditImgAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.poster.RvPostEditTextAdapter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditTxtBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.TextColorBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostEditContract
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterEditPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.scale.ScaleImageView
import com.gz.goodneighbor.widget.scale.ScaleImgViewBuilder
import com.gz.goodneighbor.widget.scale.ScaleTextView
import com.gz.goodneighbor.widget.scale.ScaleTextViewBuilder
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_post_edit.*
import java.util.ArrayList

/**
 * 海报编辑器
 */
class PostEditActivity : BaseInjectActivity<PosterEditPresenter>(), PostEditContract.View {

    /**
     * Both list adapters are built on mWidgetBeanList, so a row position in either list is also
     * the index of the matching view in mWidgetList.
     */
    var mTextAdapter: RvPostEditTextAdapter? = null
    var mImgAdapter: RvPostEditImgAdapter? = null

    /**
     * Backed by mCurrentColorData, which showTextColor refills each time the color panel opens.
     */
    var mColorAdapter: PostEditTextColorAdapter? = null
    /**
     * Set to -1 when the frame takes focus. showTextOperation and checkTvDataForRestore return
     * early on -1, but the styling panels index the lists with it directly, so they must only be
     * opened after a text widget has set it.
     */
    var mCurrentIndex = 0//当前操作的textView和imageView的索引

    /**
     * Written before each image chooser launch and read after both the choose result and the crop
     * result, so it must not change between the two.
     */
    var mIsImgEdit = false//当前是进行img的编辑还是添加（true为编辑，通过mCurrentIndex去mWidgetList找）
    var mPostMaxWidth = -1
    var mPostMaxHeight = -1
    /**
     * This class never writes these; they keep -1 until set from outside. mPostWidth and
     * mPostHeight are passed to PostEditTxtBean.createNewBean for new texts and images.
     */
    var mPostHeight = -1
    var mPostWidth = -1

    /**
     * Multiplies every stored bean measurement to get on-screen pixels. For example, a bean
     * textSize of 40 with a scale of 0.5 is drawn at 20 px, and a leftMargin of 100 becomes x =
     * 50.
     */
    var mPostScale = 1f


    /**
     * The bean and the view of one widget share an index. Every add and remove in this class
     * touches both lists at the same position; addImg appends only the view, so its caller appends
     * the bean first.
     */
    var mWidgetBeanList: MutableList<PostEditTxtBean> = ArrayList()//Bean
    var mWidgetList: MutableList<View> = ArrayList()//View;

    //系统颜色数据
    var mSystemColorData: MutableList<TextColorBean> =
        mutableListOf(TextColorBean(0x000000), TextColorBean(0xCCCCCC),
            TextColorBean(0xFFFFFF),
            TextColorBean(0x3E2622),
            TextColorBean(0x795547),
            TextColorBean(0xD7CCCA),
            TextColorBean(0xB71D1D),
            TextColorBean(0xDC100F),
            TextColorBean(0xEE9A9A),
            TextColorBean(0xE65100),
            TextColorBean(0xF67C01),
            TextColorBean(0xFBBE2F),
            TextColorBean(0xFFEB3C),
            TextColorBean(0xFFF59C),
            TextColorBean(0x33691E),
            TextColorBean(0x00D152),
            TextColorBean(0x67FE03),
            TextColorBean(0x99FFCF),
            TextColorBean(0x0E47A1),
            TextColorBean(0x2196F3),
            TextColorBean(0x90CAF8),
            TextColorBean(0x301B92),
            TextColorBean(0x673BB7),
            TextColorBean(0xCF93D9),
            TextColorBean(0x890E4F),
            TextColorBean(0xEA1F61),
            TextColorBean(0xFF4500))
    /**
     * Holds the text's current color as its first entry, followed by every system color. It is
     * rebuilt in showTextColor.
     */
    var mCurrentColorData: MutableList<TextColorBean> = ArrayList()


    /**
     * Injection has to run before initPresenter touches mPresenter.
     */
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view lets the presenter deliver its result to showPostEditInfo after
        // loadData.
        mPresenter.attachView(this)
    }


    override fun initWidget() {
        super.initWidget()
        // The title bar's right menu is the export entry point.
        mTitleBarManager?.showRightMenu("完成", null, object : View.OnClickListener {
            override fun onClick(v: View?) {
                //导出图片
                exportImg()
            }
        })
        setPageTitle("海报编辑")

        // Taps on the empty frame or the content area request focus for the frame, and the focus
        // listener below then clears the selection.
        clickViewListener(fl_post_edit, this)
        clickViewListener(cl_post_edit_content, this)
        fl_post_edit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // When the frame gains focus, no text or image is selected, and the base layer of
                // buttons is shown again.
                if (hasFocus) {
                    mCurrentIndex = -1//非编辑文字和图片时候不处理
                    mCurrentIndex = -1//非编辑文字和图片时候不处理
                    showInitialOperation()
                }
            }
        }

        mColorAdapter =
            PostEditTextColorAdapter(R.layout.item_post_edit_text_color, mCurrentColorData)
        rv_post_edit_operation_more_text_color.run {
            // Shows the color swatches seven per row.
            layoutManager = GridLayoutManager(mContext, 7)
            adapter = mColorAdapter
        }



        // Both adapters get the same list instance, so removals made through the list helpers show
        // up in both after notifyDataSetChanged.
        this.mTextAdapter = RvPostEditTextAdapter(R.layout.item_post_edit_text, mWidgetBeanList)
        this.mImgAdapter = RvPostEditImgAdapter(R.layout.item_post_edit_img, mWidgetBeanList)

        rv_post_edit_operation_more_text_list.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        rv_post_edit_operation_more_img_list.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }


        rv_post_edit_operation_more_text_list.adapter = mTextAdapter
        rv_post_edit_operation_more_img_list.adapter = mImgAdapter

        // Selects the tapped row's widget, focuses it on the poster and opens the text dialog. The
        // cast assumes the row belongs to a text widget.
        this.mTextAdapter?.setOnItemClickListener { adapter, view, position ->
            mCurrentIndex = position//VH的索引
            val bean = this.mWidgetBeanList!![mCurrentIndex]
            val tv = this.mWidgetList!![mCurrentIndex]
            tv.requestFocus()
            //获取焦点
            showTextEditDialog(bean, tv as ScaleTextView)
        }
        // Marks this as an edit, so the crop result replaces the image at mCurrentIndex instead of
        // adding a new widget.
        this.mImgAdapter?.setOnItemClickListener { adapter, view, position ->
            mCurrentIndex = position//VH的索引

            val iv = this.mWidgetList!![mCurrentIndex]
            iv.requestFocus()//获取焦点
            mIsImgEdit = true
            ImageChooseUtils.chooseImage(
                this,
                1,
                true,
                ImageChooseUtils.TYPE_IMG
            )//只能选择一张
        }


        // The close icon removes the widget from the frame and both lists, then the whole list is
        // redrawn because positions have shifted.
        this.mTextAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_post_edit_text_close -> {
                    val tv = this.mWidgetList!![position]
                    removeTv(tv as ScaleTextView)
                    mTextAdapter?.notifyDataSetChanged()

                }
                else -> {
                }
            }
        }

        // The image list uses the same close icon id as the text list and follows the same removal
        // path.
        this.mImgAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_post_edit_text_close -> {
                    val tv = this.mWidgetList!![position]
                    removeIv(tv as ScaleImageView)

                    mImgAdapter?.notifyDataSetChanged()

                }
                else -> {
                }
            }
        }





        // The button listeners must be in place before the first panel is shown.
        initOperation()
        showInitialOperation()
    }


    fun initOperation() {

        // The alpha slider works in percent (0..100), and the size slider works in unscaled bean
        // units (0..500), which are multiplied by mPostScale when applied.
        sb_post_edit_operation_more_text_color_alpha.max = 100
        sb_post_edit_operation_more_text_size.max = 500

        clickViewListener(cl_post_edit_operation_more, this)

        //第一层btn
        clickViewListener(btn_post_edit_modify_add, this)//添加或者编辑
        clickViewListener(btn_post_edit_modify_img, this)//编辑图片列表
        clickViewListener(btn_post_edit_modify_text, this)//编辑文字列表
        clickViewListener(btn_post_edit_add_img, this)//添加图片
        clickViewListener(btn_post_edit_add_text, this)//添加文字
        clickViewListener(btn_post_edit_add_cancel, this)//添加界面取消添加


        //第二层操作
        clickViewListener(rtv_post_edit_operation_to_text_size, this)//编辑文字大小
        clickViewListener(rtv_post_edit_operation_to_text_color, this)//编辑文字颜色
        clickViewListener(rtv_post_edit_operation_to_edit_text, this)//编辑文字内容
        clickViewListener(rtv_post_edit_operation_to_edit_gravity, this)//编辑位置
        clickViewListener(rtv_post_edit_operation_to_edit_style, this)//编辑文字风格
        clickViewListener(rtv_post_edit_operation_to_edit_space, this)//编辑文字间隔
        clickViewListener(tv_post_edit_operation_more_img_list_ok, this)//图片 列表 取消
        clickViewListener(tv_post_edit_operation_more_text_list_ok, this)//文字 列表 完成
    }

    /**
     * Dispatches every click registered through clickViewListener, from both the base layer and
     * the overlay layer.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.fl_post_edit, R.id.cl_post_edit_content -> {
                //外层框架
                fl_post_edit.requestFocus()

            }
            R.id.btn_post_edit_add_img -> {
                // Clearing the flag means the crop result is appended as a new image widget.
                mIsImgEdit = false
                ImageChooseUtils.chooseImage(
                    this,
                    1,
                    true,
                    ImageChooseUtils.TYPE_IMG
                )//只能选择一张
                hideMoreOperation()
            }
            R.id.btn_post_edit_add_text -> {
                // The new bean is not stored yet; addText adds it to the poster and the lists only
                // after the dialog is confirmed.
                val postEditTxtBean =
                    PostEditTxtBean.createNewBean(mPostWidth, mPostHeight, mPostScale)//新建
                addText(postEditTxtBean)
                hideMoreOperation()
            }
            R.id.btn_post_edit_add_cancel -> {
                hideMoreOperation()
            }
            R.id.rtv_post_edit_operation_to_text_size -> {
                // Each styling button opens the overlay, hides all its children and then shows one
                // child, so only one sub-panel is ever visible.
                showMoreOperation()
                hideMoreOperationChild()
                showTextSize()
            }
            R.id.rtv_post_edit_operation_to_text_color -> {
                showMoreOperation()
                hideMoreOperationChild()
                showTextColor()
            }
            R.id.rtv_post_edit_operation_to_edit_text -> {
                //编辑文字内容
                val bean = this.mWidgetBeanList!![mCurrentIndex]
                val tv = this.mWidgetList!![mCurrentIndex] as ScaleTextView
                showTextEditDialog(bean, tv)
            }
            R.id.rtv_post_edit_operation_to_edit_gravity -> {
                showMoreOperation()
                hideMoreOperationChild()
                showTextGravity()
            }
            R.id.rtv_post_edit_operation_to_edit_style -> {
                showMoreOperation()
                hideMoreOperationChild()
                showTextStyle()
            }
            R.id.rtv_post_edit_operation_to_edit_space -> {
                showMoreOperation()
                hideMoreOperationChild()
                showTextSpace()
            }

            R.id.btn_post_edit_modify_add -> {
                // Shows the add chooser (image, text or cancel) inside the overlay.
                showMoreOperation()
                hideMoreOperationChild()

                //显示btn_add
                cl_post_edit_operation_more_add.visibility = View.VISIBLE
            }

            R.id.btn_post_edit_modify_text -> {
                //list text show
                showTextList()
            }
            R.id.btn_post_edit_modify_img -> {
                //list img show
                showImgList()
            }
            R.id.cl_post_edit_operation_more -> {
                //取消操作
                hideMoreOperation()
                //还原未确认的文字修改
                checkTvDataForRestore()
            }
            // Both list panels close the same way; list edits are applied at once, so there is
            // nothing to confirm.
            R.id.tv_post_edit_operation_more_img_list_ok, R.id.tv_post_edit_operation_more_text_list_ok -> {
                //列表 取消
                hideMoreOperation()
            }
            else -> {
            }
        }
    }

    fun hideBaseOperation() {
        // The UI has two layers. cl_post_edit_operation holds either the base buttons or the
        // text-setting buttons, and cl_post_edit_operation_more is an overlay that holds one
        // sub-panel at a time.
        cl_post_edit_operation.visibility = View.GONE
    }

    fun showBaseOperation() {
        cl_post_edit_operation.visibility = View.VISIBLE
    }

    fun hideBaseOperationChild() {
        cl_post_edit_operation_base_setting.visibility = View.GONE
        cl_post_edit_operation_text_setting.visibility = View.GONE
    }

    fun hideMoreOperation() {
        cl_post_edit_operation_more.visibility = View.GONE
    }

    fun showMoreOperation() {
        cl_post_edit_operation_more.visibility = View.VISIBLE
    }

    fun hideMoreOperationChild() {
        cl_post_edit_operation_more_add.visibility = View.GONE
        cl_post_edit_operation_more_text_gravity.visibility = View.GONE
        cl_post_edit_operation_more_text_style.visibility = View.GONE
        cl_post_edit_operation_more_text_space.visibility = View.GONE
        cl_post_edit_operation_more_text_size.visibility = View.GONE
        cl_post_edit_operation_more_text_color.visibility = View.GONE
        cl_post_edit_operation_more_text_list.visibility = View.GONE
        cl_post_edit_operation_more_img_list.visibility = View.GONE
    }

    /**
     * Redraws the list because widgets may have been added or removed since it was last shown.
     */
    fun showTextList() {
        showMoreOperation()
        hideMoreOperationChild()
        cl_post_edit_operation_more_text_list.visibility = View.VISIBLE

        mTextAdapter?.notifyDataSetChanged()
    }

    fun showImgList() {
        showMoreOperation()
        hideMoreOperationChild()
        cl_post_edit_operation_more_img_list.visibility = View.VISIBLE

        mImgAdapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when no widget is selected. Otherwise it shows the text-setting row and copies
     * the bean's saved size and color into the entry buttons, so after a confirm they show the new
     * values.
     */
    fun showTextOperation() {
        if (mCurrentIndex == -1) return

        val bean = this.mWidgetBeanList!![mCurrentIndex]

        hideMoreOperation()
        showBaseOperation()
        hideBaseOperationChild()
        cl_post_edit_operation_text_setting.visibility = View.VISIBLE

        //设置第二层操作UI
        //大小
        rtv_post_edit_operation_to_text_size.text = bean.textSize.toString()
        //颜色
        rtv_post_edit_operation_to_text_color.delegate
            .setBackgroundColor(bean.textColor)
            .setBackgroundPressedColor(bean.textColor)//无按下效果，与normal颜色一致

            .init()
    }

    /**
     * Returns to the starting layout: overlay hidden, base layer shown with only the base buttons.
     */
    fun showInitialOperation() {
        hideMoreOperation()
        showBaseOperation()
        hideBaseOperationChild()
        cl_post_edit_operation_base_setting.visibility = View.VISIBLE
    }


    /**
     * Undoes any unconfirmed preview by reapplying all five bean properties to the selected view.
     */
    fun checkTvDataForRestore() {
        if (mCurrentIndex == -1) return

        val bean = this.mWidgetBeanList!![mCurrentIndex]
        // Returns when the selected widget is an image, because images have no text styling to
        // restore.
        val tv = this.mWidgetList!![mCurrentIndex] as? ScaleTextView ?: return


        //大小
        restoreTvSize(tv, bean)
        //颜色
        restoreTvColor(bean, tv)
        //位置
        restoreGravity(bean, tv)
        //风格
        restoreStyle(bean, tv)
        //文字间距
        restoreSpace(bean, tv)


    }


    /**
     * The seek bar listener is cleared before progress is set, so loading the bean's size does not
     * fire a preview. The new listener changes only the view, and the bean changes only on
     * confirm. For example, progress 60 with mPostScale 0.5 sets 30 px.
     */
    fun showTextSize() {


        val currentBean = this.mWidgetBeanList!![mCurrentIndex]
        val currentTv = this.mWidgetList!![mCurrentIndex] as ScaleTextView

        cl_post_edit_operation_more_text_size.visibility = View.VISIBLE
        sb_post_edit_operation_more_text_size.setOnSeekBarChangeListener(null)
        sb_post_edit_operation_more_text_size.progress = currentBean.textSize
        // The listeners capture currentBean and currentTv at the moment the panel opens, and they
        // are replaced each time it opens, so they always act on the widget that opened it.
        sb_post_edit_operation_more_text_size.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                //改变整个tv的size
                currentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPostScale * progress)

            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })
        clickViewListener(iv_post_edit_operation_more_text_size_cancel,
            View.OnClickListener {
                //还原之前textSize
                currentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPostScale * currentBean.textSize)
                hideMoreOperation()

            })
        clickViewListener(iv_post_edit_operation_more_text_size_sure, View.OnClickListener {
            // Stores the unscaled slider value, then refreshes the text row so its size label
            // shows the new number.
            currentBean.textSize = sb_post_edit_operation_more_text_size.progress
            hideMoreOperation()
            showTextOperation()

        })


    }

    /**
     * TextView.textSize is in pixels, so it is compared against the scaled bean size and only
     * written when the two differ.
     */
    private fun restoreTvSize(currentTv: ScaleTextView, currentBean: PostEditTxtBean) {
        if (currentTv.textSize != mPostScale * currentBean.textSize) {
            currentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPostScale * currentBean.textSize)
        }
    }

    /**
     * Text color is kept as an opaque RGB value plus a separate opacity percent. The slider
     * changes only alpha, and a swatch changes only RGB.
     */
    fun showTextColor() {


        val currentBean = this.mWidgetBeanList!![mCurrentIndex]
        val currentTv = this.mWidgetList!![mCurrentIndex] as ScaleTextView


        cl_post_edit_operation_more_text_color.visibility = View.VISIBLE
        sb_post_edit_operation_more_text_color_alpha.setOnSeekBarChangeListener(null)
        // Setting progress before the listener is attached keeps the view from being repainted
        // while the panel opens.
        sb_post_edit_operation_more_text_color_alpha.progress = currentBean.textColorAlpha
        sb_post_edit_operation_more_text_color_alpha.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                //改变文字的不透明度，保持颜色不变
                val textColor = currentTv.currentTextColor
                // Converts the percent to an 8-bit alpha. For example, progress 50 gives (50 *
                // 0.01 * 255).toInt() = 127, and 100 gives 255.
                currentTv.setTextColor(
                    Color.argb(
                        (progress * 0.01 * 255).toInt(),
                        Color.red(textColor),
                        Color.green(textColor),
                        Color.blue(textColor)
                    )
                )
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })

        //移除当前颜色
        val textColor = currentTv.currentTextColor
        // Color.rgb forces alpha to 255, so this value holds only the hue, matching how the bean
        // stores textColor.
        val currentColor = Color.rgb(
            Color.red(textColor),
            Color.green(textColor), Color.blue(textColor)
        )
        this.mCurrentColorData.clear()
        // The text's own current color is placed first and flagged true, ahead of the system
        // palette.
        this.mCurrentColorData.add(TextColorBean(currentColor, true))
        this.mCurrentColorData.addAll(this.mSystemColorData!!)

        this.mColorAdapter?.currentColor = currentColor//设置当前的颜色

        this.mColorAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val currentBean = mCurrentColorData!![position]

                // Tapping the swatch that is already selected changes nothing and skips the
                // redraw.
                if (mColorAdapter?.currentColor == currentBean.color) return

                mColorAdapter?.currentColor = currentBean.color
                mColorAdapter?.notifyDataSetChanged()

                //修改tv颜色并保持不透明度
                val alpha = Color.alpha(currentTv.currentTextColor)
                val color = Color.argb(
                    alpha,
                    Color.red(currentBean.color),
                    Color.green(currentBean.color),
                    Color.blue(currentBean.color)
                )

                currentTv.setTextColor(color)
            }
        })
        this.mColorAdapter?.notifyDataSetChanged()


        clickViewListener(iv_post_edit_operation_more_text_color_cancel,
            View.OnClickListener {
                restoreTvColor(currentBean, currentTv)

                hideMoreOperation()
            })
        // Writes the opacity percent and the opaque RGB into the bean separately; restoreTvColor
        // later joins them back into one ARGB value.
        clickViewListener(iv_post_edit_operation_more_text_color_sure, View.OnClickListener {
            //当前颜色
            val textColor = currentTv.currentTextColor
            //设置currentBean数据
            currentBean.textColorAlpha = sb_post_edit_operation_more_text_color_alpha.progress
            //注意此处的color需要忽略alpha
            val color = Color.rgb(
                Color.red(textColor),
                Color.green(textColor),
                Color.blue(textColor)
            )
            currentBean.textColor = color
            hideMoreOperation()
            showTextOperation()

        })
    }


    /**
     * Rebuilds the confirmed ARGB from the bean. For example, textColorAlpha 40 gives alpha (40 *
     * 0.01 * 255).toInt() = 102, combined with the stored RGB.
     */
    private fun restoreTvColor(
        currentBean: PostEditTxtBean,
        currentTv: ScaleTextView
    ) {
        //此处需要重置之前操作恢复到之前的状态（可能是默认状态，也可能是之前的状态，列如：两次编辑颜色，在完成编辑之前颜色一次次修改颜色地图（非alpha））
        val color = currentBean.textColor
        var alpha = currentBean.textColorAlpha * 0.01 * 255.0
        val startColor = Color.argb(
            alpha.toInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )

        //如果相同则不进行处理
        if (currentTv.currentTextColor != startColor) {
            currentTv!!.setTextColor(startColor)
        }
    }

    /**
     * The icon matching the bean's saved alignment is marked selected. Each icon previews its
     * alignment on the view, always combined with TOP.
     */
    fun showTextGravity() {

        val currentBean = this.mWidgetBeanList!![mCurrentIndex]
        val currentTv = this.mWidgetList!![mCurrentIndex] as ScaleTextView


        cl_post_edit_operation_more_text_gravity.visibility = View.VISIBLE

        unSelectAllTextGravity()
        when (currentBean.gravity) {
            PostEditTxtBean.GRAVITY_LEFT -> {
                iv_post_edit_operation_more_text_gravity_left.isSelected = true
            }
            PostEditTxtBean.GRAVITY_CENTER -> {
                iv_post_edit_operation_more_text_gravity_center.isSelected = true
            }
            PostEditTxtBean.GRAVITY_RIGHT -> {
                iv_post_edit_operation_more_text_gravity_right.isSelected = true
            }
        }
        clickViewListener(iv_post_edit_operation_more_text_gravity_left, View.OnClickListener {
            unSelectAllTextGravity()
            iv_post_edit_operation_more_text_gravity_left.isSelected = true
            currentTv!!.gravity = Gravity.START or Gravity.TOP
        })
        clickViewListener(iv_post_edit_operation_more_text_gravity_center, View.OnClickListener {
            unSelectAllTextGravity()
            iv_post_edit_operation_more_text_gravity_center.isSelected = true
            currentTv!!.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        })
        clickViewListener(iv_post_edit_operation_more_text_gravity_right, View.OnClickListener {
            unSelectAllTextGravity()
            iv_post_edit_operation_more_text_gravity_right.isSelected = true
            currentTv!!.gravity = Gravity.END or Gravity.TOP
        })

        clickViewListener(iv_post_edit_operation_more_text_gravity_cancel,
            View.OnClickListener {
                restoreGravity(currentBean, currentTv)

                hideMoreOperation()
            })
        clickViewListener(iv_post_edit_operation_more_text_gravity_sure, View.OnClickListener {
            // Maps the view's gravity back to a bean constant. A gravity that matches none of the
            // three cases leaves the bean unchanged.
            when (currentTv.gravity) {
                (Gravity.START or Gravity.TOP) -> {
                    currentBean.gravity = PostEditTxtBean.GRAVITY_LEFT
                }
                (Gravity.CENTER_HORIZONTAL or Gravity.TOP) -> {
                    currentBean.gravity = PostEditTxtBean.GRAVITY_CENTER
                }
                (Gravity.END or Gravity.TOP) -> {
                    currentBean.gravity = PostEditTxtBean.GRAVITY_RIGHT
                }
            }
            hideMoreOperation()
            showTextOperation()
        })


    }


    /**
     * Applies the horizontal gravity for the bean's alignment constant, writing only when it
     * differs. An unknown constant leaves the view unchanged.
     */
    private fun restoreGravity(
        currentBean: PostEditTxtBean,
        currentTv: ScaleTextView
    ) {
        val gravity = currentBean.gravity
        when (gravity) {
            PostEditTxtBean.GRAVITY_LEFT -> {
                if (currentTv.gravity != Gravity.START) {
                    currentTv.gravity = Gravity.START
                }
            }
            PostEditTxtBean.GRAVITY_CENTER -> {
                if (currentTv.gravity != Gravity.CENTER_HORIZONTAL) {
                    currentTv.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            PostEditTxtBean.GRAVITY_RIGHT -> {
                if (currentTv.gravity != Gravity.END) {
                    currentTv.gravity = Gravity.END
                }
            }
        }
    }

    /**
     * The icons' selected state starts from the bean. Each toggle flips a Paint flag on the view
     * and mirrors it into its icon, and confirm reads the icons back into the bean as 1 or 0.
     */
    fun showTextStyle() {

        val currentBean = this.mWidgetBeanList!![mCurrentIndex]
        val currentTv = this.mWidgetList!![mCurrentIndex] as ScaleTextView

        cl_post_edit_operation_more_text_style.visibility = View.VISIBLE
        //初始化默认数值
        iv_post_edit_operation_more_text_style_bold.isSelected = currentBean.isBold == 1
        iv_post_edit_operation_more_text_style_italic.isSelected = currentBean.isItalic == 1
        iv_post_edit_operation_more_text_style_underlined.isSelected = currentBean.isUnderline == 1

        clickViewListener(iv_post_edit_operation_more_text_style_bold, View.OnClickListener {
            currentTv.paint.isFakeBoldText = !currentTv.paint.isFakeBoldText
            // Paint fields are changed directly instead of through TextView setters, so invalidate
            // is needed to redraw the text.
            currentTv.invalidate()

            iv_post_edit_operation_more_text_style_bold.isSelected =
                currentTv.paint.isFakeBoldText
        })
        clickViewListener(iv_post_edit_operation_more_text_style_italic, View.OnClickListener {

            if (currentTv.paint.textSkewX != 0f) {
                currentTv.paint.textSkewX = 0f
                currentTv.invalidate()
            } else {
                // Italic is drawn as a horizontal skew of -0.25. Any non-zero skew counts as
                // italic when toggling.
                currentTv.paint.textSkewX = -0.25f
                currentTv.invalidate()
            }

            iv_post_edit_operation_more_text_style_italic.isSelected =
                currentTv.paint.textSkewX != 0f
        })
        clickViewListener(iv_post_edit_operation_more_text_style_underlined,
            View.OnClickListener {
                currentTv.paint.isUnderlineText = !currentTv.paint.isUnderlineText
                currentTv.invalidate()

                iv_post_edit_operation_more_text_style_underlined.isSelected =
                    currentTv.paint.isUnderlineText
            })

        clickViewListener(iv_post_edit_operation_more_text_style_cancel,
            View.OnClickListener {
                restoreStyle(currentBean, currentTv)
                hideMoreOperation()
            })
        clickViewListener(iv_post_edit_operation_more_text_style_sure, View.OnClickListener {
            currentBean.isBold = if (iv_post_edit_operation_more_text_style_bold.isSelected) 1 else 0
            currentBean.isItalic = if (iv_post_edit_operation_more_text_style_italic.isSelected) 1 else 0
            currentBean.isUnderline =
                if (iv_post_edit_operation_more_text_style_underlined.isSelected) 1 else 0

            hideMoreOperation()
            showTextOperation()
        })


    }

    /**
     * Writes all three style flags from the bean's 1/0 values, using the same -0.25 skew for
     * italic.
     */
    private fun restoreStyle(currentBean: PostEditTxtBean, currentTv: ScaleTextView) {
        currentTv.paint.isFakeBoldText = currentBean.isBold == 1
        currentTv.paint.textSkewX = if (currentBean.isItalic == 1) -0.25f else 0f
        currentTv.paint.isUnderlineText = currentBean.isUnderline == 1
        currentTv.invalidate()
    }

    /**
     * The sliders hold scaled integers. Line spacing is the bean value times 10 (1.5 becomes 15),
     * and letter spacing is the bean value times 200 (0.1 becomes 20).
     */
    fun showTextSpace() {

        val currentBean = this.mWidgetBeanList!![mCurrentIndex]
        val currentTv = this.mWidgetList!![mCurrentIndex] as ScaleTextView


        cl_post_edit_operation_more_text_space.visibility = View.VISIBLE
        //初始化默认数值
        sb_post_edit_operation_more_text_space_line.setOnSeekBarChangeListener(null)
        sb_post_edit_operation_more_text_space_text.setOnSeekBarChangeListener(null)
        sb_post_edit_operation_more_text_space_line.progress =
            (currentBean.lineSpace * 10).toInt()
        sb_post_edit_operation_more_text_space_text.progress =
            (currentBean.textSpace*200).toInt()

        sb_post_edit_operation_more_text_space_line.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                //行间距倍数
                currentTv.setLineSpacing(0f, progress / 10f)
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })
        sb_post_edit_operation_more_text_space_text.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                //文字间距
                if (Build.VERSION.SDK_INT >= 21) {
                    currentTv.letterSpacing = progress / 200f
                } else {
                    currentTv.scaleX = 1 + progress / 200f
                }
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })

        clickViewListener(iv_post_edit_operation_more_text_space_cancel,
            View.OnClickListener {
                restoreSpace(currentBean, currentTv)
                hideMoreOperation()
            })
        clickViewListener(iv_post_edit_operation_more_text_space_sure, View.OnClickListener {
            // Divides the slider values back into the bean's units, the reverse of the scaling
            // used when the panel opened.
            currentBean.lineSpace =
                sb_post_edit_operation_more_text_space_line.progress.div(10f)

            currentBean.textSpace =
                    sb_post_edit_operation_more_text_space_text.progress / 200f


            hideMoreOperation()
            showTextOperation()
        })


    }

    /**
     * Applies the same API split as the preview, so a restored view matches what confirm would
     * produce.
     */
    private fun restoreSpace(currentBean: PostEditTxtBean, currentTv: ScaleTextView) {
        currentTv.setLineSpacing(0f, (currentBean.lineSpace))
        if (Build.VERSION.SDK_INT >= 21) {
            currentTv.letterSpacing = currentBean.textSpace //(0.0f~n)
        } else {
            currentTv.scaleX = (1+currentBean.textSpace).toFloat()//1.0f~n


        }
    }



    /**
     * Clears all three alignment icons before one is marked, so at most one appears selected.
     */
    private fun unSelectAllTextGravity() {
        iv_post_edit_operation_more_text_gravity_left.isSelected = false
        iv_post_edit_operation_more_text_gravity_center.isSelected = false
        iv_post_edit_operation_more_text_gravity_right.isSelected = false
    }

    override fun loadData() {
        super.loadData()
        // The presenter's result comes back through showPostEditInfo.
        mPresenter.getPostEditInfo()
    }

    /**
     * Loads the cropped file if there is one, otherwise the bean's default URL, otherwise an empty
     * path. A failed load shows no fallback drawable.
     */
    private fun showImg(postEditImgBean: PostEditTxtBean, iv: ImageView) {
        MyImageLoader.loadForCallback(mContext!!,
            postEditImgBean.imgCurrentPath ?: postEditImgBean.defaultUrl ?: "",
            object : ImageLoadCallback(iv) {
                override fun getFailedDrawable(): Drawable? {
                    return null

                }
            })
    }


    /**
     * Sets the text and then applies every confirmed style property from the bean. addText calls
     * it once the widget has joined the frame.
     */
    private fun showText(bean: PostEditTxtBean, tv: ScaleTextView) {
        tv.setText(bean.currentText)

        restoreTvSize(tv, bean)
        restoreTvColor(bean, tv)
        //位置
        restoreGravity(bean, tv)
        //风格
        restoreStyle(bean, tv)
        //文字间距
        restoreSpace(bean, tv)
    }


    /**
     * Called only when the dialog is confirmed with non-empty text, which lets addText delay
     * adding a new widget until then.
     */
    interface OnEditDialogListener {
        fun onOk()
    }


    /**
     * Cancel and outside dismissal never call the listener, so a new text whose dialog is
     * cancelled never reaches the frame or the lists.
     */
    fun showTextEditDialog(
        bean: PostEditTxtBean,
        textView: ScaleTextView,
        listener: OnEditDialogListener? = null
    ) {
        val builder = AlertDialog.Builder(mContext)
        // Assigned after builder.show(); the click lambdas read it only when clicked, by which
        // time it is set.
        var dialog: AlertDialog? = null
        val view = layoutInflater.inflate(R.layout.dialog_post_edit_text_edit, null, false)
        val edit = view.findViewById<EditText>(R.id.edittext)
        val tvSure = view.findViewById<TextView>(R.id.choosepage_sure)
        val tvCancel = view.findViewById<TextView>(R.id.choosepage_cancel)

        edit.setText(bean.currentText)
        // Puts the cursor after the existing text.
        edit.setSelection(edit.text.length)

        edit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(android.R.attr.maxLength))


        tvCancel.setOnClickListener {
            hideKeyboard(edit)
            dialog?.dismiss()
        }
        tvSure.setOnClickListener {
            // Empty input shows a toast and keeps the dialog open.
            if (edit.text.toString().isEmpty()) {
                showToast("请输入文字！")
                return@setOnClickListener
            }
            // The bean is written before the view and before the listener, so onOk in addText
            // already sees the confirmed text.
            bean.currentText = edit.text.toString()

            textView.text = bean.currentText
            listener?.onOk()

            hideKeyboard(edit)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.show()
        // Hides the keyboard on every kind of dismissal, including back press and outside taps.
        dialog?.setOnDismissListener { hideKeyboard(edit) }

    }

    /**
     * Handles two requests in sequence: the image chooser result starts a crop, and the crop
     * result either replaces or adds an image, depending on mIsImgEdit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {

            if (resultCode == Activity.RESULT_OK) {
                val pathResult = Matisse.obtainPathResult(data)
                if (pathResult.size > 0) {
                    // Only the first path is used, matching the single-image limit passed to
                    // chooseImage.
                    val srcPath = pathResult.get(0)

                    if (mIsImgEdit) {
                        // For an edit, the crop uses the existing widget's stored width and
                        // height, so the new image fits the same box. A new image is passed -1 for
                        // both values.
                        val bean = this.mWidgetBeanList!![mCurrentIndex]
                        //裁剪宽高
                        ImageChooseUtils.cropImage(
                            this,
                            srcPath,
                            bean.width.toFloat(),
                            bean.height.toFloat()
                        )
                    } else {
                        //新添加的而不是编辑
                        //裁剪宽高
                        ImageChooseUtils.cropImage(
                            this,
                            srcPath,
                            -1f,
                            -1f
                        )

                    }

                }
            }


        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMG) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = UCrop.getOutput(data)
                if (uri != null) {
                    // The crop output URI is turned into a file whose path goes into the bean.
                    val uri2File = ImageChooseUtils.uri2File(MyApplication.context, uri)

                    if (mIsImgEdit) {
                        //如果是则加载到对应的位置

                        val bean = this.mWidgetBeanList!![mCurrentIndex]
                        val iv = this.mWidgetList!![mCurrentIndex] as ScaleImageView

                        // Replaces only the image path; the widget keeps its position, size and
                        // place in both lists.
                        bean.imgCurrentPath = uri2File?.path
                        showImg(bean, iv)
                    } else {
                        //否则添加
                        //新建PostEditImgBean; a cropped file that does not decode adds nothing.
                        val postEditImgBean = PostEditTxtBean.createNewBean(
                            uri2File!!.path,
                            mPostWidth,
                            mPostHeight,
                            mPostScale
                        ) ?: return
                        // The bean is appended before addImg appends the view, keeping both lists
                        // aligned at the same index.
                        this.mWidgetBeanList!!.add(postEditImgBean)

                        addImg(postEditImgBean)
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                // A crop error is only printed, and no widget changes.
                val cropError = UCrop.getError(data)
                cropError?.printStackTrace()
            }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_post_edit
    }

    override fun showPostEditInfo(bean: PostEditBean) {
        // Posted to the content view so it runs later on the UI thread, after the work already
        // queued for that view.
        cl_post_edit_content.post(PostEditInfoRunnable(this, bean))

    }

    fun resetPostViewSize(w: Float, h: Float) {
        // Float sizes are truncated to whole pixels for the poster image view.
        val layoutParams = iv_post_edit.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = w.toInt()
        layoutParams.height = h.toInt()

        iv_post_edit.layoutParams = layoutParams
    }


    /**
     * Builds an image widget from bean values scaled to screen pixels. For example, a width of 400
     * at mPostScale 0.5 gives 200 px. The bean is not added here.
     */
    internal fun addImg(postEditImgBean: PostEditTxtBean) {

        val builder = ScaleImgViewBuilder(mContext, fl_post_edit as ViewGroup)
        builder.setX((postEditImgBean.leftMargin * mPostScale).toInt())
        builder.setY((postEditImgBean.topMargin * mPostScale).toInt())

        builder.setWidth((postEditImgBean.width * mPostScale).toInt())
        builder.setHeight((postEditImgBean.height * mPostScale).toInt())
        builder.setRotation(postEditImgBean.rotate.toFloat())


        val iv = builder.build()
        iv.setListener(object : ScaleImageView.ScaleViewListener {
            override fun onDoubleClick() {

            }

            // Unlike text widgets, focusing an image does not change mCurrentIndex. It only
            // returns to the base buttons, and not while a list panel is open.
            override fun onFocus() {
                //如果没有在进行操作
                if (cl_post_edit_operation_more_text_list.visibility != View.VISIBLE &&
                    cl_post_edit_operation_more_img_list.visibility != View.VISIBLE
                ) {
                    showInitialOperation()
                }
            }

            override fun onRemove() {
                //删除
                removeIv(iv)
            }

            override fun onClick() {
                // The index is looked up at click time because earlier removals may have shifted
                // it.
                mCurrentIndex = mWidgetList!!.indexOf(iv)//VH的索引

                //编辑点击
                mIsImgEdit = true
                ImageChooseUtils.chooseImage(
                    this@PostEditActivity,
                    1,
                    true,
                    ImageChooseUtils.TYPE_IMG
                )//只能选择一张
            }

        })

        //必须设置为true，onFocusListener才会调用！！！
        iv.isFocusableInTouchMode = true
        iv.isFocusable = true

        val width = (postEditImgBean.width * mPostScale).toInt()
        val height = (postEditImgBean.height * mPostScale).toInt()
        // The frame layout params use the same scaled size passed to the builder.
        fl_post_edit.addView(iv, FrameLayout.LayoutParams(width, height))
        this.mWidgetList!!.add(iv)

        showImg(postEditImgBean, iv)//加载数据

    }

    /**
     * Removes the view from the frame, then removes the bean and the view at the view's current
     * index, so the two lists stay aligned.
     */
    private fun removeIv(iv: ScaleImageView) {
        fl_post_edit.removeView(iv)

        val indexOf = this.mWidgetList!!.indexOf(iv)
        this.mWidgetBeanList!!.removeAt(indexOf)
        this.mWidgetList!!.removeAt(indexOf)
    }


    internal fun addText(postEditTxtBean: PostEditTxtBean) {

        // Declared lateinit before building so the listener closures below can refer to the widget
        // they belong to.
        lateinit var tv: ScaleTextView
        val builder = ScaleTextViewBuilder(mContext, fl_post_edit as ViewGroup)
        builder.setX((postEditTxtBean.leftMargin * mPostScale).toInt())
        builder.setY((postEditTxtBean.topMargin * mPostScale).toInt())

        // Only the width is scaled and set; the height is left to the text content.
        builder.setWidth((postEditTxtBean.width * mPostScale).toInt())
        builder.setRotation(postEditTxtBean.rotate.toFloat())


        tv = builder.build()
        tv.setListener(object : ScaleTextView.ScaleViewListener {
            override fun onDoubleClick() {


            }

            override fun onFocus() {
                // Focusing a text makes it the current selection for all styling panels.
                mCurrentIndex = mWidgetList!!.indexOf(tv)//VH的索引

                //如果没有在进行操作
                if (cl_post_edit_operation_more_text_list.visibility != View.VISIBLE &&
                    cl_post_edit_operation_more_img_list.visibility != View.VISIBLE
                ) {
                    showTextOperation()
                }

            }

            override fun onRemove() {
                //删除
                removeTv(tv)
            }

            // A tap edits the text of the same bean this widget was created with.
            override fun onClick() {
                //编辑点击
                showTextEditDialog(postEditTxtBean, tv)
            }

        })

        //必须设置为true，onFocusListener才会调用！！！
        tv.isFocusableInTouchMode = true
        tv.isFocusable = true

        //点击对话框确定后才添加到海报中
        showTextEditDialog(postEditTxtBean, tv, object : OnEditDialogListener {
            override fun onOk() {
                // Both dimensions use -2 (WRAP_CONTENT). The view and the bean are appended
                // together so their indices match, and showText then applies the bean's styling.
                fl_post_edit.addView(tv, FrameLayout.LayoutParams(-2,-2))
                this@PostEditActivity.mWidgetList!!.add(tv)
                this@PostEditActivity.mWidgetBeanList!!.add(postEditTxtBean)

                showText(postEditTxtBean, tv)
            }

        })

    }


    /**
     * Mirrors removeIv: frame first, then the bean and the view at the same index.
     */
    private fun removeTv(tv: ScaleTextView) {
        fl_post_edit.removeView(tv)

        val indexOf = this.mWidgetList!!.indexOf(tv)
        this.mWidgetBeanList!!.removeAt(indexOf)
        this.mWidgetList!!.removeAt(indexOf)
    }

    //导出
    fun exportImg() {
        // Focusing the frame first clears the selection. The capture is posted so it runs after
        // that focus change has been processed.
        fl_post_edit.requestFocus()
        fl_post_edit.post(object : Runnable {
            override fun run() {
                val bitmap = ImageUtil.view2Bitmap(cl_post_edit_content_poster)
                // The saved file path goes to the share screen instead of the bitmap itself.
                val imgPath = ImageUtil.saveImageToHideImg(bitmap)
                //跳转到分享界面
                toGoodPosterShare(imgPath)

            }
        })

    }

    fun toGoodPosterShare(path: String) {
        //通过图片文件路径传递海报
        val intent = Intent(
            this, GoodPosterActivity::class.java)
        // The share screen is told this is an edited poster loaded from a file, with its bottom
        // bar, logo and QR downloads and copy text all turned off.
        val bean = PostBean()

        bean.type = GoodPosterActivity.TYPE_POSTER_EDIT
        bean.msgId = null
        bean.imageType =
            GoodPosterActivity.IMAGE_TYPE_FILE_PAHT

        bean.imageFilePath = path
        bean.isShowBottom = false
        bean.downLogo = false
        bean.downQr = false
        bean.isShowCopyText = false
        bean.copyText = null

        // GoodPosterActivity reads the bean under the "post_bean" key, and it opens with a scene
        // transition.
        intent.putExtra("post_bean", bean)
        startActivity(
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle()
        )
    }
}
