/*
 * Logs in, opens the weather screen directly and waits until its task list holds exactly two rows.
 * One open task and its 未完成 state must show, and the finished news task must not.
 */
package com.gz.goodneighbor.mvp_v.home.weather

import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.WeatherActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The weather calendar lists the user's open tasks. */
class WeatherTest : AppTest() {

    @Test
    fun weatherCalendarListsOpenTasks() {
        nextScreen(loginAs("13800000001", "123456"))
        val weather = start(WeatherActivity::class.java)
        waitUntil("the tasks") { weather.findViewById<RecyclerView>(R.id.rv_weather).adapter!!.itemCount == 2 }
        val texts = visibleTexts(weather)
        println("WeatherActivity shows: $texts")
        // containsAll only needs the listed texts to be present, so the screen may show other text
        // as well.
        assertTrue(texts.containsAll(listOf("天气日历", "上传邻里活动照片", "未完成")))
        assertTrue("阅读冬季防火新闻" !in texts)
    }
}
