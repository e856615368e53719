/*
 * Turns numbers, prices, distances, phone numbers, hours and city names into display text, some as
 * styled spans built with SpanUtils. Every function stands alone with no shared state.
 */
package com.gz.goodneighbor.utils

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 获取 K
 */
fun getTextForK(count: Int): String {
    var text = count.toString()
    val df1 = DecimalFormat("0.0")
    if (count >= 1000) {
        // The lazy "0+?$" can only match zeros that run to the end, so "10.0" becomes "10."; the
        // next line then strips the leftover dot.
        text = df1.format(count.toFloat().div(1000)).replace("0+?$".toRegex(), "");
        text = text.replace("[.]$".toRegex(), "") + "k"
    }
    return text
}

/**
 * 获取 K 和 W
 */
fun getTextForKAndW(count: Int): String {
    var text = count.toString()
    val df1 = DecimalFormat("0.0")
    if (count >= 10000) {
        text = df1.format(count.toFloat().div(10000)) + "w"
    } else if (count >= 1000) {
        text = df1.format(count.toFloat().div(1000)) + "k"
    }
    return text
}

/**
 * From 100 up, the number is replaced by three dots rather than shown.
 */
fun getTextForMssageNum(num: Int): String {
    return if (num >= 100) "•••" else num.toString();
}

fun getTextForPlus(num: Int): String {
    return if (num >= 100) "99+" else num.toString();
}

//获取格式化3位长度金额
fun getPriceText(
    price: Double
    , withYuan: Boolean
): String {
    val df1 = DecimalFormat("0.00")
    val priceText = df1.format(price)
    if (withYuan) {
        return " ¥ " + priceText
    }
    return priceText
}

fun getPriceText(
    price: Double
    , withYuan: Boolean, removeZero: Boolean
): String {
    val df1 = DecimalFormat("0.00")
    var priceText = df1.format(price)
    if (removeZero) {
        priceText = priceText.replace("0+?$".toRegex(), "");
        priceText = priceText.replace("[.]$".toRegex(), "")
    }
    if (withYuan) {
        return " ¥ " + priceText
    }
    return priceText
}


/**
 * The integer part and the decimals get separate sizes. For 12.5 the text is "¥" at size1, "12" at
 * size2, then ".50" at size3. A null price leaves only the unit.
 */
fun getFormatPriceText2(
    price: Double?, unit: String? = "¥"
    , size1: Int = 9, size2: Int = 20, size3: Int = 15, isBoolean: Boolean = true
): SpannableStringBuilder {
    var df1 = DecimalFormat("0.00")
    var datas: List<String> = ArrayList()
    if (price != null) {
        val priceText = df1.format(price)
        datas = priceText.split(".")

    }

    val text = SpanUtils()
        .append(unit ?: "").setFontSize(size1, true)
        .append(if (datas.size >= 1) datas[0] else "").setFontSize(size2, true)
    // setBold applies to the most recently appended span, which is the integer part here.
    if (isBoolean) {
        text.setBold()
    }
    text.append(if (datas.size >= 2) "." + datas[1] else "").setFontSize(size3, true)
    return text.create()
}

/**
 * Shows a price, a connector and an integral amount in one text, such as "¥9.90+100" for price
 * 9.9, connect "+" and integral 100.
 */
fun getFormatPriceText1(
    unit: String?, price: Double?, integral: Int?, connect: String?
): SpannableStringBuilder {
    var df1 = DecimalFormat("0.00")
    var datas: List<String> = ArrayList()
    // isBoolean stays true only when there is no price. The final setBold then bolds the integral,
    // which also gets size 20 so it looks like the integer part of a price.
    var isBoolean = true
    if (price != null) {
        val priceText = df1.format(price)
        datas = priceText.split(".")
        isBoolean = false
    }

    val text = SpanUtils()
        .append(unit ?: "").setFontSize(9, true)
        .append(if (datas.size >= 1) datas[0] else "").setFontSize(20, true).setBold()
        .append(if (datas.size >= 2) "." + datas[1] else "")
        .setFontSize(15, true)
        .append(connect ?: "").setFontSize(15, true)
        .append(integral?.toString() ?: "").setFontSize(if (price == null) 20 else 15, true)
    if (isBoolean) {
        text.setBold()
    }
    return text.create()
}

