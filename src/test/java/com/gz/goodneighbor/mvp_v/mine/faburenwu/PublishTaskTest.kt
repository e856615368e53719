/*
 * Walks the task-publishing screens. These are FabuRenwuActivity's tabs (我的任务 holds the user's
 * templates in WodeMobanFragment, 全部任务 holds all templates, 我发布的 holds the published tasks) and
 * the multi-step template editors. The ReleaseEdit screens change a template and the NewEdit
 * screens make one. Each editor step is started from the intent its predecessor fired. The private
 * helpers work from visible text. first walks the view tree depth first, rowOf climbs from a text
 * to its XListView row, tap climbs to the nearest clickable ancestor, and pickDate turns the
 * end-date picker through its private listener. Lists are waited for again after every tab switch,
 * because switching reloads them.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.pickInPhotoSheet
import com.gz.goodneighbor.putInAlbum
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban.NewEditActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban.NewEditAttentionActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban.NewEditContentActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban.NewTempicActivity
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.H5HuodongActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban.ReleaseEditActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban.ReleaseEditAttentionActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban.ReleaseEditContentActivity
import com.gz.goodneighbor.mvp_v.mine.faburenwu.xiugaimuban.ReleaseTempicActivity
import com.gz.goodneighbor.widget.XListView.XListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The publish screen lists the tasks the user published; a template of the user's is edited step by step. */
class PublishTaskTest : AppTest() {

    @Test
    fun publishedTasksAreListed() {
        nextScreen(loginAs("13800000001", "123456"))
        val publish = start(FabuRenwuActivity::class.java)
        // The list is checked through its visible texts. The second task is asserted only once the
        // first has shown.
        waitUntil("the published tasks") { visibleTexts(publish).contains("社区亲子烘焙活动报名") }
        println("FabuRenwuActivity shows: " + visibleTexts(publish))
        assertTrue(visibleTexts(publish).contains("冬季家庭保障讲座"))
    }

    @Test
    fun templateIsEditedAndShowsItsNewText() {
        nextScreen(loginAs("13800000001", "123456"))
        val publish = start(FabuRenwuActivity::class.java)
        val mine = openMyTemplates(publish)
        waitUntil("the user's templates") { visibleTexts(mine.view!!).contains("社区亲子烘焙活动报名") }
        val edit = openEdit(publish, mine)

        val title = edit.findViewById<EditText>(R.id.release_edit_title)
        // An empty title is refused before the date is looked at, so the first submit must give
        // the title toast.
        title.setText("")
        edit.findViewById<View>(R.id.release_edit_submit).performClick()
        assertEquals("请设置活动标题", ShadowToast.getTextOfLatestToast())
        title.setText("冬至亲子包饺子")
        // With 0 years the picker is confirmed unmoved, and the next step refuses that end date
        // with the toast asserted below.
        pickDate(edit, 0)
        edit.findViewById<View>(R.id.realease_button_next).performClick()
        assertEquals("活动结束时间最低为当前日期+1天", ShadowToast.getTextOfLatestToast())
        // Moving the year up by one gives an accepted end date. The text shown is kept to compare
        // after the template is reopened.
        val endDate = pickDate(edit, 1)
        edit.findViewById<View>(R.id.realease_button_next).performClick()

        val content = start(ReleaseEditContentActivity::class.java, nextScreen(edit))
        content.findViewById<EditText>(R.id.content_edit).setText("一起包饺子，自带馅料")
        content.findViewById<View>(R.id.button_next).performClick()
        val pictures = start(ReleaseTempicActivity::class.java, nextScreen(content))
        // Both of the template's picture rows must be loaded before one is edited.
        waitUntil("the template's pictures and texts") { visibleTexts(pictures).containsAll(listOf("亲子烘焙，现场教做曲奇", "作品可带回家")) }
        // An intro being typed moves down with its row.
        (first(pictures.window.decorView) { it is EditText && it.text.toString() == "亲子烘焙，现场教做曲奇" } as EditText).apply { requestFocus(); setText("亲子烘焙，教做曲奇") }
        // rowOf finds the row by its new text, and the row's tempic_xia control is tapped.
        rowOf(pictures.window.decorView, "亲子烘焙，教做曲奇")!!.findViewById<View>(R.id.tempic_xia).performClick()
        pause()
        // Filtering to the two intros keeps their on-screen order, which must now have the edited
        // intro last.
        assertEquals(listOf("作品可带回家", "亲子烘焙，教做曲奇"), visibleTexts(pictures).filter { it == "作品可带回家" || it.startsWith("亲子烘焙") })
        pictures.findViewById<View>(R.id.button_next).performClick()
        val attention = start(ReleaseEditAttentionActivity::class.java, nextScreen(pictures))
        attention.findViewById<EditText>(R.id.attention_edit).setText("请自带围裙")
        attention.findViewById<View>(R.id.button_save).performClick()
        // Saving finishes the attention screen, and that is the signal that the save has come
        // back.
        waitUntil("the template saved") { attention.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())

        // Leaving and re-entering the templates tab makes it load its list again, so the edited
        // title can appear.
        tap(publish, "我发布的")
        tap(publish, "我的任务")
        waitUntil("the edited template listed") { visibleTexts(mine.view!!).contains("冬至亲子包饺子") }
        val again = openEdit(publish, mine)
        assertEquals("冬至亲子包饺子", again.findViewById<EditText>(R.id.release_edit_title).text.toString())
        // The end date must come back exactly as the text that was picked.
        assertEquals(endDate, again.findViewById<TextView>(R.id.release_edit_time).text.toString())
        again.findViewById<View>(R.id.realease_button_next).performClick()
        val contentAgain = start(ReleaseEditContentActivity::class.java, nextScreen(again))
        assertEquals("一起包饺子，自带馅料", contentAgain.findViewById<EditText>(R.id.content_edit).text.toString())
    }

