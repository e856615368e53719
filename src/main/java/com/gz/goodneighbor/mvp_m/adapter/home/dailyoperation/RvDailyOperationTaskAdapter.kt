/*
 * Binds DailyOperationTaskBean items into one of eight row layouts, picking the layout from the
 * item's type through BaseMultiItemQuickAdapter. For every row, convert first fills the shared
 * header: reward badge, participant count, title, index, recommended time and completion state
 * with its action button. It then fills the content part that belongs to the row's type. Three
 * pieces of adapter state steer this: mIsChildList switches between the top-level and child-list
 * header, the two date strings decide through isToday whether actions are still allowed, and
 * mIsResume ends the title-width wait loop once onDestory runs. Row clicks go to mOnListener with
 * the holder's layout position.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.getTextForK
import com.gz.goodneighbor.utils.getTimeText
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.widget.radius.RadiusTextView
import java.io.IOException
import java.text.SimpleDateFormat

/**
 * The list passed in is handed to the base adapter, which uses each item's type to choose among
 * the layouts registered in init.
 */
class RvDailyOperationTaskAdapter(mOurData: List<DailyOperationTaskBean>) : BaseMultiItemQuickAdapter<DailyOperationTaskBean, BaseViewHolder>(mOurData) {
    //视频封面的基准尺寸
    private val VIDEO_NORMAL_SIZE = SizeUtils.dp2px(100f)
    /**
     * Completion icon for the state ImageView; IMG_UN_COMPLETE is used when TASK_STATUS is
     * anything other than 1. The two IMG_INTEGRAL_ constants play the same role for the reward
     * icon.
     */
    val IMG_COMPLETE = R.drawable.zuanshi_dianliang
    val IMG_UN_COMPLETE = R.drawable.zuanshi_weidianliang
    val IMG_INTEGRAL_COMPLETE = R.drawable.yuanbao_dianliang
    val IMG_INTEGRAL_UN_COMPLETE = R.drawable.yuanbao_weidianliang

    val format = SimpleDateFormat("hh:mm")
    var mFormat = SimpleDateFormat("yyyyMMdd")
    /**
     * Compared as plain strings with mToadayDaeStr in isToday; the adapter never assigns either
     * one, so the owner must set both before binding.
     */
    var mCurrentDateStr = ""
    var mToadayDaeStr = ""
    val TEXT1="这是一段文字这是一段文字这是一段文字"
    val TEXT3="这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字"

    //是否为子列表
    var mIsChildList = false
    /**
     * While true, waitForResetMaxWidth keeps posting to the title view; onDestory sets it to
     * false, which ends any pending retry chain.
     */
    var mIsResume = true

    /**
     * Each type constant must map to exactly one layout here; an item whose type is not registered
     * has no layout to inflate.
     */
    init {
        addItemType(DailyOperationTaskBean.TYPE_TEXT, R.layout.item_daily_operation_task_item_text)
        addItemType(DailyOperationTaskBean.TYPE_URL, R.layout.item_daily_operation_task_item_text_url)
        addItemType(DailyOperationTaskBean.TYPE_TEXT_IMG, R.layout.item_daily_operation_task_item_text_img)
        addItemType(DailyOperationTaskBean.TYPE_QUESTION, R.layout.item_daily_operation_task_item_question)
        addItemType(DailyOperationTaskBean.TYPE_WEATHER, R.layout.item_daily_operation_task_item_weather)
        addItemType(DailyOperationTaskBean.TYPE_POSTER, R.layout.item_daily_operation_task_item_poster)
        addItemType(DailyOperationTaskBean.TYPE_MORE_IMG, R.layout.item_daily_operation_task_item_text_more_img)
        addItemType(DailyOperationTaskBean.TYPE_VIDEO, R.layout.item_daily_operation_task_item_text_video)
    }