/**
 * Below 1000 the value is truncated to whole metres, so 850.7 gives "850m". From 1000 it becomes
 * kilometres with one decimal, so 1234 gives "1.2km".
 */
fun formatDistance(distance: Double): String {
    val df = DecimalFormat("0.0")
    var text = distance.toInt().toString() + "m"
    if (distance >= 1000) {
        text = df.format(distance / 1000.0) + "km"
    }
    return text
}

/**
 * 手机号 格式化
 */
fun getFormatMobile(mobile: String): String {
    var formatedMobile = mobile.replace(" ", "")
    if (formatedMobile.length > 7) {
        val frist = formatedMobile.substring(0, 3)
        val second = formatedMobile.substring(3, 7)
        val thrid = formatedMobile.substring(7, formatedMobile.length)
        formatedMobile = "$frist $second $thrid"
    } else if (formatedMobile.length > 3) {
        val frist = formatedMobile.substring(0, 3)
        val second = formatedMobile.substring(3, formatedMobile.length)
        formatedMobile = "$frist $second"
    } else {
        formatedMobile = formatedMobile.substring(0, formatedMobile.length)
    }
    return formatedMobile
}

/**
 * tv 是否行数超出範圍
 */
fun isOverFlowed(tv: TextView, count: Int): Boolean {
    val line = if (tv.lineCount >= count) tv.layout.getEllipsisCount(count - 1) else 0
    return line >= 1 || tv.lineCount > count
}

/**
 * 获取当前时间描述
 */
fun getCurrtentTimeText(): String {
    val calendar = Calendar.getInstance()
    val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
    return getTimeText(hourOfDay)
}

/**
 * 获取时间描述
 */
fun getTimeText(h: Int): String {
    var text = "凌晨"
    if (0 <= h && 4 > h) {
        text = "凌晨"
    } else if (4 <= h && 5 > h) {
        text = "黎明"
    } else if (5 <= h && 6 > h) {
        text = "拂晓"
    } else if (6 <= h && 7 > h) {
        text = "清晨"
    } else if (7 <= h && 8 > h) {
        text = "早晨"
    } else if (8 <= h && 12 > h) {
        text = "上午"
    } else if (12 <= h && 15 > h) {
        text = "中午"
    } else if (15 <= h && 18 > h) {
        text = "下午"
    } else if (18 <= h && 20 > h) {
        text = "傍晚"
    } else if (20 <= h && 22 > h) {
        text = "晚上"
    } else if (22 <= h && 24 > h) {
        text = "深夜"
    }
    return text
}


/**
 * 判断是否为同一个城市
 */

fun comparisonCityName(firstName: String, secoundName: String): Boolean {
    if (firstName == secoundName) {
        return true
    }
    if (firstName + ("市") == secoundName) {
        return true
    }
    if (secoundName + ("市") == firstName) {
        return true
    }
    return false
}


/**
 * 使用限制
 */
fun getUseLimit(useLimit: Int): String {

    // 0 and 1 have fixed texts; any other value n reads as stackable up to n, so 3 gives "可叠加3张".
    return when (useLimit) {
        0 -> "可叠加"
        1 -> "不可叠加"
        else -> "可叠加${useLimit}张"
    }
}

/**
 * format 日期
 */
fun foramtDate(
    str: String,
    sdf1: SimpleDateFormat,
    sdf2: SimpleDateFormat
): String {
    try {
        val time: Long = sdf1.parse(str)!!.time
        // 解析成对象
        val date = Date(time)
        // 格式化输出
        return sdf2.format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        return str
    }

}