    /**
     * The activity centre's template page (H5HuodongActivity): a template of all is taken as the user's own, published
     * (it shows under "我发布的", where it is deleted and stays marked), then deleted from the user's templates.
     */
    @Test
    fun templateIsTakenPublishedAndDeleted() {
        nextScreen(loginAs("13800000001", "123456"))
        val publish = start(FabuRenwuActivity::class.java)
        tap(publish, "全部任务")
        // The fragment is looked up after the tab tap, as the first QuanbuMobanFragment in the
        // manager.
        val all = publish.supportFragmentManager.fragments.filterIsInstance<QuanbuMobanFragment>().first()
        waitUntil("all templates") { visibleTexts(all.view!!).contains("元旦社区联欢会") }
        // Row 0 of the list is its header: row 1 is the newest template.
        val allList = all.view!!.findViewById<XListView>(R.id.release_template_lv)
        allList.performItemClick(allList, 1, 0)
        val toPage = nextScreen(publish)
        // The template page's address travels in the "url" extra and must give status 200.
        assertEquals(200, status(toPage.getStringExtra("url")!!))
        val page = start(H5HuodongActivity::class.java, toPage)
        page.findViewById<View>(R.id.release_wb_use).performClick()
        // Taking the template finishes the page, so its finishing marks the end of the request.
        waitUntil("the template taken") { page.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())

        val mine = openMyTemplates(publish)
        waitUntil("the taken template listed") { visibleTexts(mine.view!!).containsAll(listOf("元旦社区联欢会", "社区亲子烘焙活动报名")) }
        // The taken template (the newest) is edited and saved from its content step.
        val edit = openEdit(publish, mine)
        // Only the end date is moved. The taken template's title and other fields are kept.
        pickDate(edit, 1)
        edit.findViewById<View>(R.id.realease_button_next).performClick()
        val content = start(ReleaseEditContentActivity::class.java, nextScreen(edit))
        content.findViewById<EditText>(R.id.content_edit).setText("元旦晚会，欢迎全家参加")
        // The content step's own submit saves directly, without going on through the pictures and
        // attention steps.
        content.findViewById<View>(R.id.release_edit_content_tv_submit).performClick()
        waitUntil("the taken template saved") { content.isFinishing }
        // The taken template's publish control is tapped in its row, and confirm accepts the
        // dialog this raises.
        rowOf(mine.view!!, "元旦社区联欢会")!!.findViewById<View>(R.id.release_task_adapter_release).performClick()
        confirm()
        // Publishing closes no screen, so the wait is on the toast text.
        waitUntil("the template published") { ShadowToast.getTextOfLatestToast() == "发布成功" }

        tap(publish, "我发布的") // the tab reloads its list, loaded at the start before the task was published
        val published = publish.supportFragmentManager.fragments.filterIsInstance<WodeRenwuFragment>().first()
        waitUntil("the published task listed") { visibleTexts(published.view!!).contains("元旦社区联欢会") }
        // Deleting a published task keeps its row. The row's delete control is hidden instead, and
        // the next wait checks exactly that.
        rowOf(published.view!!, "元旦社区联欢会")!!.findViewById<View>(R.id.release_task_adapter_two_del).performClick()
        confirm()
        waitUntil("the published task marked deleted") {
            // rowOf can return null while the list reloads. The ?. chain then yields null, and the
            // wait keeps polling instead of throwing.
            rowOf(published.view!!, "元旦社区联欢会")?.findViewById<View>(R.id.release_task_adapter_two_del)?.visibility == View.GONE
        }

        tap(publish, "我的任务")
        pause() // the tab's broadcast empties the list and asks for it again
        // More adapter items than headers and footers means real rows are back, not just the
        // list's own decoration.
        waitUntil("the taken template listed") { mine.xListView.run { adapter.count > headerViewsCount + footerViewsCount } && visibleTexts(mine.view!!).contains("元旦社区联欢会") }
        rowOf(mine.view!!, "元旦社区联欢会")!!.findViewById<View>(R.id.release_task_adapter_del).performClick()
        confirm()
        waitUntil("the template deleted") { !visibleTexts(mine.view!!).contains("元旦社区联欢会") }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // The user's other template must survive the deletion.
        assertTrue(visibleTexts(mine.view!!).contains("社区亲子烘焙活动报名"))
    }