    /**
     * Runs on every bind, including rebinds of recycled holders. Every visibility, text and
     * listener is therefore set explicitly on each pass, so values left over from an earlier item
     * do not survive.
     */
    override fun convert(helper: BaseViewHolder?, item: DailyOperationTaskBean?) {
        val stateIv = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_state)
        val integralIv = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_integral)
        val integralTv = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_integral)
        val todoTv = helper?.getView<RadiusTextView>(R.id.rtv_daily_operation_task_item_todo)
        val copyTv = helper?.getView<RadiusTextView>(R.id.rtv_daily_operation_task_item_copy)
        val indexTv = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_index)
        val childIndexTv = helper?.getView<RadiusTextView>(R.id.tv_daily_operation_task_child_item_index)
        val dateTv = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_date)
        val titleTv = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_title)
        val titleView = helper?.getView<View>(R.id.view_daily_operation_task_item_title)
        val peopleNumUnitView = helper?.getView<View>(R.id.tv_daily_operation_task_item_people_num_unit)
        val peopleNumView = helper?.getView<View>(R.id.tv_daily_operation_task_item_people_num)
        // 得到成就值
        if (item?.GIVE_INTEGER == 0) {
            // In BaseViewHolder, setGone(id, false) hides the view as GONE and true shows it. A
            // zero reward hides both the reward text and its icon.
            helper?.setGone(R.id.tv_daily_operation_task_item_integral, false)
            helper?.setGone(R.id.iv_daily_operation_task_item_integral, false)
        } else {
            helper?.setGone(R.id.tv_daily_operation_task_item_integral, true)
            helper?.setGone(R.id.iv_daily_operation_task_item_integral, true)
            helper?.setText(R.id.tv_daily_operation_task_item_integral, "+${item?.GIVE_INTEGER ?: 0}")
        }
        // 参与人数
        helper?.setText(R.id.tv_daily_operation_task_item_people_num, getTextForK(item?.COU ?: 0))
                ?.setText(R.id.tv_daily_operation_task_item_title, item?.NAME ?: "")
        if (mIsChildList) {
            helper?.setGone(R.id.tv_daily_operation_task_item_text_more, false)
            childIndexTv?.visibility = View.VISIBLE
            // 隐藏
            stateIv?.visibility = View.INVISIBLE
            integralTv?.visibility = View.INVISIBLE
            integralIv?.visibility = View.INVISIBLE
            indexTv?.visibility = View.INVISIBLE
            dateTv?.visibility = View.GONE
            peopleNumUnitView?.visibility = View.GONE
            peopleNumView?.visibility = View.GONE
            // 重设宽度
            val params = titleTv?.layoutParams as ConstraintLayout.LayoutParams
            // A width of 0 in a ConstraintLayout means the title takes its size from its
            // constraints. The INVISIBLE views above still keep their space, while the GONE ones
            // give it up.
            params.width = 0
            titleTv?.layoutParams = params
        } else {
            // The "more" link appears only when COUNTS is at least 2; a null count counts as 0.
            if ((item?.COUNTS ?: 0) > 1) {
                helper?.setGone(R.id.tv_daily_operation_task_item_text_more, true)
            } else {
                helper?.setGone(R.id.tv_daily_operation_task_item_text_more, false)
            }
            childIndexTv?.visibility = View.GONE
            // 显示
            stateIv?.visibility = View.VISIBLE
            integralTv?.visibility = if (item?.GIVE_INTEGER == 0) View.GONE else View.VISIBLE
            integralIv?.visibility = if (item?.GIVE_INTEGER == 0) View.GONE else View.VISIBLE
            indexTv?.visibility = View.VISIBLE
            // The reward views are re-shown here only for a non-zero reward, which repeats the
            // earlier rule because child mode may have set them INVISIBLE on this recycled holder.
            // waitForResetMaxWidth then caps the title width once layout has measured the views.
            dateTv?.visibility = View.VISIBLE
            peopleNumUnitView?.visibility = View.VISIBLE
            peopleNumView?.visibility = View.VISIBLE
            // 等待视图绘制 下面函数会重设Title的MaxWidth
            waitForResetMaxWidth(titleView, dateTv, titleTv)
        }
        // A null SORT shows as "0" in both the top-level and the child index view.
        indexTv?.text = "${item?.SORT ?: 0}"
        childIndexTv?.text = "${item?.SORT ?: 0}"

        // 更多
        val tvMore = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_text_more)
        // Listeners are replaced on every bind. Each one reads helper.layoutPosition when clicked,
        // not when bound, so it reports the row's position at the moment of the click.
        tvMore?.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(tvMore, 1000L)) {
                mOnListener?.toMore(helper?.layoutPosition ?: 0)
            }
        }
        // 马上执行
        todoTv?.setOnClickListener {
            // This call passes no view to AntiShakeUtils and uses 3000 ms, while the other
            // listeners pass their own view and 1000 ms.
            if (!AntiShakeUtils.isInvalidClick(3000L)) {
                mOnListener?.onTodo(helper?.layoutPosition ?: 0)
            }
        }
        // 复制通知
        copyTv?.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(1000L)) {
                mOnListener?.onCopy(helper?.layoutPosition ?: 0)
            }
        }
        // 推荐时间
        try {
            // SEND_DATE such as "14:30" splits into ["14","30"]. If the ASCII colon gives fewer
            // than two parts, the full-width colon is tried instead.
            var timeArr = item?.SEND_DATE?.split(":")
            if (timeArr == null || timeArr.size < 2) {
                timeArr = item?.SEND_DATE?.split("：")
            }
            // getTimeText receives the 24-hour value, so 14 is passed before it is reduced to 2.
            // The result "02:30" follows that label. A value of 12 stays 12, and 0 becomes "00".
            var hour = timeArr!![0].toInt()
            var timeText = getTimeText(hour)
            if (hour > 12) {
                hour -= 12
            }
            val hourText = if (hour >= 10) {
                "$hour"
            } else {
                "0$hour"
            }
            // The minutes part is used exactly as it came from the split, with no padding or
            // check.
            val recomTime = "${hourText}:${timeArr!![1]}"
            helper?.setText(R.id.tv_daily_operation_task_item_date, "推荐时间 ${timeText} ${recomTime}")
        } catch (e: Exception) {
            // A null SEND_DATE, a missing minutes part or a non-numeric hour all throw inside the
            // try, and the date line is then left blank.
            helper?.setText(R.id.tv_daily_operation_task_item_date, "")
        }

        // 完成状态 TASK_STATUS 1完成
        if (item?.TASK_STATUS != 1) {
            // 未完成
            stateIv?.setImageResource(IMG_UN_COMPLETE)
            integralIv?.setImageResource(IMG_INTEGRAL_UN_COMPLETE)
            integralTv?.setTextColor(0xff999999.toInt())
            // Only today's tasks keep the button enabled, labelled "一键执行" when not done and "再次执行"
            // when done. Any other day shows a disabled "未执行" or "已执行". The reward text turns grey
            // when not done and yellow when done.
            if(isToday()){
                // 一键执行的是否可用
                todoTv?.setText("一键执行")
                todoTv?.setEnabled(true)
            }else{
                // 一键执行的是否可用
                todoTv?.setText("未执行")
                todoTv?.setEnabled(false)
            }
        } else {
            // 已完成
            stateIv?.setImageResource(IMG_COMPLETE)
            integralIv?.setImageResource(IMG_INTEGRAL_COMPLETE)
            integralTv?.setTextColor(0xffffcd06.toInt())
            if(isToday()){
                // 一键执行的是否可用
                todoTv?.setText("再次执行")
                todoTv?.setEnabled(true)
            }else{
                todoTv?.setText("已执行")
                todoTv?.setEnabled(false)
            }
        }

        // Every branch except TYPE_QUESTION hides the body text when CONTENT_TXT is null or empty.
        // An item type not listed here gets only the shared header.
        when (item?.type) {
            DailyOperationTaskBean.TYPE_TEXT -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT)
                }

            }
            DailyOperationTaskBean.TYPE_URL -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT)
                }
                // 标题
                helper?.setText(R.id.tv_daily_operation_task_item_url_title, item?.IOC_TITLE ?: "")
                // 图
                val urlImg = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_url_img)
                // urlImg!! throws if this layout has no image view with that id.
                MyImageLoader.load(mContext, item?.IOC, urlImg!!, R.drawable.ic_default, R.drawable.ic_default)
                // 点击
                val clNews = helper?.getView<ConstraintLayout>(R.id.cl_daily_operation_task_item_url)
                clNews?.setOnClickListener {
                    if (!AntiShakeUtils.isInvalidClick(clNews, 1000L)) {
                        // News opens only for today's tasks; on other days the click shows a "task
                        // expired" toast.
                        if (isToday()) {
                            mOnListener?.toNews(helper?.layoutPosition ?: 0)
                        }else{
                            ToastUtils.showShort("任务已过期")
                        }
                    }
                }
            }
            DailyOperationTaskBean.TYPE_TEXT_IMG -> {
                // 取第一个字段设置
                var url = ""
                // A null or empty picList ends up in the catch, which leaves url empty, so the
                // loader is given an empty string.
                try {
                    url = item?.picList!![0]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                }
                // 图
                val ivImg = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)
                // The tap sends a one-element list and index 0, so the viewer sees only this
                // single picture.
                MyImageLoader.load(mContext, url, ivImg!!, R.drawable.ic_default_2, R.drawable.ic_default_2)
                ivImg.setOnClickListener {
                    if (!AntiShakeUtils.isInvalidClick(ivImg, 1000L)) {
                        mOnListener?.onOpenImg(helper?.layoutPosition ?: 0, ivImg, url, arrayListOf(url), 0)
                    }
                }
            }
            DailyOperationTaskBean.TYPE_QUESTION -> {
                helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                // SpanUtils applies setBold to the span appended just before it. Only the "参考答案："
                // prefix is bold, and CONTENT_TITLE follows in normal weight.
                helper?.setText(R.id.tv_daily_operation_task_item_answer,
                        SpanUtils().append("参考答案：").setBold().append(item?.CONTENT_TITLE ?: "").create())

            }
            DailyOperationTaskBean.TYPE_WEATHER -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                }
            }
            DailyOperationTaskBean.TYPE_POSTER -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                }
                // 取第一个字段设置
                var url = ""
                try {
                    url = item?.picList!![0]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Unlike the other image rows, the poster view is looked up under an id with the
                // tv_ prefix, and the layout must define that id.
                val ivPoster = helper?.getView<ImageView>(R.id.tv_daily_operation_task_item_poster)
                MyImageLoader.load(mContext, url, ivPoster!!, R.drawable.ic_default_3, R.drawable.ic_default_3)
                ivPoster?.setOnClickListener {
                    if (!AntiShakeUtils.isInvalidClick(ivPoster, 1000L)) {
                        mOnListener?.onOpenImg(helper?.layoutPosition ?: 0, ivPoster, url, arrayListOf(url), 0)
                    }
                }
            }
            DailyOperationTaskBean.TYPE_MORE_IMG -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                }
                // 图
                val clImg = helper!!.getView<ConstraintLayout>(R.id.cl_daily_operation_task_item_img)
                // Every child of this container is cast to ImageView, so the layout must hold only
                // ImageViews. With 3 pictures and 9 children, children 0 to 2 show images and
                // children 3 to 8 are hidden. Pictures beyond the child count are never shown, and
                // a null picList throws here because no try guards it.
                val childCount = clImg.childCount
                val picList = item?.picList!!
                val listCount = picList.size
                for (i in 0 until childCount) {
                    val iv = clImg.getChildAt(i) as ImageView
                    if (i < listCount) {
                        iv.visibility = View.VISIBLE
                        // 显示 赋值
                        MyImageLoader.load(mContext, item?.picList!![i], iv, R.drawable.ic_default, R.drawable.ic_default)
                        iv.setOnClickListener {
                            if (!AntiShakeUtils.isInvalidClick(iv, 1000L)) {
                                // Each listener captures its own i, so a tap opens the full list
                                // at the tapped picture's index.
                                mOnListener?.onOpenImg(helper?.layoutPosition ?: 0, iv, item?.picList!![i], item?.picList!!, i)
                            }
                        }
                    } else {
                        iv.visibility = View.GONE
                    }
                }
            }
            DailyOperationTaskBean.TYPE_VIDEO -> {
                if (item?.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT_TXT ?: "")
                }
                // A null VIDEO is passed to toPlay as an empty string.
                val ivPoster = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)
                val viewPlay = helper?.getView<View>(R.id.view_daily_operation_task_item_to_play)
                viewPlay?.setOnClickListener {
                    if (!AntiShakeUtils.isInvalidClick(viewPlay, 1000L)) {
                        mOnListener?.toPlay(helper?.layoutPosition ?: 0, ivPoster!!, item?.VIDEO ?: "")
                    }
                }
                // VIDEO_PIC is used when present; otherwise the video URL itself is handed to the
                // image loader.
                val s = item?.VIDEO_PIC ?: item?.VIDEO ?: ""
                // The tag records which source this view is waiting for. Clearing the drawable
                // stops a recycled holder from showing the previous row's cover while the new one
                // loads.
                ivPoster?.setTag(R.id.iv_daily_operation_task_item_img, s)
                ivPoster?.setImageDrawable(null)
                MyImageLoader.loadForCallback(mContext, s, object:MyImageLoader.CallBack{
                    override fun onSuccess(resource: Bitmap, content: Any?) {
                        // If the holder was rebound to another item before the load finished, its
                        // tag no longer matches and the stale bitmap is dropped.
                        if (ivPoster?.getTag(R.id.iv_daily_operation_task_item_img) != s) return
                        var itemWidth = VIDEO_NORMAL_SIZE
                        var itemHeight = VIDEO_NORMAL_SIZE
                        val width = resource.width
                        val height = resource.height
                        // The shorter side is set to VIDEO_NORMAL_SIZE and the longer side is
                        // scaled to keep the aspect ratio. With a base of 300 px, a 1600×900 frame
                        // becomes 533×300 and a 900×1600 frame becomes 300×533. A square frame, or
                        // one with a zero side, stays at 300×300.
                        if(width != 0 && height != 0){
                            if(width > height){
                                itemHeight = VIDEO_NORMAL_SIZE
                                itemWidth = (itemHeight * (width.toFloat()/height)).toInt()
                            }else if(width < height){
                                itemWidth = VIDEO_NORMAL_SIZE
                                itemHeight = (itemWidth * (height.toFloat()/width)).toInt()
                            }
                        }
                        // The new size goes back to the view through setLayoutParams so that a
                        // layout pass is requested.
                        val lp = ivPoster?.layoutParams
                        if(lp != null){
                            lp?.width = itemWidth
                            lp?.height = itemHeight
                        }
                        ivPoster?.setLayoutParams(lp)
                        ivPoster?.setImageBitmap(resource)
                    }

                    // On a failed load the view keeps the cleared drawable it was given before the
                    // request.
                    override fun onError(message: String) {
                    }

                },null,null,false)
            }
        }
    }

    @Throws(IOException::class)
    private fun createVideoThumbnail(url: String, width: Int, height: Int): Bitmap? {
        // Returns the frame from getFrameAtTime(), or null if setting the source or reading the
        // frame throws a RuntimeException. The retriever is released in both cases.
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            // On API 14 and above, the overload with a header map is used, and the map passed here
            // is empty.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(url, HashMap())
            else
                retriever.setDataSource(url)
            bitmap = retriever.getFrameAtTime()
        } catch (ex: RuntimeException) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release()
            } catch (ex: RuntimeException) {
                // Ignore failures while cleaning up.
            }

        }
        return bitmap
    }

    @Throws(IOException::class)
    private fun getVideoParames(mUri: String?):Array<Int>{
        // Returns [width, height] read from the video's metadata. On any exception, including a
        // null mUri that leaves no source set, it logs the error and keeps the [0, 0] it started
        // with.
        var retriever = MediaMetadataRetriever()
        var intArr= arrayOf(0,0)
        try {
            if (mUri != null) {

                val headers = HashMap<String, String?>()
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1")
                retriever.setDataSource(mUri, headers)
            }

            // The duration read here is discarded; only width and height are stored.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // 宽
            val widthStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // 高
            val heightStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // A width or height string that is null or not numeric throws here and is caught
            // below. Width may already be stored when height fails.
            intArr[0] =widthStr.toInt()
            intArr[1] =heightStr.toInt()
        }
        catch (e:Exception){
            Log.e("TAG", "MediaMetadataRetriever exception " + e)
        }
        finally {
            retriever.release()
        }
        return intArr
    }

    /**
     * 设置Title的MaxWidth，当前View可视时
     * 考虑到下拉刷新，滚动时会调用onBind函数
     * 可能会有View  size为0，所以通过post反复等待，直到宽不为0
     */
    private fun waitForResetMaxWidth(viewTitle: View?, tvDate: View?, tvTitle: TextView?) {
        // Nothing happens once onDestory has run or when the title container is null.
        if (mIsResume && viewTitle != null) {
            viewTitle.post {
                // The call re-posts only while both the container and the date view still measure
                // 0. If either has a width, it goes straight to the reset.
                if (viewTitle.width == 0) {
                    // 等待View有宽度
                    if (tvDate?.width == 0) {
                        waitForResetMaxWidth(viewTitle, tvDate, tvTitle)
                        return@post
                    }
                }
                // 重设
                reSetTilteMaxWidth(viewTitle, tvDate, tvTitle)
            }
        }
    }

    /**
     * 描述:重设TitleView的MaxWidth
     */
    private fun reSetTilteMaxWidth(viewTitle: View?, tvDate: View?, tvTitle: TextView?) {
        // Example: a 600 px title area with a 200 px date view gives the title a maximum width of
        // 400 px. Both views must be non-null here, or the !! throws.
        tvTitle?.maxWidth = viewTitle!!.width - tvDate!!.width
    }

    /**
     * 描述: 是否为今天的任务
     */
    fun isToday(): Boolean {
        // Both fields start out equal, so every task counts as today's until the owner assigns
        // them.
        return mCurrentDateStr.equals(mToadayDaeStr)
    }

    /**
     * 描述: destory
     */
    fun onDestory() {
        // Must be called when the owning screen is torn down; it only clears mIsResume and does
        // not remove listeners.
        mIsResume = false
    }

    /**
     * The position arguments are the holder's layoutPosition at click time, or 0 when the holder
     * is null. In onOpenImg, single-image rows pass a one-element list with index 0, and
     * multi-image rows pass the full picList with the tapped index.
     */
    interface OnDailyOperationTaskListListener {
        fun toMore(position: Int) //查看更多通知任务列表
        fun onTodo(position: Int) //马上执行
        fun onCopy(position: Int) //复制通知内容的文字
        fun toNews(position: Int) //跳转H5新闻
        fun toPlay(position: Int, view: View, url: String) //播放视频
        fun onOpenImg(position: Int, view: View, thumbImg: String, imgList: List<String>, index: Int)
    }

    /**
     * While this is null, every row click is ignored, because each call goes through the null-safe
     * ?. operator.
     */
    var mOnListener: OnDailyOperationTaskListListener? = null
}