    /** A template of all is made the user's own (NewEditActivity's steps), its sign-up left off as the switch starts. */
    @Test
    fun newTemplateIsMadeFromOneOfAll() {
        nextScreen(loginAs("13800000001", "123456"))
        // A picture is put in the album and the three permissions are granted, so the
        // share-picture step can pick from it.
        putInAlbum("share.png")
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val publish = start(FabuRenwuActivity::class.java)
        tap(publish, "全部任务")
        val all = publish.supportFragmentManager.fragments.filterIsInstance<QuanbuMobanFragment>().first()
        waitUntil("all templates") { visibleTexts(all.view!!).contains("元旦社区联欢会") }
        rowOf(all.view!!, "元旦社区联欢会")!!.findViewById<View>(R.id.release_task_adapter_three_add).performClick()
        val edit = start(NewEditActivity::class.java, nextScreen(publish))
        // A new template opens with its sign-up switch showing 否.
        assertEquals("否", edit.findViewById<TextView>(R.id.release_toggle).text.toString())

        edit.findViewById<View>(R.id.release_edit_pic).performClick()
        pickInPhotoSheet(edit)
        // The wait reads NewEditActivity's private boolean bPic through reflection. It ends once
        // that flag turns true after the picture is picked.
        val picked = NewEditActivity::class.java.getDeclaredField("bPic").apply { isAccessible = true }
        waitUntil("the share picture uploaded") { picked.getBoolean(edit) }
        edit.findViewById<EditText>(R.id.release_edit_title).setText("小区新春写福字")
        edit.findViewById<EditText>(R.id.release_edit_et_info).setText("邻居们一起写福字")
        pickDate(edit, 1)
        edit.findViewById<View>(R.id.realease_button_next).performClick()

        val content = start(NewEditContentActivity::class.java, nextScreen(edit))
        content.findViewById<EditText>(R.id.content_edit).setText("免费提供红纸和笔墨")
        content.findViewById<View>(R.id.button_next).performClick()
        val pictures = start(NewTempicActivity::class.java, nextScreen(content))
        // The row keeps its intro when the box loses focus.
        (first(pictures.window.decorView) { it.id == R.id.content } as EditText).apply { requestFocus(); setText("写好的福字可带回家"); clearFocus() }
        pictures.findViewById<View>(R.id.button_next).performClick()
        val attention = start(NewEditAttentionActivity::class.java, nextScreen(pictures))
        attention.findViewById<EditText>(R.id.attention_edit).setText("请提前十分钟到场")
        attention.findViewById<View>(R.id.button_save).performClick()
        // Making a template closes no screen here, so its toast is the signal.
        waitUntil("the template made") { ShadowToast.getTextOfLatestToast() == "创建成功" }

        val mine = openMyTemplates(publish)
        waitUntil("the new template listed") { visibleTexts(mine.view!!).contains("小区新春写福字") }
    }

    /** The content step is left for the pictures step, taken back and changed: the changed content is saved. */
    @Test
    fun contentChangedAfterGoingBackIsSaved() {
        nextScreen(loginAs("13800000001", "123456"))
        val publish = start(FabuRenwuActivity::class.java)
        val mine = openMyTemplates(publish)
        waitUntil("the user's templates") { visibleTexts(mine.view!!).contains("社区亲子烘焙活动报名") }
        val edit = openEdit(publish, mine)
        pickDate(edit, 1)
        edit.findViewById<View>(R.id.realease_button_next).performClick()
        val content = start(ReleaseEditContentActivity::class.java, nextScreen(edit))
        content.findViewById<EditText>(R.id.content_edit).setText("周六上午九点开始")
        content.findViewById<View>(R.id.button_next).performClick()
        // The pictures step's intent is consumed but never started, so the content activity is
        // still the current screen, as after pressing back.
        nextScreen(content) // the pictures step, left with back
        pause()
        // The same content activity instance is changed a second time.
        content.findViewById<EditText>(R.id.content_edit).setText("周日上午九点开始")
        content.findViewById<View>(R.id.button_next).performClick()
        val pictures = start(ReleaseTempicActivity::class.java, nextScreen(content))
        waitUntil("the template's pictures") { visibleTexts(pictures).contains("作品可带回家") }
        pictures.findViewById<View>(R.id.button_next).performClick()
        val attention = start(ReleaseEditAttentionActivity::class.java, nextScreen(pictures))
        attention.findViewById<EditText>(R.id.attention_edit).setText("请自带围裙")
        attention.findViewById<View>(R.id.button_save).performClick()
        waitUntil("the template saved") { attention.isFinishing }

        tap(publish, "我发布的")
        tap(publish, "我的任务")
        pause() // the tab's broadcast empties the list and asks for it again
        waitUntil("the template listed again") { mine.xListView.run { adapter.count > headerViewsCount + footerViewsCount } }
        val again = openEdit(publish, mine)
        again.findViewById<View>(R.id.realease_button_next).performClick()
        val contentAgain = start(ReleaseEditContentActivity::class.java, nextScreen(again))
        // The second content typed, not the first, must be the one saved.
        assertEquals("周日上午九点开始", contentAgain.findViewById<EditText>(R.id.content_edit).text.toString())
    }

    /** More templates are asked for (there are none), the screen is left and come back to: the templates are listed again. */
    @Test
    fun templatesAreListedAgainAfterLoadingMoreAndComingBack() {
        nextScreen(loginAs("13800000001", "123456"))
        // The activity is built by hand so its lifecycle can be driven: paused and resumed in the
        // test, then torn down in finally.
        val screen = Robolectric.buildActivity(FabuRenwuActivity::class.java).setup()
        try {
            val mine = openMyTemplates(screen.get())
            waitUntil("the user's templates") { visibleTexts(mine.view!!).contains("社区亲子烘焙活动报名") }
            // onLoadMore asks for a further page, and that page comes back empty.
            mine.onLoadMore() // the list pulled up
            pause(500)
            // Pausing then resuming stands for leaving the screen and coming back to it.
            screen.pause().resume()
            waitUntil("the templates listed again") { mine.xListView.run { adapter.count > headerViewsCount + footerViewsCount } }
            pause()
            assertTrue(visibleTexts(mine.view!!).contains("社区亲子烘焙活动报名"))
        } finally {
            // runCatching keeps a failure during teardown from replacing the test's own result.
            runCatching { screen.pause().stop().destroy() }
        }
    }

    /**
     * Taps the positive button of the most recent dialog, which must be an AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The list row that shows the text (none while the list reloads). */
    private fun rowOf(root: View, text: String): View? {
        // Only a TextView that is shown counts, so texts in a hidden tab's list are not matched.
        var view: View = first(root) { it is TextView && it.isShown && it.text.toString() == text } ?: return null
        // The climb stops at the direct child of the XListView, which is the row. The text must
        // therefore lie inside an XListView.
        while (view.parent !is XListView) view = view.parent as View
        return view
    }

    private fun openMyTemplates(publish: FabuRenwuActivity): WodeMobanFragment {
        tap(publish, "我的任务")
        // The tab is tapped before the lookup, since the fragment is taken from the manager
        // afterwards.
        return publish.supportFragmentManager.fragments.filterIsInstance<WodeMobanFragment>().first()
    }

    /** Taps the modify icon of the first template's row. */
    private fun openEdit(publish: FabuRenwuActivity, mine: WodeMobanFragment): ReleaseEditActivity {
        // getChildAt also counts the header views, so index headerViewsCount is the first template
        // row. With one header that is child 1.
        val row = mine.xListView.getChildAt(mine.xListView.headerViewsCount)
        row.findViewById<View>(R.id.release_task_adapter_modify).performClick()
        return start(ReleaseEditActivity::class.java, nextScreen(publish))
    }

    /** Opens the end date picker, turns its year wheel on by years, and confirms; returns the date shown. */
    private fun pickDate(edit: Activity, years: Int): String {
        edit.findViewById<View>(R.id.release_edit_time).performClick()
        // The first NumberPicker under the content root is taken as the year wheel.
        val year = first(edit.findViewById(android.R.id.content)) { it is NumberPicker } as NumberPicker
        if (years != 0) {
            // NumberPicker.setValue does not notify the listener, so the private listener is read
            // and called directly with the old and new year.
            val listener = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener")
                .apply { isAccessible = true }.get(year) as NumberPicker.OnValueChangeListener
            // For example, with the wheel on 2019 and years 1, the listener is told 2019 to 2020.
            // The picker's own value is left as it was.
            listener.onValueChange(year, year.value, year.value + years)
        }
        edit.findViewById<View>(R.id.tv_finish).performClick()
        // The date text is read after confirming, so it is what the screen shows and what a
        // reopened template is compared against.
        return edit.findViewById<TextView>(R.id.release_edit_time).text.toString()
    }

    /** Taps the clickable view that holds the text (a tab). */
    private fun tap(publish: FabuRenwuActivity, text: String) {
        var view: View? = first(publish.window.decorView) { it is TextView && it.text.toString() == text }
        // The climb stops at the first clickable view, which is the text itself if that is
        // clickable. If nothing up the tree is clickable, view ends as null and the !! below
        // throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun first(root: View, test: (View) -> Boolean): View? {
        // Pre-order and depth first: a parent that passes the test wins over its children, and
        // earlier children win over later ones. The result is null when nothing matches.
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) first(root.getChildAt(i), test)?.let { return it }
        return null
    }
}
